package com.renviren.btjyv.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.ManOnlineTipActivity;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The online notices kept by the main screen, and greeting everyone of a notice. */
public class OnlineTipTest extends AppTest {

    /**
     * DYNAMIC_NOTICES is static, so it outlives each test; clearing it keeps notices added here
     * out of screens that later tests launch.
     */
    @After
    public void forgetNotices() {
        MainActivity.DYNAMIC_NOTICES.clear();
    }

    @Test
    public void anOnlineNoticeOverImOpensTheOnlineTipsFromTheMessagesTab() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        // The payload is a JSON notice of type online naming one person; stored locally under the
        // sysmsg conversation, it is what the messages tab then lists.
        V2TIMMessage notice = V2TIMManager.getMessageManager().createCustomMessage(("{\"type\":\"online\",\"sendTime\":1765800000000,"
                + "\"onlineTipBeans\":[{\"nickName\":\"5qGD5a2Q\",\"userId\":\"20021\",\"logo\":\"/head/20021.png\"}]}").getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(notice, "sysmsg", "sysmsg", null);
        ((MainActivity) main).tabPagerLayout.getChildAt(MainActivity.TAB_MESSAGE).performClick();
        AppHost.settle(300);
        View title = AppHost.find(main, "sysmsg");
        // The failure message lists the screen's texts, so a missing conversation shows what was
        // there instead. The row clicked next is the title's grandparent, so this relies on the
        // title sitting two levels inside the row.
        assertNotNull(AppHost.texts(main).toString(), title);

        ((View) title.getParent().getParent()).performClick();
        Activity tips = next(ManOnlineTipActivity.class);
        AppHost.settle(300);
        assertNotNull(AppHost.find(tips, "桃子"));
    }

    @Test
    public void noticeListsWhoCameOnlineAndGreetsThemAll() throws Exception {
        storedUser(1);
        // Added straight to the static list, without IM, so ManOnlineTipActivity shows both people
        // as soon as it opens.
        MainActivity.DYNAMIC_NOTICES.add(JSON.parseObject("{\"type\":\"online\",\"sendTime\":1765800000000,"
                + "\"onlineTipBeans\":[{\"nickName\":\"5qGD5a2Q\",\"userId\":\"20021\",\"logo\":\"/head/20021.png\"},"
                + "{\"nickName\":\"5LqR5py1\",\"userId\":\"20022\",\"logo\":\"/head/20022.png\"}]}", DynamicNotice.class));
        Activity tips = host.launch(new Intent(AppHost.app(), ManOnlineTipActivity.class));
        AppHost.settle(300);
        assertNotNull(AppHost.find(tips, "上线通知"));
        assertNotNull(AppHost.find(tips, "桃子"));
        assertNotNull(AppHost.find(tips, "云朵"));

        click(tips, "一键打招呼");
        assertTrue(called("message/accost"));
        AppHost.settle(200);
        assertEquals("已问候", ShadowToast.getTextOfLatestToast());
    }
}
