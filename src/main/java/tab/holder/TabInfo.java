package tab.holder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a TabFragmentAdapter: its title, the fragment class made for it with its arguments,
 * and the holder that styles its label. Built with TabInfoBuilder.
 */
public class TabInfo {
    public String title;
    public Class<? extends Fragment> fragmentClass;
    public Bundle args;
    public TabLabelHolder holder;
}
