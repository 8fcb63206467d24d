package com.renviren.btjyv.helper.videocache;

import com.renviren.btjyv.helper.videocache.file.FileCache;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The clients of one source url: they share one {@link HttpProxyCache}, which is stopped when the
 * last of them is served, and the url's {@link CacheListener}s.
 */
final class HttpProxyCacheServerClients {

    private final AtomicInteger clientsCount = new AtomicInteger(0);
    private final String url;
    private final Config config;
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private final CacheListener dispatcher;
    private volatile HttpProxyCache proxyCache;

    HttpProxyCacheServerClients(String url, Config config) {
        this.url = url;
        this.config = config;
        this.dispatcher = new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String sourceUrl, int percentsAvailable) {
                for (CacheListener listener : listeners) {
                    listener.onCacheAvailable(cacheFile, sourceUrl, percentsAvailable);
                }
            }
        };
    }

    void processRequest(GetRequest request, Socket socket) throws ProxyCacheException, IOException {
        HttpProxyCache cache = startProcessRequest();
        try {
            cache.processRequest(request, socket);
        } finally {
            finishProcessRequest();
        }
    }

    private synchronized HttpProxyCache startProcessRequest() throws ProxyCacheException {
        if (proxyCache == null || proxyCache.isStopped()) {
            proxyCache = newHttpProxyCache();
        }
        clientsCount.incrementAndGet();
        return proxyCache;
    }

    private synchronized void finishProcessRequest() {
        if (clientsCount.decrementAndGet() <= 0) {
            clientsCount.set(0);
            if (proxyCache != null) {
                proxyCache.shutdown();
                proxyCache = null;
            }
        }
    }

    void registerCacheListener(CacheListener cacheListener) {
        listeners.add(cacheListener);
    }

    void unregisterCacheListener(CacheListener cacheListener) {
        listeners.remove(cacheListener);
    }

    /**
     * Stops the download; what was cached stays in the temp file. Each client of this url is
     * answered up to there and its connection closed (a client that got no answer at all could
     * take the closed connection for a network fault and ask again).
     */
    void shutdown() {
        listeners.clear();
        HttpProxyCache cache;
        synchronized (this) {
            cache = proxyCache;
            proxyCache = null;
        }
        if (cache != null) {
            cache.shutdown();
        }
    }

    private HttpProxyCache newHttpProxyCache() throws ProxyCacheException {
        HttpUrlSource source = new HttpUrlSource(url, config.sourceInfoStorage, config.headerInjector);
        try {
            FileCache cache = new FileCache(config.generateCacheFile(url), config.diskUsage);
            HttpProxyCache httpProxyCache = new HttpProxyCache(source, cache, config);
            httpProxyCache.registerCacheListener(dispatcher);
            return httpProxyCache;
        } catch (IOException e) {
            throw new ProxyCacheException("Error creating the cache file of " + url, e);
        }
    }
}
