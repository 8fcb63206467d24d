/*
 * Supplies the layout resource fragment_certification to BaseFragment and adds no behaviour of its
 * own beyond a no-argument factory.
 */
package com.renviren.btjyv.fragment.material;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseFragment;

public class CertificationFragment extends BaseFragment{


    public static CertificationFragment newInstance() {
        return new CertificationFragment();
    }

    public CertificationFragment() {
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_certification;
    }


}
