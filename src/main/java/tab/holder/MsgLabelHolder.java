/*
 * Styles a tab label when it is bound and when its selection changes: the selected title is drawn
 * at 17sp in bold, the others at 15sp in regular weight, a 2sp step.
 */
package tab.holder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.renviren.btjyv.view.tab.TabPagerLayout;

/**
 * Dynamics tabs: medium titles, the selected one bold.
 */
public class MsgLabelHolder extends TabLabelHolder {
    public static final float SELECTED_SIZE_SP = 17f;
    public static final float NORMAL_SIZE_SP = 15f;

    public MsgLabelHolder(TabPagerLayout tabLayout) {
        super(tabLayout);
    }

    @Override
    public void onSelected(TextView label, boolean selected) {
        // The size and the typeface are both set on every call, so a label that loses selection is
        // returned to 15sp regular.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? SELECTED_SIZE_SP : NORMAL_SIZE_SP);
        label.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
