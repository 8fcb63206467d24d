// Stand-in for WeBank wehttp2 (com.webank.mbank.wehttp2.WeLog): HTTP logging levels.
package com.webank.mbank.wehttp2;

public class WeLog {

    public enum Level {
        NONE, BODY
    }
}
