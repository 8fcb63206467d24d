// Stand-in for Tencent COS (com.tencent.cos.xml.exception.CosXmlServiceException): a failure answered by the server; none is reached here, so it is never raised.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
