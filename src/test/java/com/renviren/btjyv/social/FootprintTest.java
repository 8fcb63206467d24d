package com.renviren.btjyv.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.FootprintActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** Footprints, who viewed me and whom I viewed. */
public class FootprintTest extends AppTest {

    @Test
    public void theMessagesTabCountsWhoViewedMeAndOpensTheFootprints() throws Exception {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        ((MainActivity) main).tabPagerLayout.getChildAt(MainActivity.TAB_MESSAGE).performClick();
        AppHost.settle(300);
        // Switching to the messages tab fetches the unread count, and the entry shows it as "2".
        assertTrue(called("message/getBrowseUnReadCount"));
        View entry = main.findViewById(R.id.layout_foot);
        assertNotNull(AppHost.find(entry, "2"));

        entry.performClick();
        Activity footprints = next(FootprintActivity.class);
        AppHost.settle(500);
        // The tab title carries the same count in parentheses: "谁看过我(2)".
        assertNotNull(AppHost.find(footprints, "谁看过我(2)"));
        assertNotNull(AppHost.find(footprints, "桃子"));
    }

    @Test
    public void visitorsAreListedMarkedSeenAndOpenTheirPage() throws Exception {
        storedUser(1);
        Activity footprints = host.launch(new Intent(AppHost.app(), FootprintActivity.class));
        AppHost.settle(500);
        assertNotNull(AppHost.find(footprints, "谁看过我(2)"));
        assertNotNull(AppHost.find(footprints, "我看过谁"));
        // A visitor row shows how many times that visitor came, here "3次".
        assertNotNull(AppHost.find(footprints, "3次"));
        // Both pages load; only "who viewed me" marks the visits as seen.
        List<String> paths = calledPaths();
        assertEquals(2, Collections.frequency(paths, "message/getBrowseList"));
        assertEquals(1, Collections.frequency(paths, "message/updateBrowseStatus"));

        Screens.clickRow(footprints.getWindow().getDecorView(), "桃子");
        assertEquals(UserDetailsActivity.class.getName(), Screens.startedClass());
    }

    @Test
    public void pullingToRefreshWhenTheVisitorsAreGoneEmptiesTheList() {
        storedUser(1);
        Activity footprints = host.launch(new Intent(AppHost.app(), FootprintActivity.class));
        AppHost.settle(500);
        // R.id.refresh wraps the "who viewed me" list, so the finds below look only inside that
        // list.
        SmartRefreshLayout whoViewedMe = footprints.findViewById(R.id.refresh);
        assertNotNull(AppHost.find(whoViewedMe, "桃子"));

        // With count 0 and an empty seeList, the refresh replaces the list instead of appending to
        // it, so the earlier visitor disappears.
        backend.envelope.put("message/getBrowseList", JsonParser.parseString("{\"count\":0,\"seeList\":[]}"));
        whoViewedMe.autoRefresh();
        AppHost.settle(500);

        assertNull(AppHost.find(whoViewedMe, "桃子"));
    }
}
