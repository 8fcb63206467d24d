package tab.holder;

import android.widget.TextView;

import com.renviren.btjyv.view.tab.TabPagerLayout;

/**
 * Look of one tab label in a TabPagerLayout. The TabFragmentAdapter that owns the tab hands the
 * holder its label when the tab bar makes it, and tells it whenever its page is selected or left.
 */
public abstract class TabLabelHolder {
    public final TabPagerLayout tabLayout;
    /**
     * Index of the tab in its adapter, -1 until the tab is added.
     */
    public int position = -1;
    /**
     * Null until the tab bar has made the label.
     */
    public TextView label;
    public String title;

    public TabLabelHolder(TabPagerLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void bindLabel(TextView label, boolean selected) {
        this.label = label;
        if (label.getText() != null) {
            title = label.getText().toString();
        }
        onLabelBound(label);
        onSelected(label, selected);
    }

    public void setSelected(boolean selected) {
        if (label != null) {
            onSelected(label, selected);
        }
    }

    public void onLabelBound(TextView label) {
    }

    public abstract void onSelected(TextView label, boolean selected);
}
