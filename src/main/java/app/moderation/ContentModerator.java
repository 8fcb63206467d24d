package app.moderation;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends user content to the backend's review before it is used; the callback gets the verdict.
 * A review that can't be had counts as not passed.
 */
public class ContentModerator {

    /**
     * @param oppositeId the user the content is addressed to, or "" for none
     * @param scene      where the content comes from (101 nickname, 104 chat text, ...)
     */
    public static void reviewContentWithOpposite(String content, String oppositeId, int scene, ReviewCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.get().getId());
        map.put("oppositeId", oppositeId);
        map.put("content", content);
        map.put("type", scene);
        RetrofitHelper.getApiService().onContentReview(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Review>() {
                    @Override
                    public void onSuccess(String msg, Review review) {
                        callback.onIntercept(review == null ? new Review() : review, content);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onIntercept(new Review(), content);
                    }
                });
    }

    /**
     * Reviews an uploaded file (a picture, a voice) by its stored path.
     *
     * @param mediaType 2 picture, 3 voice
     * @param scene     where the file comes from (203 chat picture, 301 voice signature, 302
     *                  voice greeting, 303 chat voice, ...)
     */
    public static void reviewContent(String path, int mediaType, int scene, ReviewCallback callback) {
        JSONObject body = new JSONObject();
        body.put("userId", UserManager.get().getId());
        body.put("content", path);
        body.put("mediaType", mediaType);
        body.put("type", scene);
        RetrofitHelper.getApiService().onImageReview(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Review>() {
                    @Override
                    public void onSuccess(String msg, Review review) {
                        callback.onIntercept(review == null ? new Review() : review, path);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onIntercept(new Review(), path);
                    }
                });
    }

    /**
     * Reviews a voice (isVoice) or a picture by its path; see reviewContent.
     */
    public static void reviewMedia(boolean isVoice, String path, int scene, ReviewCallback callback) {
        reviewContent(path, isVoice ? 3 : 2, scene, callback);
    }

    /**
     * Reviews content by its scene: text scenes (1xx) as text, picture scenes (2xx) and voice
     * scenes (3xx) as that kind of file.
     */
    public static void reviewText(String content, int scene, ReviewCallback callback) {
        if (scene / 100 == 1) {
            reviewContentWithOpposite(content, "", scene, callback);
        } else {
            reviewContent(content, scene / 100 == 3 ? 3 : 2, scene, callback);
        }
    }
}
