// Stand-in for me.panpf.sketch.request.DisplayOptions: how a SketchImageView decodes and shows its image.
package me.panpf.sketch.request;

import me.panpf.sketch.display.ImageDisplayer;

public class DisplayOptions {
    private boolean decodeGifImage;
    private ImageDisplayer displayer;

    /** Whether a GIF is decoded as a GIF (here: its first frame is shown either way). */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public DisplayOptions setDisplayer(ImageDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public ImageDisplayer getDisplayer() {
        return displayer;
    }
}
