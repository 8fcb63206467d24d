/*
 * Keeps a cache folder within a limit a subclass decides. touch stamps the file as newest, then
 * deletes the folder's oldest files until accept() agrees with what is left.
 */
package com.renviren.btjyv.helper.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@link DiskUsage} that marks a touched file as the newest and then deletes the oldest files of
 * its folder while {@link #accept} refuses the folder's total.
 */
public abstract class LruDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
        // A missing file gets no stamp, but its folder is still trimmed.
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("Error setting last modified date of " + file);
        }
        File[] listed = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (listed == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(listed));
        // Oldest first, so deletion starts with the least recently touched file and the file just
        // touched comes last.
        Collections.sort(files, Comparator.comparingLong(File::lastModified));
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int totalCount = files.size();
        for (File f : files) {
            // Example: if accept allows totalSize up to 100 and the files are 60, 50 and 40 bytes,
            // oldest first, the 60-byte file is deleted (150 to 90) and the check stops at the
            // 50-byte file.
            if (accept(f, totalSize, totalCount)) {
                break;
            }
            long length = f.length();
            // The totals drop only when deletion succeeds.
            if (f.delete()) {
                totalSize -= length;
                totalCount--;
            }
        }
    }

    protected abstract boolean accept(File file, long totalSize, int totalCount);
}
