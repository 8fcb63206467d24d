// Stand-in for Tencent COS (com.tencent.cos.xml.model.CosXmlResult): a finished request; accessUrl is where the object can be read.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
