package com.renviren.btjyv.helper.videocache;

import java.io.File;

/**
 * Hears how much of a url the proxy has cached. Registered per url with
 * {@link HttpProxyCacheServer#registerCacheListener}; called each time the cached share of the
 * source grows by a percent, and with 100 once the file is complete.
 */
public interface CacheListener {

    /**
     * @param cacheFile         the file being written (the temp file until the source is complete)
     * @param url               the source url, as given to the proxy
     * @param percentsAvailable 0..100 of the source's length already in the file
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
