// Stand-in for com.luck.picture.lib.engine.ImageEngine: how the gallery picker loads its images (the app's ImageEngineFactory supplies one). With no picker screen nothing loads, so no loading member is declared.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
