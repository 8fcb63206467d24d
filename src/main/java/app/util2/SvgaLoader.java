package app.util2;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays SVGA animations (gift effects) from a URL in an SVGAImageView.
 */
public class SvgaLoader {

    /**
     * Fetches and parses the animation off the main thread and starts it in the view once it is
     * ready. A URL that can't be parsed or fetched leaves the view as it is.
     */
    public static void load(SVGAImageView imageView, String url) {
        if (imageView == null || url == null) {
            return;
        }
        try {
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    AppLogger.e("SvgaLoader", "could not load " + url);
                }
            });
        } catch (MalformedURLException e) {
            AppLogger.e("SvgaLoader", e);
        }
    }
}
