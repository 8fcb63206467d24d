package com.renviren.btjyv.helper.videocache;

/**
 * A source or cache file of the video proxy failed.
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
