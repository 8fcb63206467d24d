package com.renviren.btjyv.helper.videocache.file;

import java.io.File;

/**
 * Implementation of {@link DiskUsage}. Cache size is limited. While cache size
 * achieves limit, the last recently (by modification date) used files are
 * deleted.
 */
public class TotalSizeLruDiskUsage  extends LruDiskUsage {

    public final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        // Zero is rejected as well as negative values.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file, long totalSize, int totalCount) {
        // The total may equal maxSize and still be accepted; only exceeding it returns false.
        return totalSize <= maxSize;
    }

}
