// Stand-in for WeBank wehttp2 (com.webank.mbank.wehttp2.WeReq): one request and its callback.
package com.webank.mbank.wehttp2;

import java.io.IOException;

public interface WeReq {

    enum ErrType {
        /** The request did not reach the server. */
        NETWORK
    }

    interface Callback<T> {
        void onStart(WeReq req);

        void onSuccess(WeReq req, T response);

        void onFailed(WeReq req, ErrType type, int code, String msg, IOException exception);

        void onFinish();
    }
}
