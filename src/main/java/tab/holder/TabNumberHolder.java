package tab.holder;

import android.graphics.Typeface;
import android.widget.TextView;

import com.renviren.btjyv.view.tab.TabPagerLayout;

/**
 * Tab whose title can carry a count, e.g. "谁看过我(3)"; a count of 0 shows the bare title.
 */
public class TabNumberHolder extends TabLabelHolder {
    public int count;

    public TabNumberHolder(TabPagerLayout tabLayout) {
        super(tabLayout);
    }

    @Override
    public void onLabelBound(TextView label) {
        showCount();
    }

    @Override
    public void onSelected(TextView label, boolean selected) {
        label.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Kept when the label is not made yet; it is shown as soon as it is.
     */
    public void setCount(int count) {
        this.count = count;
        showCount();
    }

    private void showCount() {
        if (label == null || title == null) {
            return;
        }
        label.setText(count > 0 ? title + "(" + count + ")" : title);
    }
}
