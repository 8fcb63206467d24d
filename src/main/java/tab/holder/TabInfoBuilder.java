/*
 * Fills one TabInfo field by field through chained setters. build returns that same instance
 * rather than a copy, so setters called after build, or a second build, change one shared TabInfo.
 * Fields never set stay null.
 */
package tab.holder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TabInfoBuilder {
    private final TabInfo info = new TabInfo();

    public static TabInfoBuilder create() {
        return new TabInfoBuilder();
    }

    public TabInfoBuilder title(String title) {
        info.title = title;
        return this;
    }

    public TabInfoBuilder fragmentClass(Class<? extends Fragment> fragmentClass) {
        info.fragmentClass = fragmentClass;
        return this;
    }

    public TabInfoBuilder args(Bundle args) {
        info.args = args;
        return this;
    }

    public TabInfoBuilder holder(TabLabelHolder holder) {
        info.holder = holder;
        return this;
    }

    public TabInfo build() {
        return info;
    }
}
