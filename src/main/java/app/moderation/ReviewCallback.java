package app.moderation;

import com.renviren.btjyv.bean.Review;

/**
 * The backend's verdict on a piece of user content, with the content that was reviewed.
 */
public interface ReviewCallback {
    void onIntercept(Review review, String content);
}
