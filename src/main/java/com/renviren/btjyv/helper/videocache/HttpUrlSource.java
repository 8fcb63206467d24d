/*
 * Reads a remote video over HTTP from a byte offset so a proxy cache can be filled from it. The
 * constructor starts from the length and mime stored for the url, or from length -1 and a mime
 * guessed from the url's extension. open() must come before read(). It sends the request, works
 * out the full length from the answer, replaces sourceInfo and writes it back to the storage.
 * close() drops the response and stream; after it, read() throws until open() is called again.
 */
package com.renviren.btjyv.helper.videocache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.renviren.btjyv.helper.videocache.file.Md5FileNameGenerator;
import com.renviren.btjyv.helper.videocache.headers.HeaderInjector;
import com.renviren.btjyv.helper.videocache.sourcestorage.SourceInfoStorage;
import com.renviren.btjyv.net.RetrofitUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The remote video a cache is filled from, read over HTTP from an offset. Its length and mime type
 * are learnt from the answer and kept in the {@link SourceInfoStorage}. When the app's backend
 * setting is on, a source on a remote host is asked for at that base URL instead (same path and
 * query), as the app's other requests are.
 */
class HttpUrlSource {

    /**
     * Captures the total after the last slash of a Content-Range value, so "bytes 100-999/1000"
     * gives 1000. A total of "*" doesn't match and yields -1.
     */
    private static final Pattern CONTENT_RANGE_TOTAL = Pattern.compile("/(\\d+)\\s*$");
    /**
     * One client is shared by every source and is built lazily by client().
     */
    private static OkHttpClient client;

    private final SourceInfoStorage sourceInfoStorage;
    private final HeaderInjector headerInjector;
    /**
     * open() swaps in a whole new immutable SourceInfo, so a thread calling length() or getMime()
     * sees one complete record, either the old one or the new one.
     */
    private volatile SourceInfo sourceInfo;
    private Response response;
    private InputStream inputStream;

    HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
        // A stored record lets length() answer before any request, for example for a source partly
        // cached in an earlier run.
        SourceInfo stored = sourceInfoStorage.get(url);
        this.sourceInfo = stored != null ? stored
                : new SourceInfo(url, -1, guessMime(url));
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Starts reading the source at offset. A source that ignores the range (answers 200) is read
     * past the first offset bytes.
     */
    void open(long offset) throws ProxyCacheException {
        try {
            // HttpUrl.parse gives null for anything that isn't an http or https URL.
            HttpUrl url = HttpUrl.parse(sourceInfo.url);
            if (url == null) {
                throw new ProxyCacheException("Not an http url: " + sourceInfo.url);
            }
            // Only the request target goes through resolveUrl. sourceInfo.url stays the key for
            // injected headers and for storage.
            Request.Builder builder = new Request.Builder().url(RetrofitUtils.resolveUrl(url.toString()))
                    // A gzipped answer would have no usable length.
                    .header("Accept-Encoding", "identity");
            // Injected headers are set after Accept-Encoding, so one with the same name replaces
            // it. Range is set after them, so it overrides an injected Range.
            Map<String, String> extraHeaders = headerInjector.addHeaders(sourceInfo.url);
            if (extraHeaders != null) {
                for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            response = client().newCall(builder.build()).execute();
            ResponseBody body = response.body();
            // The status code is read before close() releases the response.
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                close();
                throw new ProxyCacheException("Error opening " + sourceInfo.url + ": HTTP " + code);
            }
            boolean partial = response.code() == 206;
            long contentLength = body.contentLength();
            long length;
            if (partial) {
                // Example: with offset 100, "bytes 100-999/1000" gives 1000. Without a total, a
                // 900-byte body gives 100 + 900 = 1000.
                length = totalOfContentRange(response.header("Content-Range"));
                if (length < 0 && contentLength >= 0) {
                    length = offset + contentLength;
                }
            } else {
                // A 200 carries the whole source, so its Content-Length is the full length, or -1
                // when the server sends none.
                length = contentLength;
            }
            String mime = response.header("Content-Type");
            if (TextUtils.isEmpty(mime)) {
                mime = sourceInfo.mime;
            }
            inputStream = body.byteStream();
            // A 200 to a ranged request starts at byte 0, so the first offset bytes are read and
            // dropped to line the stream up with offset.
            if (!partial && offset > 0) {
                skipFully(inputStream, offset);
            }
            // The new record is stored under the original url even when the request went to the
            // backend host.
            sourceInfo = new SourceInfo(sourceInfo.url, length, mime);
            sourceInfoStorage.put(sourceInfo.url, sourceInfo);
        } catch (IOException e) {
            // This also releases a response opened before the failure, for example when skipping
            // ran out of data.
            close();
            throw new ProxyCacheException("Error opening connection for " + sourceInfo.url + " with offset " + offset, e);
        }
    }

    /**
     * The source's full length in bytes, or -1 while it is unknown.
     */
    long length() {
        return sourceInfo.length;
    }

    String getMime() {
        return sourceInfo.mime;
    }

    String getUrl() {
        return sourceInfo.url;
    }

    int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url + ": connection is absent!");
        }
        try {
            // Returns -1 at the end of the source, and may fill less than the whole buffer.
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url, e);
        }
    }

    void close() {
        if (response != null) {
            response.close();
        }
        response = null;
        inputStream = null;
    }

    private static long totalOfContentRange(String contentRange) {
        if (contentRange == null) {
            return -1;
        }
        Matcher matcher = CONTENT_RANGE_TOTAL.matcher(contentRange);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        byte[] skipBuffer = new byte[8 * 1024];
        long left = count;
        while (left > 0) {
            // Never asks for more than is left, so exactly count bytes are consumed: 20000 reads
            // 8192, 8192 and then 3616.
            int read = in.read(skipBuffer, 0, (int) Math.min(skipBuffer.length, left));
            if (read == -1) {
                throw new IOException("Source ended before offset " + count);
            }
            left -= read;
        }
    }

    private static String guessMime(String url) {
        String extension = Md5FileNameGenerator.getExtension(url);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        // Lower-cased so "MP4" and "mp4" are looked up alike. The result is null for an extension
        // the map doesn't know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
