/*
 * Parses the header block a client sends to the proxy into three values: the still-encoded path
 * after "GET /", the start offset of a "Range: bytes=N-" header, and whether a range was asked for
 * at all. read collects the text and hands it to the constructor, which runs both pattern searches
 * on it.
 */
package com.renviren.btjyv.helper.videocache;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request a player (or the preloader) sends to the proxy: "GET /&lt;encoded source url&gt;",
 * with an optional "Range: bytes=N-" header.
 */
class GetRequest {

    private static final Pattern RANGE_HEADER_PATTERN = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern URL_PATTERN = Pattern.compile("GET /(.*) HTTP");

    public final String uri;
    public final long rangeOffset;
    public final boolean partial;

    /**
     * With no Range header the offset is -1, which gives partial false and rangeOffset 0. "Range:
     * bytes=-" gives 0 with partial true, and "Range: bytes=500-" gives 500 with partial true.
     */
    GetRequest(String request) {
        long offset = findRangeOffset(request);
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        this.uri = findUri(request);
    }

    /**
     * Each line is joined with '\n'. A null from readLine at the end of the stream also ends the
     * loop, because TextUtils.isEmpty treats null as empty.
     */
    static GetRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder request = new StringBuilder();
        String line;
        // The headers end at the first empty line.
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            request.append(line).append('\n');
        }
        return new GetRequest(request.toString());
    }

    private long findRangeOffset(String request) {
        Matcher matcher = RANGE_HEADER_PATTERN.matcher(request);
        if (matcher.find()) {
            String rangeValue = matcher.group(1);
            return TextUtils.isEmpty(rangeValue) ? 0 : Long.parseLong(rangeValue);
        }
        return -1;
    }

    /**
     * The path is everything between "GET /" and " HTTP" on the request line and is still encoded.
     * A request without that shape throws IllegalArgumentException.
     */
    private String findUri(String request) {
        Matcher matcher = URL_PATTERN.matcher(request);
        if (matcher.find()) {
            return matcher.group(1);
        }
        throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
    }

    @Override
    public String toString() {
        return "GetRequest{rangeOffset=" + rangeOffset + ", partial=" + partial + ", uri='" + uri + "'}";
    }
}
