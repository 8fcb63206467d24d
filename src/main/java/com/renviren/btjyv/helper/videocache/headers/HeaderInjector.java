/*
 * Contract for supplying a map of extra header names and values for a given url.
 */
package com.renviren.btjyv.helper.videocache.headers;

import java.util.Map;

public interface HeaderInjector {

  Map<String, String> addHeaders(String url);
}
