// Stand-in for Tencent COS (com.tencent.cos.xml.exception.CosXmlClientException): a failure on this side (bad argument, missing file, I/O).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
