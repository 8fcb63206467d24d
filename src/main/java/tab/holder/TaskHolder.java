package tab.holder;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.renviren.btjyv.view.tab.TabPagerLayout;

/**
 * Task center tabs: pill-shaped labels, the selected one on a light tint of the tab bar's selected
 * colour. The text colours stay the tab bar's own.
 */
public class TaskHolder extends TabLabelHolder {
    public static final int SELECTED_BG = 0xFFF3E8FF;
    public static final int NORMAL_BG = 0xFFF5F5F5;

    public TaskHolder(TabPagerLayout tabLayout) {
        super(tabLayout);
    }

    @Override
    public void onLabelBound(TextView label) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    }

    @Override
    public void onSelected(TextView label, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100f * label.getResources().getDisplayMetrics().density);
        background.setColor(selected ? SELECTED_BG : NORMAL_BG);
        label.setBackground(background);
    }
}
