package com.renviren.btjyv.helper.videocache;

import com.renviren.btjyv.helper.videocache.file.DiskUsage;
import com.renviren.btjyv.helper.videocache.file.FileCache;
import com.renviren.btjyv.helper.videocache.file.FileNameGenerator;
import com.renviren.btjyv.helper.videocache.headers.HeaderInjector;
import com.renviren.btjyv.helper.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;

/**
 * What a {@link HttpProxyCacheServer} works with: where cache files go and how they are named,
 * how the folder is kept in size, where source infos are kept and which headers go to sources.
 */
class Config {

    public final File cacheRoot;
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsage diskUsage;
    public final SourceInfoStorage sourceInfoStorage;
    public final HeaderInjector headerInjector;

    Config(File cacheRoot, FileNameGenerator fileNameGenerator, DiskUsage diskUsage,
           SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }

    /**
     * The complete cache file of url; while it downloads, the data is in {@link #generateTempFile}.
     */
    File generateCacheFile(String url) {
        String name = fileNameGenerator.generate(url);
        return new File(cacheRoot, name);
    }

    File generateTempFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url) + FileCache.TEMP_POSTFIX);
    }
}
