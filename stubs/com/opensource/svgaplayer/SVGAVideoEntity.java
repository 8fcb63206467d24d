// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity: a parsed SVGA movie (its frame rate and frame count; sprites are not kept).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int fps;
    final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }
}
