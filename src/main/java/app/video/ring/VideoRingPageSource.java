package app.video.ring;

import com.renviren.btjyv.home.ui.VideoRingActivity;

import net.mikaelzero.mojito.interfaces.ContentLoader;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import app.util2.ImageTransformer;

/**
 * The page of the full-screen viewer the video ring screen opens on its recorded video: a video
 * page (the cover, then the video) that doesn't load the video by itself.
 */
public class VideoRingPageSource implements MultiContentLoader {
    public final VideoRingActivity activity;

    public VideoRingPageSource(VideoRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public ContentLoader providerLoader(int position) {
        return new ImageTransformer();
    }

    @Override
    public boolean providerEnableTargetLoad(int position) {
        return false;
    }
}
