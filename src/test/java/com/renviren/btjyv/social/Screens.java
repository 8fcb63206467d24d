package com.renviren.btjyv.social;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.host.AppHost;

/** What the social-extras tests share: tapping list rows and reading started screens. */
final class Screens {
    private Screens() {
    }

    /** Taps the list row that shows the text, as a finger on the row does. */
    static void clickRow(View root, String text) {
        View view = AppHost.find(root, text);
        assertNotNull("no row \"" + text + "\"", view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The class name of the next activity the app started (not launched), or null. */
    static String startedClass() {
        AppHost.settle(50);
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The fragment shown as a page of the main screen's pager, as the messages tab shows it. */
    static <T extends Fragment> T showInMain(AppHost host, T page) {
        MainActivity main = (MainActivity) host.launch(new Intent(AppHost.app(), MainActivity.class));
        main.fragments.add(page);
        main.titles.add("消息");
        main.mContentVp.getAdapter().notifyDataSetChanged();
        main.mContentVp.setCurrentItem(main.fragments.size() - 1);
        AppHost.settle(500);
        return page;
    }

    static View rowOf(ViewGroup list, int position) {
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
    }
}
