/*
 * Builds cache file names from the MD5 of the url, plus the url's extension when it has a short
 * one; generate, getMd5Url and generateUrl all return the same result.
 */
package com.renviren.btjyv.helper.videocache.file;

import android.text.TextUtils;

import com.renviren.btjyv.helper.videocache.ProxyCacheUtils;

/**
 * Use MD5 {@link FileNameGenerator} for cache.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    public static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    public static String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // The extension must come after the last slash and be at most MAX_EXTENSION_LENGTH
        // characters: for a url ending in v.mp4, dotIndex + 6 exceeds the length by 2, but a
        // five-character extension makes the sum equal the length and gives an empty extension.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }

    public static String getMd5Url(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }


    public static String generateUrl(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        String afterUrl = TextUtils.isEmpty(extension) ? name : name + "." + extension;
        return  afterUrl;
    }
}
