/*
 * Tests the ID-card form, whose checks stop bad input with a toast before
 * user/getWBFaceVerifyParam is requested. It also covers the verification result screen in both
 * outcomes, and the face-check chain from "my verifications" through RealAuthActivity to the
 * result screen. Each case starts from a stored user and a launched screen, types or taps, then
 * checks toasts, results and called paths.
 */
package com.renviren.btjyv.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.IDCardVerificationActivity;
import com.renviren.btjyv.activity.VerificationResultActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Verifications (ID card with the face check, the result screen). */
public class VerificationTest extends AppTest {

    /** The ID-card screen as "my verifications" opens it, for a man. */
    private Activity openIdCard() {
        storedUser(1);
        // Reset so that ClickUtils' throttle does not drop the first tap on the verify button.
        app.util2.ClickUtils.lastClickTime = -10_000;
        Activity idCard = host.launch(new Intent(AppHost.app(), IDCardVerificationActivity.class));
        AppHost.settle(50);
        return idCard;
    }

    @Test
    public void aValidIdCardStartsTheFaceCheck() throws Exception {
        Activity idCard = openIdCard();
        type(idCard, R.id.edit_name, "林青");
        // This number passes every check, so the face-check parameters are requested.
        type(idCard, R.id.edit_card, "110105199001011232");
        idCard.findViewById(R.id.layout_ver).performClick();
        AppHost.settle(300);
        assertTrue(called("user/getWBFaceVerifyParam"));
    }

    @Test
    public void anIdCardOfTheOtherSexIsRefused() throws Exception {
        Activity idCard = openIdCard();
        type(idCard, R.id.edit_name, "林青");
        // It differs from the accepted number only in its last two digits. The seventeenth digit
        // is now even (2) where the accepted one is odd (3), and the test expects the sex-mismatch
        // toast for this user.
        type(idCard, R.id.edit_card, "110105199001011224");
        idCard.findViewById(R.id.layout_ver).performClick();
        assertEquals("您输入的身份证号与注册性别不符，请重新填写~", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("user/getWBFaceVerifyParam"));
    }

    @Test
    public void aShortIdCardNumberIsRefused() {
        Activity idCard = openIdCard();
        type(idCard, R.id.edit_name, "林青");
        // Fourteen digits instead of eighteen.
        type(idCard, R.id.edit_card, "11010519900101");
        idCard.findViewById(R.id.layout_ver).performClick();
        assertEquals("您输入的身份证号错误,请重新填写~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIdCardWithAnXBeforeTheLastPlaceIsRefused() throws Exception {
        Activity idCard = openIdCard();
        type(idCard, R.id.edit_name, "林青");
        // Eighteen characters, but an X sits in the seventeenth place.
        type(idCard, R.id.edit_card, "1101051990010112X3");
        idCard.findViewById(R.id.layout_ver).performClick();
        assertEquals("您输入的身份证号错误,请重新填写~", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("user/getWBFaceVerifyParam"));
    }

    @Test
    public void aMissingNameIsAskedFor() {
        Activity idCard = openIdCard();
        type(idCard, R.id.edit_card, "110105199001011232");
        idCard.findViewById(R.id.layout_ver).performClick();
        // The name is checked on its own; with it missing, only the name toast is expected.
        assertEquals("请输入真实性名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedAvatarCheckOffersToEditTheAvatarOrRetry() {
        storedUser(1);
        // Failure with identifyType 1: the main button offers "编辑头像" and a retry link is shown.
        Activity result = host.launch(new Intent(AppHost.app(), VerificationResultActivity.class)
                .putExtra("isSuccess", false).putExtra("identifyType", 1));
        assertNotNull(AppHost.find(result, "认证失败"));
        assertEquals("编辑头像", ((TextView) result.findViewById(R.id.btn_success)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_ver).getVisibility());
        click(result, "重新认证");
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Retry finishes with RESULT_OK and type 2.
        assertEquals(2, shadowOf(result).getResultIntent().getIntExtra("type", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aPassedCheckCountsDownAndCloses() {
        storedUser(0);
        Activity result = host.launch(new Intent(AppHost.app(), VerificationResultActivity.class)
                .putExtra("isSuccess", true).putExtra("identifyType", 2));
        assertNotNull(AppHost.find(result, "认证成功"));
        // After a 20 ms settle the countdown reads 5 seconds. Idling six seconds runs it past
        // zero, and the screen finishes.
        AppHost.settle(20);
        assertEquals("5秒后返回", ((TextView) result.findViewById(R.id.btn_success)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertTrue(result.isFinishing());
    }

    @Test
    public void theFaceCheckFromMyVerificationsReportsItsOutcome() throws Exception {
        com.renviren.btjyv.base.User user = storedUser(1);
        // The user is stored again with an icon path so the face check has an avatar to check
        // against.
        user.setIcon("/head/10001.jpg");
        com.renviren.btjyv.base.UserManager.get().setUser(user);
        Activity mine = host.launch(new Intent(AppHost.app(), com.renviren.btjyv.activity.MyVerificationActivity.class));
        mine.findViewById(R.id.layout_face).performClick();
        Activity realAuth = next(com.renviren.btjyv.activity.RealAuthActivity.class);
        realAuth.findViewById(R.id.tv_start).performClick();
        AppHost.settle(300);
        assertTrue(called("user/getWBFaceVerifyParam"));
        // The outcome is saved with saveIdentifyResult before the result screen opens. With the
        // fake backend's replies, that outcome is a failure.
        assertTrue(called("user/saveIdentifyResult"));
        Activity result = next(VerificationResultActivity.class);
        assertNotNull(AppHost.find(result, "认证失败"));
    }
}
