package com.renviren.btjyv.helper.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.renviren.btjyv.helper.videocache.file.DiskUsage;
import com.renviren.btjyv.helper.videocache.file.FileNameGenerator;
import com.renviren.btjyv.helper.videocache.file.Md5FileNameGenerator;
import com.renviren.btjyv.helper.videocache.file.TotalSizeLruDiskUsage;
import com.renviren.btjyv.helper.videocache.headers.EmptyHeadersInjector;
import com.renviren.btjyv.helper.videocache.headers.HeaderInjector;
import com.renviren.btjyv.helper.videocache.sourcestorage.DatabaseSourceInfoStorage;
import com.renviren.btjyv.helper.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local HTTP proxy on 127.0.0.1 that caches videos while they are read: a player (or the
 * preloader) opens {@link #getProxyUrl(String)} instead of the video's url, and the proxy streams
 * the video through while writing it to a file in the cache folder, named by the
 * {@link FileNameGenerator} ("&lt;md5&gt;.mp4", "&lt;md5&gt;.mp4.download" while incomplete).
 * The folder is kept in size by its {@link DiskUsage}.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String PROXY_HOST = "127.0.0.1";

    private final Object clientsLock = new Object();
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);
    private final Map<String, HttpProxyCacheServerClients> clientsMap = new ConcurrentHashMap<>();
    private final Config config;
    private ServerSocket serverSocket;
    private int port;
    private Thread waitConnectionThread;
    private volatile boolean shutdown;

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context).buildConfig());
    }

    private HttpProxyCacheServer(Config config) {
        this.config = config;
        try {
            InetAddress inetAddress = InetAddress.getByName(PROXY_HOST);
            this.serverSocket = new ServerSocket(0, 8, inetAddress);
            this.port = serverSocket.getLocalPort();
            this.waitConnectionThread = new Thread(this::waitForRequest, "VideoCache proxy " + port);
            this.waitConnectionThread.setDaemon(true);
            this.waitConnectionThread.start();
        } catch (IOException e) {
            // Without the proxy every url is read straight from its source (getProxyUrl returns it).
            socketProcessor.shutdown();
            serverSocket = null;
            Log.e(TAG, "Error starting local proxy server", e);
        }
    }

    /**
     * The url to read instead of url: the cache file's uri when it is complete, else the proxy's
     * url for it, or url itself when the proxy is not running.
     */
    public String getProxyUrl(String url) {
        if (isCached(url)) {
            File cacheFile = config.generateCacheFile(url);
            touchFileSafely(cacheFile);
            return Uri.fromFile(cacheFile).toString();
        }
        return isAlive() ? appendToProxyUrl(url) : url;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        if (cacheListener == null || url == null) {
            return;
        }
        synchronized (clientsLock) {
            getClients(url).registerCacheListener(cacheListener);
        }
    }

    /**
     * Stops caching url: its download ends and its open proxy connections are closed; what was
     * downloaded stays in the temp file (see {@link #isTempCached}). cacheListener, when given,
     * hears nothing more.
     */
    public void shutDownOneServer(CacheListener cacheListener, String url) {
        if (url == null) {
            return;
        }
        HttpProxyCacheServerClients clients;
        synchronized (clientsLock) {
            clients = clientsMap.remove(url);
        }
        if (clients != null) {
            if (cacheListener != null) {
                clients.unregisterCacheListener(cacheListener);
            }
            clients.shutdown();
        }
    }

    /**
     * True when the whole of url is in the cache folder.
     */
    public boolean isCached(String url) {
        if (url == null) {
            return false;
        }
        return config.generateCacheFile(url).exists();
    }

    /**
     * True when part of url was downloaded (or is downloading) into its temp file; a source that
     * gave nothing does not count.
     */
    public boolean isTempCached(String url) {
        if (url == null) {
            return false;
        }
        File tempFile = config.generateTempFile(url);
        return tempFile.exists() && tempFile.length() > 0;
    }

    /**
     * Stops the proxy: every download and connection ends and no new one is accepted.
     */
    public void shutdown() {
        Log.i(TAG, "Shutdown proxy server");
        shutdown = true;
        shutdownClients();
        config.sourceInfoStorage.release();
        if (waitConnectionThread != null) {
            waitConnectionThread.interrupt();
        }
        try {
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Error shutting down proxy server", e);
        }
        socketProcessor.shutdownNow();
    }

    private boolean isAlive() {
        return !shutdown && serverSocket != null && !serverSocket.isClosed();
    }

    private String appendToProxyUrl(String url) {
        return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, port, ProxyCacheUtils.encode(url));
    }

    private void touchFileSafely(File cacheFile) {
        try {
            config.diskUsage.touch(cacheFile);
        } catch (IOException e) {
            Log.e(TAG, "Error touching file " + cacheFile, e);
        }
    }

    private void shutdownClients() {
        synchronized (clientsLock) {
            for (HttpProxyCacheServerClients clients : clientsMap.values()) {
                clients.shutdown();
            }
            clientsMap.clear();
        }
    }

    private void waitForRequest() {
        try {
            while (!Thread.currentThread().isInterrupted() && !shutdown) {
                Socket socket = serverSocket.accept();
                socketProcessor.submit(() -> processSocket(socket));
            }
        } catch (IOException e) {
            if (!shutdown) {
                Log.e(TAG, "Error during waiting connection", e);
            }
        } catch (RuntimeException e) {
            // The processor was shut down while a connection came in.
            if (!shutdown) {
                throw e;
            }
        }
    }

    private void processSocket(Socket socket) {
        try {
            GetRequest request = GetRequest.read(socket.getInputStream());
            String url = ProxyCacheUtils.decode(request.uri);
            HttpProxyCacheServerClients clients;
            synchronized (clientsLock) {
                clients = getClients(url);
            }
            clients.processRequest(request, socket);
        } catch (SocketException e) {
            // The client (player or preloader) closed the connection, or the url was shut down.
            Log.d(TAG, "Closing socket: " + e.getMessage());
        } catch (ProxyCacheException | IOException | RuntimeException e) {
            Log.w(TAG, "Error processing request", e);
        } finally {
            ProxyCacheUtils.close(socket);
        }
    }

    private HttpProxyCacheServerClients getClients(String url) {
        HttpProxyCacheServerClients clients = clientsMap.get(url);
        if (clients == null) {
            clients = new HttpProxyCacheServerClients(url, config);
            clientsMap.put(url, clients);
        }
        return clients;
    }

    /**
     * Sets up a {@link HttpProxyCacheServer}: by default the cache folder is "video-cache" in the
     * app's (external, else internal) cache dir, names are MD5s of the url, the folder is kept under
     * 512 MB by dropping the least recently used files, and source infos are kept in a database.
     */
    public static final class Builder {

        private static final long DEFAULT_MAX_SIZE = 512 * 1024 * 1024;

        private File cacheRoot;
        private FileNameGenerator fileNameGenerator;
        private DiskUsage diskUsage;
        private SourceInfoStorage sourceInfoStorage;
        private HeaderInjector headerInjector;

        public Builder(Context context) {
            this.sourceInfoStorage = new DatabaseSourceInfoStorage(context.getApplicationContext());
            this.cacheRoot = getIndividualCacheDirectory(context);
            this.diskUsage = new TotalSizeLruDiskUsage(DEFAULT_MAX_SIZE);
            this.fileNameGenerator = new Md5FileNameGenerator();
            this.headerInjector = new EmptyHeadersInjector();
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(buildConfig());
        }

        private Config buildConfig() {
            return new Config(cacheRoot, fileNameGenerator, diskUsage, sourceInfoStorage, headerInjector);
        }

        private static File getIndividualCacheDirectory(Context context) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            return new File(cacheDir, "video-cache");
        }
    }
}
