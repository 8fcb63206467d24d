// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMImageElem): image element; the server-side image list stays empty (nothing is uploaded).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
