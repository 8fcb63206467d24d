package com.renviren.btjyv.helper.videocache.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The cache file of one source. While the source downloads, its bytes go to "&lt;name&gt;.download"
 * beside the final file; {@link #complete()} renames it to the final name. A file that already
 * has its final name is complete and only read.
 */
public class FileCache {

    public static final String TEMP_POSTFIX = ".download";

    private final DiskUsage diskUsage;
    public File file;
    private RandomAccessFile dataFile;

    public FileCache(File file, DiskUsage diskUsage) throws IOException {
        if (diskUsage == null) {
            throw new NullPointerException("diskUsage");
        }
        this.diskUsage = diskUsage;
        File directory = file.getParentFile();
        if (directory != null && !directory.exists() && !directory.mkdirs()) {
            throw new IOException("Can't create cache directory " + directory);
        }
        boolean completed = file.exists();
        this.file = completed ? file : new File(directory, file.getName() + TEMP_POSTFIX);
        this.dataFile = new RandomAccessFile(this.file, completed ? "r" : "rw");
    }

    /**
     * How many bytes of the source are in the file.
     */
    public synchronized long available() throws IOException {
        return dataFile.length();
    }

    /**
     * Reads up to length bytes from offset into buffer; -1 when offset is at or past the end.
     */
    public synchronized int read(byte[] buffer, long offset, int length) throws IOException {
        if (offset >= dataFile.length()) {
            return -1;
        }
        dataFile.seek(offset);
        return dataFile.read(buffer, 0, length);
    }

    public synchronized void append(byte[] data, int length) throws IOException {
        if (isCompleted()) {
            throw new IOException("Error append cache: cache file " + file + " is completed!");
        }
        dataFile.seek(available());
        dataFile.write(data, 0, length);
    }

    public synchronized void close() throws IOException {
        dataFile.close();
        diskUsage.touch(file);
    }

    /**
     * Gives the temp file its final name and reopens it for reading.
     */
    public synchronized void complete() throws IOException {
        if (isCompleted()) {
            return;
        }
        close();
        String fileName = file.getName().substring(0, file.getName().length() - TEMP_POSTFIX.length());
        File completedFile = new File(file.getParentFile(), fileName);
        if (!file.renameTo(completedFile)) {
            throw new IOException("Error renaming file " + file + " to " + completedFile + " for completion!");
        }
        file = completedFile;
        dataFile = new RandomAccessFile(file, "r");
        diskUsage.touch(file);
    }

    public synchronized boolean isCompleted() {
        return !file.getName().endsWith(TEMP_POSTFIX);
    }
}
