package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media managers for players that play side by side (call covers, the speed-dating list): each
 * key (a player's tag and position) gets its own manager instead of the one shared GSY manager.
 */
public class VideoManager extends GSYVideoManager {
    /**
     * The id a player shown full screen carries in the activity's content view.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static final Map<String, VideoManager> MANAGERS = new HashMap<>();

    public Context context;

    public VideoManager() {
    }

    public static synchronized VideoManager getInstance(String key) {
        VideoManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new VideoManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Closes the key's full-screen player if the activity shows one; false when there was none,
     * so the caller goes on with its own back handling.
     */
    public static boolean exitFullscreen(Context context, String key) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View fullscreen = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (fullscreen == null) {
            return false;
        }
        content.removeView(fullscreen);
        VideoManager manager = MANAGERS.get(key);
        if (manager != null && manager.listener() != null) {
            manager.listener().onVideoResume();
        }
        return true;
    }

    /**
     * Stops the key's player, releases its media and forgets the manager.
     */
    public static synchronized void release(String key) {
        VideoManager manager = MANAGERS.remove(key);
        if (manager == null) {
            return;
        }
        GSYVideoView player = manager.listener();
        if (player != null) {
            player.onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    public static synchronized void releaseAll() {
        for (String key : new ArrayList<>(MANAGERS.keySet())) {
            release(key);
        }
    }

    public static synchronized void pauseAll() {
        for (VideoManager manager : managers()) {
            if (manager.listener() != null) {
                manager.listener().onVideoPause();
            }
        }
    }

    public static synchronized void resumeAll() {
        for (VideoManager manager : managers()) {
            if (manager.listener() != null) {
                manager.listener().onVideoResume();
            }
        }
    }

    private static List<VideoManager> managers() {
        return new ArrayList<>(MANAGERS.values());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
