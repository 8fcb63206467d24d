/*
 * Activity whose onCreate returns 0 and whose view and data setup hooks do nothing.
 */
package com.renviren.btjyv.activity.video;

import com.renviren.btjyv.base.BaseActivity;

public class FullScreenActivity extends BaseActivity {
    @Override
    public int onCreate() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
