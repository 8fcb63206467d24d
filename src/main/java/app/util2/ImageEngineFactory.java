package app.util2;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to the gallery picker for its thumbnails and previews; one for the
 * whole app.
 */
public class ImageEngineFactory implements ImageEngine {
    private static ImageEngineFactory instance;

    private ImageEngineFactory() {
    }

    public static synchronized ImageEngineFactory getInstance() {
        if (instance == null) {
            instance = new ImageEngineFactory();
        }
        return instance;
    }
}
