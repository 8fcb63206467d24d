// Stand-in for com.tencent.smtt.export.external.interfaces.SslErrorHandler (Tencent X5 web view): the answer to a
// certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
