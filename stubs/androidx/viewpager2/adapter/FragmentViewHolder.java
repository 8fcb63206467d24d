// Stand-in for androidx.viewpager2.adapter.FragmentViewHolder: one ViewPager2 page, a FrameLayout that holds its fragment's view.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class FragmentViewHolder {
    private final FrameLayout container;
    Fragment fragment;

    private FragmentViewHolder(FrameLayout container) {
        this.container = container;
    }

    static FragmentViewHolder create(ViewGroup parent) {
        // No view id is generated for the container here, unlike the library's create.
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FragmentViewHolder(container);
    }

    public FrameLayout getContainer() {
        return container;
    }
}
