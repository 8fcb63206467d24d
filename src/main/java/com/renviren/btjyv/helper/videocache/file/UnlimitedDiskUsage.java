/*
 * Disk usage policy with no size limit, where touching a file does nothing.
 */
package com.renviren.btjyv.helper.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Cache size is unlimited.
 */
public class UnlimitedDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
    }
}
