// Stand-in for com.tencent.smtt.sdk.ValueCallback (Tencent X5 web view): Android's ValueCallback, so it can be
// handed to the Android WebView under the X5 WebView stand-in.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
