// Stand-in for com.xuexiang.xupdate.UpdateManager: one update run: asks the app's http service for the version, hands the answer to the app's parser, prompts when there is a new version and downloads through the same http service.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.widget.UpdateDialogActivity;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager implements IUpdateProxy, IPrompterProxy {
    // Error codes as the library reports them to OnUpdateFailureListener.
    static final int CHECK_NET_REQUEST = 2000;
    static final int CHECK_NO_WIFI = 2001;
    static final int CHECK_NO_NEW_VERSION = 2004;
    static final int CHECK_JSON_EMPTY = 2005;
    static final int CHECK_PARSE = 2006;
    static final int DOWNLOAD_FAILED = 4000;

    private Context context;
    private final String url;
    private final Map<String, Object> params = new HashMap<>();
    private final boolean autoMode;
    private final boolean wifiOnly;
    private IUpdateHttpService httpService;
    private IUpdateParser parser;
    private IUpdatePrompter prompter;
    private final String apkCacheDir;
    private final PromptEntity promptEntity;
    private final IUpdateChecker checker = new DefaultChecker();

    private UpdateManager(Builder builder) {
        context = builder.context;
        url = builder.updateUrl;
        autoMode = builder.autoMode;
        wifiOnly = builder.wifiOnly;
        httpService = builder.httpService;
        parser = builder.parser;
        prompter = builder.prompter;
        apkCacheDir = builder.apkCacheDir != null ? builder.apkCacheDir
                : new File(builder.context.getCacheDir(), "xupdate").getAbsolutePath();
        promptEntity = new PromptEntity(builder.themeColor, builder.buttonTextColor, builder.topResId,
                builder.supportBackgroundUpdate);
    }

    /** Starts the version check; the answer arrives through the http service's callback. */
    public void update() {
        checker.onBeforeCheck();
        if (httpService == null || parser == null || TextUtils.isEmpty(url)) {
            _XUpdate.onUpdateError(CHECK_NET_REQUEST, "no update url, http service or parser set");
            return;
        }
        // With wifiOnly false the check goes ahead with no network test at all in this stub,
        // unlike XUpdate, which first tests for any network and reports CHECK_NO_NETWORK (2002) to
        // the failure listener when there is none.
        if (wifiOnly && !onWifi()) {
            _XUpdate.onUpdateError(CHECK_NO_WIFI, null);
            return;
        }
        // The check is a POST unless the app asks for GET, which it doesn't.
        checker.checkVersion(false, url, params, this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void onAfterCheck() {
        checker.onAfterCheck();
    }

    @Override
    public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener) {
        if (httpService == null || TextUtils.isEmpty(updateEntity.getDownloadUrl())) {
            _XUpdate.onUpdateError(DOWNLOAD_FAILED, "no download url");
            return;
        }
        new File(apkCacheDir).mkdirs();
        DownloadService.download(httpService, updateEntity.getDownloadUrl(), apkCacheDir, downloadListener);
    }

    /** The download already runs without the prompt; nothing more to do when it is sent to the background. */
    @Override
    public void backgroundDownload() {
    }

    @Override
    public void cancelDownload() {
        if (httpService != null) {
            DownloadService.cancel(httpService);
        }
    }

    @Override
    public void recycle() {
        context = null;
        httpService = null;
        parser = null;
        prompter = null;
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private void onParsed(UpdateEntity entity) {
        if (context == null) {
            // recycled while the check ran
            return;
        }
        if (entity == null) {
            _XUpdate.onUpdateError(CHECK_PARSE, "the parser returned no entity");
        } else if (!entity.isHasUpdate()) {
            checker.noNewVersion(null);
        } else if (autoMode) {
            startDownload(entity, null);
        } else if (prompter != null) {
            prompter.showPrompt(entity, this, promptEntity);
        } else if (context instanceof FragmentActivity) {
            UpdateDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), entity, this, promptEntity);
        } else {
            UpdateDialogActivity.show(context, entity, this, promptEntity);
        }
    }

    /** The built-in check: asks the http service, then the parser. */
    private final class DefaultChecker implements IUpdateChecker {
        @Override
        public void onBeforeCheck() {
        }

        @Override
        public void checkVersion(boolean isGet, String url, Map<String, Object> params, final IUpdateProxy updateProxy) {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    onAfterCheck();
                    processCheckResult(result, updateProxy);
                }

                @Override
                public void onError(Throwable throwable) {
                    onAfterCheck();
                    _XUpdate.onUpdateError(CHECK_NET_REQUEST, throwable.getMessage());
                }
            };
            if (isGet) {
                httpService.asyncGet(url, params, callback);
            } else {
                httpService.asyncPost(url, params, callback);
            }
        }

        @Override
        public void onAfterCheck() {
        }

        @Override
        public void processCheckResult(String result, IUpdateProxy updateProxy) {
            if (TextUtils.isEmpty(result)) {
                _XUpdate.onUpdateError(CHECK_JSON_EMPTY, null);
                return;
            }
            if (parser == null) {
                return;
            }
            try {
                if (parser.isAsyncParser()) {
                    parser.parseJson(result, UpdateManager.this::onParsed);
                } else {
                    onParsed(parser.parseJson(result));
                }
            } catch (Exception e) {
                _XUpdate.onUpdateError(CHECK_PARSE, e.getMessage());
            }
        }

        @Override
        public void noNewVersion(Throwable throwable) {
            _XUpdate.onUpdateError(CHECK_NO_NEW_VERSION, throwable == null ? null : throwable.getMessage());
        }
    }

    public static class Builder {
        final Context context;
        String updateUrl;
        boolean autoMode;
        boolean wifiOnly = true;
        IUpdateHttpService httpService;
        IUpdateParser parser;
        IUpdatePrompter prompter;
        String apkCacheDir;
        boolean supportBackgroundUpdate = true;
        int topResId;
        /** 0 = not set: the prompt uses its own colors. */
        int themeColor;
        int buttonTextColor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder isAutoMode(boolean autoMode) {
            this.autoMode = autoMode;
            return this;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder isWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder updateHttpService(IUpdateHttpService httpService) {
            this.httpService = httpService;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public Builder promptTopResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder promptThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder promptButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
