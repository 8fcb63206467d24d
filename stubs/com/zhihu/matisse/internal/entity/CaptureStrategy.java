// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy: where a photo taken from the picker is stored (public or private, the FileProvider authority, the directory).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
