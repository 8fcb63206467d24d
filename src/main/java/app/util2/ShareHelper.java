/*
 * Connects the app to QQ and WeChat. It checks whether their clients are installed, opens a QQ
 * chat for a given number through a deep link, and shares an invitation web page to WeChat friends
 * or Moments through the Umeng share SDK. The QQ check scans the installed package list. The
 * WeChat check asks the WeChat SDK first and scans the list only when the SDK reports no install.
 * openQqChat relies on the QQ check and shows a toast instead of launching when no QQ package is
 * found.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static.
 */
public class ShareHelper {
    public static void openQqChat(Context context, String qq) {
        // The intent is created before the install check, but it is only filled and used when QQ
        // is found.
        Intent intent = new Intent();
        if (!isQqInstalled(context)) {
            ToastUtil.toastLongMessage("请安装QQ客户端");
            return;
        }
        // The qq value is concatenated into the uin parameter without encoding, so it must already
        // be a plain number.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException if nothing handles the link. A
        // non-Activity context also needs FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(intent);
    }

    /**
     * Returns true at the first package whose name matches either QQ package name, compared
     * case-insensitively. If the list is null or has no match, it returns false. The result
     * depends on which packages the platform lets this app see.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        // 获取手机安装的application
        List<PackageInfo> packageInfo = pkgManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                com.blankj.utilcode.util.LogUtils.e("pn = " + pn);
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * appId registers the IWXAPI instance. If the SDK says WeChat is missing, an exact
     * package-name match still counts as installed.
     */
    public static boolean isWeChatInstalled(Context context, String appId) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId);
        final boolean isInstalled = iwxapi.isWXAppInstalled();
        if (!isInstalled) {
            // Fall back to looking for the WeChat package among the installed applications
            PackageManager pkgManager = context.getPackageManager();
            // 获取手机安装的application
            List<PackageInfo> packageInfo = pkgManager.getInstalledPackages(0);
            if (packageInfo != null) {
                for (int i = 0; i < packageInfo.size(); i++) {
                    if (packageInfo.get(i).packageName.equals("com.tencent.mm"))
                        return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a web card whose link, title, thumbnail and description carry the user's invitation
     * code from UserManager, then shares it. shareType 2 picks Moments; any other value, such as 1
     * or 0, picks WeChat friends.
     */
    public static void shareInvite(Activity context, int shareType) {
        try {
            JSONObject jo = new JSONObject();
            // Only this put can throw JSONException here; if it does, the catch below skips the
            // share entirely.
            jo.put("inviteCode", UserManager.get().getInvitationCode());
            UMWeb web = new UMWeb("https://share.example/index.html#/binding-phone?inviteCode=" + UserManager.get().getInvitationCode());
            web.setTitle("缘分推荐");
            web.setThumb(new UMImage(context, R.drawable.ic_launcher));
            web.setDescription("许多异性正在尝试联系你，快一起聊天吧。");

            SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
            if (shareType == 2) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            }

            // Both WeChat targets are offered in the display list, while setPlatform selects the
            // one chosen above; the callback toasts on error or cancel and does nothing on start
            // or success.
            new ShareAction(context).withMedia(web)
                    .setPlatform(shareMedia)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            com.blankj.utilcode.util.LogUtils.e(t);
                            ToastUtils.showShort(t.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            ToastUtils.showShort("取消分享");
                        }
                    })
                    .share();
        } catch (JSONException e) {
        }
    }
}
