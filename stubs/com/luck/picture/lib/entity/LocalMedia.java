// Stand-in for com.luck.picture.lib.entity.LocalMedia: one picked media file, passed between screens as a Parcelable.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private final String path;

    private LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The picked file's own path on this device. */
    public String getRealPath() {
        return path;
    }

    /** This stand-in picks no file, so it compresses none: false, and no compressed path. */
    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
