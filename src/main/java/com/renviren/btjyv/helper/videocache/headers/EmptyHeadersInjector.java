/*
 * HeaderInjector that adds no headers: every call returns a new, empty, mutable map, whatever the
 * url.
 */
package com.renviren.btjyv.helper.videocache.headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeadersInjector implements HeaderInjector {
    @Override
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
