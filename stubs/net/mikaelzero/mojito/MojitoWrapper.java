// Stand-in for net.mikaelzero.mojito.MojitoWrapper: the viewer request built by Mojito.with(...). start() shows the requested page in a plain full-screen dialog (local images only; nothing is fetched from a server) and tells the app's listener what a shown viewer tells it: start, shown, page selected, click, long click, finish.
package net.mikaelzero.mojito;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.mikaelzero.mojito.impl.SimpleMojitoViewCallback;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.InstanceLoader;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MojitoWrapper {
    private final Context context;
    /** One entry per page: the URL shown first and the target (original) URL, or null. */
    private final List<String> urls = new ArrayList<>();
    private final List<String> targetUrls = new ArrayList<>();
    private int position;
    private boolean autoLoadTarget = true;
    private MultiContentLoader multiContentLoader;
    private OnMojitoListener listener = new SimpleMojitoViewCallback();

    MojitoWrapper(Context context) {
        this.context = context;
    }

    public MojitoWrapper urls(String url) {
        return urls(url, null);
    }

    public MojitoWrapper urls(String url, String targetUrl) {
        urls.clear();
        targetUrls.clear();
        urls.add(url);
        targetUrls.add(targetUrl);
        return this;
    }

    public MojitoWrapper urls(List<String> urlList) {
        urls.clear();
        targetUrls.clear();
        for (String url : urlList) {
            urls.add(url);
            targetUrls.add(null);
        }
        return this;
    }

    /** headerSize and footerSize only map list positions to source views for the opening animation, which isn't played here. */
    public MojitoWrapper position(int position, int headerSize, int footerSize) {
        this.position = position;
        return this;
    }

    /** The source view of the opening animation, which isn't played here. */
    public MojitoWrapper views(View view) {
        return this;
    }

    /** The source views (by item view id) of the opening animation, which isn't played here. */
    public MojitoWrapper views(RecyclerView recyclerView, int imageViewId) {
        return this;
    }

    public MojitoWrapper autoLoadTarget(boolean autoLoadTarget) {
        this.autoLoadTarget = autoLoadTarget;
        return this;
    }

    /** The indicator for a loading page; nothing loads from a server here, so none is asked for. */
    public MojitoWrapper setProgressLoader(InstanceLoader<IProgress> loader) {
        return this;
    }

    public MojitoWrapper setMultiTargetEnableLoader(MultiContentLoader loader) {
        this.multiContentLoader = loader;
        return this;
    }

    public MojitoWrapper setOnMojitoListener(OnMojitoListener listener) {
        this.listener = listener != null ? listener : new SimpleMojitoViewCallback();
        return this;
    }

    public void start() {
        if (urls.isEmpty() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final Activity activity = (Activity) context;
        final int page = Math.max(0, Math.min(position, urls.size() - 1));

        final MojitoView mojitoView = new MojitoView(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mojitoView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String source = localSource(page);
        if (source != null) {
            image.setImageURI(source.startsWith("/") ? Uri.fromFile(new File(source)) : Uri.parse(source));
        }

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(mojitoView);
        final float[] touch = new float[2];
        image.setOnTouchListener((v, event) -> {
            touch[0] = event.getX();
            touch[1] = event.getY();
            return false;
        });
        image.setOnClickListener(v -> {
            listener.onClick(v, touch[0], touch[1], page);
            dialog.dismiss();
        });
        image.setOnLongClickListener(v -> {
            FragmentActivity host = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
            listener.onLongClick(host, v, touch[0], touch[1], page);
            return true;
        });
        dialog.setOnDismissListener(d -> listener.onMojitoViewFinish(page));

        listener.onStartAnim(page);
        dialog.show();
        listener.onShowFinish(mojitoView, false);
        listener.onViewPageSelected(page);
    }

    /** The page's target URL when it may be loaded, else its first URL, if that is a local file or content URI. */
    private String localSource(int page) {
        String target = targetUrls.get(page);
        boolean loadTarget = autoLoadTarget && target != null
                && (multiContentLoader == null || multiContentLoader.providerEnableTargetLoad(page));
        if (loadTarget && isLocal(target)) {
            return target;
        }
        String url = urls.get(page);
        return isLocal(url) ? url : null;
    }

    private static boolean isLocal(String source) {
        return source != null && (source.startsWith("/") || source.startsWith("file:") || source.startsWith("content:"));
    }
}
