// Stand-in for Tencent COS (com.tencent.cos.xml.model.CosXmlRequest): base of the requests handed back to result listeners.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
