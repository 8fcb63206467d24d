// Stand-in for com.tencent.smtt.export.external.interfaces.SslError (Tencent X5 web view): a certificate error
// (the callers only pass it on).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
