/*
 * Supplies the current user's comparison photo to a Callback as NO_WRAP Base64 text. execute first
 * looks for a per-user cached file in the app's external files directory and encodes it straight
 * away if found. Otherwise it downloads the user's icon over HTTPS with OkHttpUtils into a
 * per-user local photo file and encodes that file. Every failure path reports the same message
 * through onFail.
 */
package com.renviren.btjyv.utils.face;

import android.text.TextUtils;
import android.util.Base64;

import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

/**
 * @描述 获取比对图片
 */
public class ContrastSourceCase {

    public interface Callback {
        void onSuccess(String imgBase64);

        void onFail(String msg);
    }

    public static final String TAG = "ContrastSourceCase";
    public static final String LocalPhoto = "LocalPhoto.jpg";
    public static final String ContrastSourceName = "ContrastSource.jpg";
    /**
     * Computed once when the class loads, so the application context must already exist the first
     * time this class is touched.
     */
    public static final String ContrastSourcePath = LBApplication.getAppContext().getExternalFilesDir(null).getPath();


    public ContrastSourceCase() {
    }

    public void execute(Callback callback) {

        try {
            // The name is keyed by user id; for id 42 it is "<dir>/42-ContrastSource.jpg". A hit
            // calls back synchronously on the caller's thread.
            File ContrastSource = new File(ContrastSourcePath + "/" + UserManager.get().getId() + "-" + ContrastSourceName);
            if (ContrastSource.exists()) {
                callback.onSuccess(img2Base64String(ContrastSource.getPath()));
                return;
            }
            String icon = UserManager.get().getIcon();
            if (TextUtils.isEmpty(icon)) {
                callback.onFail("图片处理失败");
                return;
            }
            if (!icon.startsWith("https://")) {
                icon = "https://static.example" + icon;
            }

            // The download is saved as "<id>-LocalPhoto.jpg", and its result arrives later through
            // this FileCallBack rather than within execute.
            downLoadImg(icon, new FileCallBack(ContrastSourcePath + "/", UserManager.get().getId() + "-" + LocalPhoto) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onFail("图片处理失败");
                }

                @Override
                public void onResponse(File response, int id) {
                    try {
                        String imgBase64 = img2Base64String(response.getPath());
                        callback.onSuccess(imgBase64);
                    } catch (IOException e) {
                        callback.onFail("图片处理失败");

                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFail("图片处理失败");
        }
    }

    private String img2Base64String(String imgPath) throws IOException {
        //1.原图转二进制
        InputStream inputStream = new FileInputStream(imgPath);
        // For a local file, available() gives the remaining length, so the buffer is sized to the
        // whole file and read into once.
        byte[] data = new byte[inputStream.available()];
        inputStream.read(data);
        inputStream.close();
        //2.Base64编码
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }


    /**
     * Static, and repeats the prefix rule from execute, so callers may pass either full or
     * relative URLs.
     */
    public static void downLoadImg(String url, FileCallBack fileCallBack) {
        if (!url.startsWith("https://")) {
            url = "https://static.example" + url;
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(fileCallBack);
    }

}
