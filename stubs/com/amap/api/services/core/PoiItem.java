// Stand-in for AMap search (com.amap.api.services.core.PoiItem): one point of interest; passed between screens as a Parcelable.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private String title;
    private String snippet;

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem();
            item.title = in.readString();
            item.snippet = in.readString();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };

    /**
     * The place's name.
     */
    public String getTitle() {
        return title;
    }

    /**
     * The place's address.
     */
    public String getSnippet() {
        return snippet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the title and snippet go through the parcel in this stub. AMap's PoiItem also
        // carries fields such as the POI id and its LatLonPoint.
        dest.writeString(title);
        dest.writeString(snippet);
    }
}
