/*
 * Styles a tab label when it is bound and when its selection changes: the selected title is drawn
 * at 20sp in bold, the others at 15sp in regular weight, so the selected one stands 5sp larger.
 */
package tab.holder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.renviren.btjyv.view.tab.TabPagerLayout;

/**
 * Home tabs: the selected title is large and bold, the others smaller and regular.
 */
public class LargeLabelHolder extends TabLabelHolder {
    /**
     * Both sizes are applied with COMPLEX_UNIT_SP, so they follow the user's font scale.
     */
    public static final float SELECTED_SIZE_SP = 20f;
    public static final float NORMAL_SIZE_SP = 15f;

    public LargeLabelHolder(TabPagerLayout tabLayout) {
        super(tabLayout);
    }

    @Override
    public void onSelected(TextView label, boolean selected) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? SELECTED_SIZE_SP : NORMAL_SIZE_SP);
        label.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
