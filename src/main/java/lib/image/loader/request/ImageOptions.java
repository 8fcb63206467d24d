package lib.image.loader.request;

import com.bumptech.glide.request.RequestOptions;

/**
 * How an image request should look while it loads: the picture shown until the image is there
 * and when it can't be had.
 */
public class ImageOptions {
    public int placeholderId;

    public void placeholder(int resourceId) {
        this.placeholderId = resourceId;
    }

    public RequestOptions toRequestOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options = options.placeholder(placeholderId).error(placeholderId);
        }
        return options;
    }
}
