package com.renviren.btjyv.utils;

import com.zhihu.matisse.filter.Filter;

/**
 * The picker rule for GIFs: a GIF smaller than the minimum width or height, or larger than the
 * maximum file size, can't be picked.
 */
public class GifSizeFilter extends Filter {
    public final int minWidth;
    public final int minHeight;
    /**
     * In bytes.
     */
    public final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }
}
