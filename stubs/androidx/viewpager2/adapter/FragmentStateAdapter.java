// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: gives each ViewPager2 page a fragment from createFragment, added to the activity's FragmentManager, with its view put into the page; a page leaving the pager removes its fragment.
package androidx.viewpager2.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Not a RecyclerView.Adapter here, unlike the library class, so it has no notify methods, item ids
 * or containsItem; only ViewPager2 in this stub set can drive it.
 */
public abstract class FragmentStateAdapter {
    private final FragmentManager fragmentManager;
    private final Map<Fragment, FragmentViewHolder> pages = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                FragmentViewHolder holder = pages.get(f);
                if (holder != null) {
                    placeView(holder, v);
                }
            }
        }, false);
    }

    public abstract Fragment createFragment(int position);

    public abstract int getItemCount();

    public FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        onViewRecycled(holder);
        Fragment fragment = createFragment(position);
        holder.fragment = fragment;
        pages.put(fragment, holder);
        fragmentManager.beginTransaction().add(fragment, "f" + position).commitAllowingStateLoss();
        if (fragment.getView() != null) {
            placeView(holder, fragment.getView());
        }
    }

    public final void onViewRecycled(FragmentViewHolder holder) {
        Fragment fragment = holder.fragment;
        if (fragment != null) {
            holder.fragment = null;
            pages.remove(fragment);
            // The fragment is removed without saving its state, unlike the library adapter, which
            // saves a removed fragment's state and restores it when that page is bound again.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private static void placeView(FragmentViewHolder holder, View view) {
        FrameLayout container = holder.getContainer();
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }
}
