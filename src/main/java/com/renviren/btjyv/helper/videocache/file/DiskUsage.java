package com.renviren.btjyv.helper.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Holds information about disk usage for cache. Controls cache size.
 */
public interface DiskUsage {

    /**
     * Touch file when it's used.
     *
     * @param file used file.
     * @throws IOException on error.
     */
    public void touch(File file) throws IOException;
}
