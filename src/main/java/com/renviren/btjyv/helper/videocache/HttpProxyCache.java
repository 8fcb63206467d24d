/*
 * Serves the proxy's clients for one source url from a FileCache that a background thread fills
 * from an HttpUrlSource. processRequest either answers from the file or opens a separate source
 * connection. Reads from the file wait on the wc monitor in one-second slices, restarting the
 * reader thread when needed, until the bytes are there. The reader appends under stopLock and
 * notifies wc after each chunk. shutdown sets stopped, interrupts the reader, closes the file
 * under the same lock, then wakes the waiters so that they return -1.
 */
package com.renviren.btjyv.helper.videocache;

import android.text.TextUtils;
import android.util.Log;

import com.renviren.btjyv.helper.videocache.file.FileCache;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One source url being cached: a reader thread copies the source into the cache file, and every
 * client of the proxy is answered from that file as it grows. A client asking for a range far
 * beyond what is cached (a seek) is answered straight from the source instead.
 */
class HttpProxyCache {

    private static final String TAG = "HttpProxyCache";
    /**
     * Each failed reader run adds one to readSourceErrorsCount, so with this limit a single
     * failure makes the next check by a waiting client throw.
     */
    private static final int MAX_READ_SOURCE_ATTEMPTS = 1;
    /**
     * The share of the source length by which a requested offset may lie past the cached bytes and
     * still be served from the file.
     */
    private static final float NO_CACHE_BARRIER = .2f;
    private static final int BUFFER_SIZE = 8 * 1024;

    private final HttpUrlSource source;
    private final FileCache cache;
    private final Config config;
    /**
     * Clients waiting for data block on this monitor; the reader thread and shutdown notify it.
     */
    private final Object wc = new Object();
    /**
     * Appending, completing and closing the file all hold this lock, so no append can follow
     * shutdown's close.
     */
    private final Object stopLock = new Object();
    private final AtomicInteger readSourceErrorsCount = new AtomicInteger();
    private volatile Thread sourceReaderThread;
    private volatile boolean stopped;
    private volatile boolean sourceOpened;
    /**
     * Stays -1 until progress is known. New values are compared against it so the listener hears
     * each change only once.
     */
    private volatile int percentsAvailable = -1;
    private CacheListener listener;

    HttpProxyCache(HttpUrlSource source, FileCache cache, Config config) {
        this.source = source;
        this.cache = cache;
        this.config = config;
    }

    void registerCacheListener(CacheListener cacheListener) {
        this.listener = cacheListener;
    }

    boolean isStopped() {
        return stopped;
    }

    void processRequest(GetRequest request, Socket socket) throws IOException, ProxyCacheException {
        // Counts the bytes sent to the client so the error handling can tell whether any part of a
        // response has already gone out.
        final long[] written = {0};
        OutputStream out = new FilterOutputStream(new BufferedOutputStream(socket.getOutputStream())) {
            @Override
            public void write(int b) throws IOException {
                super.out.write(b);
                written[0]++;
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.out.write(b, off, len);
                written[0] += len;
            }
        };
        long offset = request.rangeOffset;
        try {
            if (isUseCache(request)) {
                responseWithCache(out, offset, request.partial);
            } else {
                responseWithoutCache(out, offset);
            }
        } catch (ProxyCacheException | IOException | RuntimeException e) {
            // Once bytes are out, a status line would corrupt the stream, so only the buffered
            // part is flushed. The exception is rethrown in both cases.
            if (written[0] == 0) {
                // An answer, not a dropped connection: a client that got nothing would send the
                // request again.
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
            } else {
                try {
                    out.flush();
                } catch (IOException ignored) {
                    // The client is gone.
                }
            }
            throw e;
        }
    }

    /**
     * Example: a 100 MB source with 30 MB cached. A range starting at 45 MB passes because 45 <=
     * 30 + 20, while one at 60 MB is read from the source. Non-partial requests and sources of
     * unknown length always use the file.
     */
    private boolean isUseCache(GetRequest request) throws IOException {
        long sourceLength = source.length();
        boolean sourceLengthKnown = sourceLength > 0;
        long cacheAvailable = cache.available();
        // A seek more than 20% of the source past the cached part is not worth waiting for.
        return !sourceLengthKnown || !request.partial
                || request.rangeOffset <= cacheAvailable + sourceLength * NO_CACHE_BARRIER;
    }

    private void responseWithCache(OutputStream out, long offset, boolean partial)
            throws ProxyCacheException, IOException {
        waitForSourceInfo();
        // A complete file's size is the real length. Otherwise the source's length is used, which
        // may be -1, and then no Content-Length is sent.
        long length = cache.isCompleted() ? cache.available() : source.length();
        out.write(newResponseHeaders(offset, partial, length, source.getMime()).getBytes(StandardCharsets.UTF_8));
        byte[] buffer = new byte[BUFFER_SIZE];
        int readBytes;
        while ((readBytes = read(buffer, offset, buffer.length)) != -1) {
            out.write(buffer, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    private void responseWithoutCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        // A separate source with its own connection leaves the shared reader and its position
        // untouched. The bytes it reads are not written to the cache.
        HttpUrlSource newSourceNoCache = new HttpUrlSource(source.getUrl(), config.sourceInfoStorage, config.headerInjector);
        try {
            newSourceNoCache.open(offset);
            out.write(newResponseHeaders(offset, true, newSourceNoCache.length(), newSourceNoCache.getMime())
                    .getBytes(StandardCharsets.UTF_8));
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes;
            // The stopped check ends the copy after shutdown; the connection is still closed in
            // the finally block.
            while ((readBytes = newSourceNoCache.read(buffer)) != -1 && !stopped) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();
        } finally {
            newSourceNoCache.close();
        }
    }

    /**
     * Example: offset 1000, partial, length 5000 gives "Content-Length: 4000" and "Content-Range:
     * bytes 1000-4999/5000". A length of -1 leaves both out.
     */
    private String newResponseHeaders(long offset, boolean partial, long length, String mime) {
        boolean lengthKnown = length >= 0;
        StringBuilder headers = new StringBuilder()
                .append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (lengthKnown) {
            headers.append(String.format(Locale.US, "Content-Length: %d\r\n", partial ? length - offset : length));
        }
        if (lengthKnown && partial) {
            headers.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", offset, length - 1, length));
        }
        if (!TextUtils.isEmpty(mime)) {
            headers.append(String.format(Locale.US, "Content-Type: %s\r\n", mime));
        }
        // Without a length the answer ends when the connection closes.
        headers.append("Connection: close\r\n\r\n");
        return headers.toString();
    }

    /**
     * Waits until the source's length and type are known (the reader opened it), unless the file
     * is complete or they were stored by an earlier run.
     */
    private void waitForSourceInfo() throws ProxyCacheException {
        // Each pass starts the reader if it is not running, waits up to a second, then throws if
        // the reader has failed.
        while (!stopped && !cache.isCompleted() && !sourceOpened && source.length() < 0) {
            readSourceAsync();
            waitForSourceData();
            checkReadSourceErrorsCount();
        }
    }

    /**
     * Reads from the cache file, waiting for the reader while the bytes asked for are not there yet;
     * -1 at the end of the source or once this cache is shut down.
     */
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException, IOException {
        // The loop waits until the whole window offset..offset+length is in the file, or the file
        // is complete. For example, offset 8192 with length 8192 needs 16384 bytes available. Once
        // the file is complete, a short last chunk is read as it is.
        while (!stopped && !cache.isCompleted() && cache.available() < offset + length) {
            readSourceAsync();
            waitForSourceData();
            checkReadSourceErrorsCount();
        }
        if (stopped) {
            return -1;
        }
        int read = cache.read(buffer, offset, length);
        // A file that was complete before this cache started never gets a reader thread, so 100 is
        // told here on the first read.
        if (cache.isCompleted() && percentsAvailable != 100) {
            percentsAvailable = 100;
            onCachePercentsAvailableChanged(100);
        }
        return read;
    }

    private void checkReadSourceErrorsCount() throws ProxyCacheException {
        int errorsCount = readSourceErrorsCount.get();
        if (errorsCount >= MAX_READ_SOURCE_ATTEMPTS) {
            // Resetting the count lets the next waiter start a new reader attempt instead of
            // failing at once.
            readSourceErrorsCount.set(0);
            throw new ProxyCacheException("Error reading source " + errorsCount + " times");
        }
    }

    void shutdown() {
        // Holding stopLock keeps the reader from appending between setting the flag and closing
        // the file. The later notifyAll wakes waiters so they see stopped.
        synchronized (stopLock) {
            stopped = true;
            if (sourceReaderThread != null) {
                sourceReaderThread.interrupt();
            }
            try {
                cache.close();
            } catch (IOException e) {
                Log.w(TAG, "Error closing cache " + cache.file, e);
            }
        }
        synchronized (wc) {
            wc.notifyAll();
        }
    }

    /**
     * Being synchronized means that two clients waiting at once start only one reader. A
     * terminated thread, for example after a failure, is replaced.
     */
    private synchronized void readSourceAsync() {
        boolean readingInProgress = sourceReaderThread != null && sourceReaderThread.getState() != Thread.State.TERMINATED;
        if (!stopped && !cache.isCompleted() && !readingInProgress) {
            sourceReaderThread = new Thread(this::readSource, "Source reader for " + source.getUrl());
            sourceReaderThread.setDaemon(true);
            sourceReaderThread.start();
        }
    }

    private void waitForSourceData() throws ProxyCacheException {
        synchronized (wc) {
            try {
                // The bounded wait makes the loops recheck their state every second even when a
                // notify comes before the wait.
                wc.wait(1000);
            } catch (InterruptedException e) {
                throw new ProxyCacheException("Waiting source data is interrupted!", e);
            }
        }
    }

    private void notifyNewCacheDataAvailable(long cacheAvailable, long sourceAvailable) {
        onCacheAvailable(cacheAvailable, sourceAvailable);
        synchronized (wc) {
            wc.notifyAll();
        }
    }

    private void onCacheAvailable(long cacheAvailable, long sourceLength) {
        boolean zeroLengthSource = sourceLength == 0;
        // Example: 3,000,000 of 10,000,000 bytes gives 30. An unknown length gives 0, which is not
        // reported, and a zero-length source gives 100.
        int percents = zeroLengthSource ? 100 : sourceLength < 0 ? 0 : (int) ((float) cacheAvailable / sourceLength * 100);
        // 100 is told once the file has its final name, so a listener that stops the download at
        // 100 never leaves a full file unfinished.
        if (percents >= 100 && !cache.isCompleted()) {
            percents = 99;
        }
        boolean percentsChanged = percents != percentsAvailable;
        if (sourceLength >= 0 && percentsChanged) {
            onCachePercentsAvailableChanged(percents);
        }
        percentsAvailable = percents;
    }

    private void onCachePercentsAvailableChanged(int percents) {
        // The listener is copied into a local so a concurrent change cannot alter it between the
        // check and the call.
        CacheListener cacheListener = listener;
        if (cacheListener != null && !stopped) {
            cacheListener.onCacheAvailable(cache.file, source.getUrl(), percents);
        }
    }

    private void readSource() {
        long sourceAvailable = -1;
        long offset = 0;
        try {
            // Resumes from what the file already holds by opening the source at that offset.
            offset = cache.available();
            source.open(offset);
            sourceOpened = true;
            sourceAvailable = source.length();
            // This first notify wakes waitForSourceInfo, which can now see sourceOpened.
            notifyNewCacheDataAvailable(offset, sourceAvailable);
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes;
            while ((readBytes = source.read(buffer)) != -1) {
                synchronized (stopLock) {
                    // stopped is checked under the lock that shutdown holds while closing, so a
                    // closed file is never appended to.
                    if (stopped) {
                        return;
                    }
                    cache.append(buffer, readBytes);
                }
                offset += readBytes;
                notifyNewCacheDataAvailable(offset, sourceAvailable);
            }
            if (tryComplete()) {
                percentsAvailable = 100;
                onCachePercentsAvailableChanged(100);
            }
        } catch (Throwable e) {
            // Failures caused by shutdown, such as the interrupt or the closed file, are not
            // counted as read errors.
            if (!stopped) {
                readSourceErrorsCount.incrementAndGet();
                Log.w(TAG, "Error reading source " + source.getUrl(), e);
            }
        } finally {
            source.close();
            // Notifying in finally wakes the waiters even after a failure, so they recheck the
            // error count.
            notifyNewCacheDataAvailable(offset, sourceAvailable);
        }
    }

    /**
     * At the source's end the file is complete when it holds the whole length (or the length was
     * never told). A source that ended short counts as a failed read.
     */
    private boolean tryComplete() throws IOException {
        // Example: a length of 5000 with 5000 bytes cached completes the file. With 4800 bytes it
        // counts an error, so a waiting client throws. With an unknown length, the final size and
        // type are stored after completing.
        synchronized (stopLock) {
            if (stopped) {
                return false;
            }
            long length = source.length();
            if (length < 0 || cache.available() == length) {
                cache.complete();
                if (length < 0) {
                    config.sourceInfoStorage.put(source.getUrl(),
                            new SourceInfo(source.getUrl(), cache.available(), source.getMime()));
                }
                return true;
            }
            readSourceErrorsCount.incrementAndGet();
            return false;
        }
    }
}
