/*
 * Supplies XUpdate's network layer: the version check is a Retrofit call to the app's own API, and
 * the package download is an OkHttp file request. asyncPost ignores the url and params the library
 * passes and posts only the current user's id. A reply whose versionCode exceeds 1 is handed back
 * as JSON for UpdateParser, and anything else is reported as an error. Downloads are tagged with
 * their URL so cancelDownload can stop them by the same key.
 */
package app.update;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Request;

public class UpdateHttpService implements IUpdateHttpService {
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull IUpdateHttpService.Callback callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onVersionUpdate(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver() {
            @Override
            public void onError(String msg) {
                callBack.onError(new Throwable(msg));
            }

            @Override
            public void onSuccess(String msg, Object data) {
                Log.d("UpdateHttpService", new Gson().toJson(data));
                // The data is serialized and reparsed only to read versionCode, and the callback
                // receives a fresh JSON string. For example, versionCode 1 ends as an error and
                // versionCode 5 as success.
                UpdateEntity updateEntity = new Gson().fromJson(new Gson().toJson(data), UpdateEntity.class);
                if (updateEntity.getVersionCode() > 1) {
                    callBack.onSuccess(new Gson().toJson(data));
                } else {
                    callBack.onError(new Throwable("版本一致，无需升级"));
                }
            }
        });

    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull IUpdateHttpService.Callback callBack) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull IUpdateHttpService.DownloadCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                callback.onStart();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Refused connections, unknown hosts and interrupted or timed-out I/O also show a
                // network toast, but every error, of any type, is still forwarded to the library.
                if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof InterruptedIOException) {
                    ToastUtil.toastCenterMessage("当前网络状况不佳，下载失败！");
                }
                callback.onError(e);
            }

            @Override
            public void onResponse(File file, int id) {
                callback.onSuccess(file);
            }
        });


    }

    @Override
    public void cancelDownload(@NonNull String url) {
        // This works because download tagged each request with its own URL.
        OkHttpUtils.getInstance().cancelTag(url);
    }

}
