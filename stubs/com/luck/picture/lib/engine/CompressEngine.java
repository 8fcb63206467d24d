// Stand-in for com.luck.picture.lib.engine.CompressEngine: how the gallery picker compresses picked images (the app's PictureCompressEngine supplies one). Nothing is picked here, so no compressing member is declared.
package com.luck.picture.lib.engine;

public interface CompressEngine {
}
