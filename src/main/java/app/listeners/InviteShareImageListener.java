package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.activity.InviteFriendsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.common.android.utils.PathHelper;
import lib.image.loader.ImageRequestManager;

/**
 * A picture long-pressed on the invite page (the invitation poster): once decoded it is saved to
 * the gallery's Pictures folder, so it can be shared from there.
 */
public class InviteShareImageListener implements ImageRequestManager.BitmapListener {
    public final InviteFriendsActivity activity;

    public InviteShareImageListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        File file = new File(PathHelper.getPicturesDir(), "btjy_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            file.delete();
            onBitmapFailed();
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showShort("图片已保存到相册");
    }

    @Override
    public void onBitmapFailed() {
        ToastUtils.showShort("图片保存到相册失败，请重试");
    }
}
