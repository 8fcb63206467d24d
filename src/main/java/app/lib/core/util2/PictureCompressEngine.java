package app.lib.core.util2;

import com.luck.picture.lib.engine.CompressEngine;

/**
 * The compress engine handed to the gallery picker, for pickers that ask for their images to be
 * compressed before they are returned.
 */
public class PictureCompressEngine implements CompressEngine {
}
