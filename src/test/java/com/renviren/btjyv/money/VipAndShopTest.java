/*
 * Launches VipCenterActivity and then ShopActivity, checks that each shows its title, and taps its
 * back_iv icon, expecting the screen to finish.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ShopActivity;
import com.renviren.btjyv.activity.VipCenterActivity;
import com.renviren.btjyv.host.AppHost;

import org.junit.Test;

/** The VIP center and the shop are static pages that back closes (nothing in the app opens them). */
public class VipAndShopTest extends MoneyTest {

    @Test
    public void vipCenterAndShopShowAndBackCloses() {
        storedUser(1);
        Activity vip = host.launch(screen(VipCenterActivity.class));
        assertNotNull(AppHost.find(vip, "会员中心"));
        vip.findViewById(R.id.back_iv).performClick();
        // isFinishing right after the tap shows that the back icon calls finish within the click
        // itself.
        assertTrue(vip.isFinishing());

        Activity shop = host.launch(screen(ShopActivity.class));
        assertNotNull(AppHost.find(shop, "商城"));
        shop.findViewById(R.id.back_iv).performClick();
        assertTrue(shop.isFinishing());
    }
}
