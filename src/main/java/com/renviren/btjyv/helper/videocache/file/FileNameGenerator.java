package com.renviren.btjyv.helper.videocache.file;

/**
 * Generate name for files in cache.
 * Should guarantee{@link #generate(String)} to return two different names for two different urls.
 * For better performance it should also guarantee names are equals for equals urls.
 */
public interface FileNameGenerator {

    /**
     * Equal urls should give the same name, or a cached file is never found again.
     */
    String generate(String url);
}
