package app.util2;

import android.app.Activity;
import android.view.View;

import net.mikaelzero.mojito.Mojito;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens pictures in the full-screen viewer.
 */
public class ImageLoader {
    public static final String IMAGE_HOST = "https://static.service.example";

    /**
     * Shows the album at the given page; paths without a host get the image host, as the album
     * banner loads them. The view is where the viewer opens from.
     */
    public static void showImagePreview(Activity activity, List<String> images, View view, int position) {
        if (activity == null || images == null || images.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (String image : images) {
            urls.add(image.startsWith("http") ? image : IMAGE_HOST + image);
        }
        Mojito.with(activity)
                .urls(urls)
                .position(position, 0, 0)
                .views(view)
                .start();
    }
}
