// Stand-in for com.opensource.svgaplayer.SVGAParser: fetches an .svga file, reads its movie header (zip with movie.spec/movie.binary, or zlib protobuf) and calls back on the main thread.
package com.opensource.svgaplayer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renviren.btjyv.net.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads only a movie's frame rate and frame count, either from a zip's movie.binary or movie.spec
 * entry or from zlib-compressed protobuf data, whereas the library's parser also decodes the
 * movie's sprites, images and audio.
 */
public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final SVGAParser SHARED = new SVGAParser();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "svga-parser");
        thread.setDaemon(true);
        return thread;
    });
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private SVGAParser() {
    }

    /** Fetches the file off the main thread (through the app's backend setting) and parses it. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        worker.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                entity = parse(fetch(url.toString()));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Could not load " + url + ": " + e);
            }
            final SVGAVideoEntity result = entity;
            main.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    private byte[] fetch(String url) throws IOException {
        // Unlike the library, the address first goes through the app's RetrofitUtils.resolveUrl,
        // and a status outside 2xx or a missing body fails the load.
        HttpUrl httpUrl = HttpUrl.parse(RetrofitUtils.resolveUrl(url));
        if (httpUrl == null) {
            throw new IOException("Not an http(s) URL");
        }
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            return body.bytes();
        }
    }

    private static SVGAVideoEntity parse(byte[] bytes) throws IOException {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().equals("movie.binary")) {
                        return parseMovie(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        return parseSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            throw new IOException("No movie in the SVGA archive");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("Truncated SVGA data");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("Not an SVGA file", e);
        } finally {
            inflater.end();
        }
        return parseMovie(out.toByteArray());
    }

    /** SVGA 1.x: {"movie": {"fps": .., "frames": ..}}. */
    private static SVGAVideoEntity parseSpec(String json) throws IOException {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            return entity(movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (JSONException e) {
            throw new IOException("Bad movie.spec", e);
        }
    }

    /** SVGA 2.x MovieEntity protobuf: field 2 is MovieParams, whose fields 3 and 4 are fps and frames. */
    private static SVGAVideoEntity parseMovie(byte[] data) throws IOException {
        ProtoReader movie = new ProtoReader(data, 0, data.length);
        while (movie.hasMore()) {
            int tag = (int) movie.varint();
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                int length = (int) movie.varint();
                ProtoReader params = new ProtoReader(data, movie.position, movie.position + length);
                int fps = 20;
                int frames = 0;
                while (params.hasMore()) {
                    int paramTag = (int) params.varint();
                    if (paramTag >>> 3 == 3 && (paramTag & 7) == 0) {
                        fps = (int) params.varint();
                    } else if (paramTag >>> 3 == 4 && (paramTag & 7) == 0) {
                        frames = (int) params.varint();
                    } else {
                        params.skip(paramTag & 7);
                    }
                }
                return entity(fps, frames);
            }
            movie.skip(tag & 7);
        }
        throw new IOException("No movie params in the SVGA data");
    }

    private static SVGAVideoEntity entity(int fps, int frames) throws IOException {
        if (fps <= 0 || frames <= 0) {
            throw new IOException("SVGA movie has no frames");
        }
        return new SVGAVideoEntity(fps, frames);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class ProtoReader {
        final byte[] data;
        final int end;
        int position;

        ProtoReader(byte[] data, int start, int end) throws IOException {
            if (end > data.length || start > end) {
                throw new IOException("Bad protobuf length");
            }
            this.data = data;
            this.position = start;
            this.end = end;
        }

        boolean hasMore() {
            return position < end;
        }

        long varint() throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= end) {
                    throw new IOException("Truncated protobuf");
                }
                byte b = data[position++];
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("Bad varint");
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    position += 8;
                    break;
                case 2:
                    int length = (int) varint();
                    position += length;
                    break;
                case 5:
                    position += 4;
                    break;
                default:
                    throw new IOException("Unknown wire type " + wireType);
            }
            if (position > end) {
                throw new IOException("Truncated protobuf");
            }
        }
    }
}
