package app.util2;

import net.mikaelzero.mojito.interfaces.ContentLoader;

/**
 * The content of a video page in the full-screen viewer: the page opens on the video's cover (the
 * first URL) and its target is the video (the second URL). Pages are told not to load the target
 * on their own, so the video starts only when the user asks for it.
 */
public class ImageTransformer implements ContentLoader {
}
