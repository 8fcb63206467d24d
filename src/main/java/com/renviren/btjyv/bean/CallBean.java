/*
 * Models a response with a code string, a message string and a list of ResBean entries. Each entry
 * describes one message by content, creation time, message id, type, voice length, voice URL and a
 * statue number. All fields are public and the accessors pass values straight through.
 */
package com.renviren.btjyv.bean;

import java.util.List;

public class CallBean {


    public String code;
    public String message;
    /**
     * Null until setRes is called; getRes hands back the same list object.
     */
    public List<ResBean> res;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean {
        public String content;
        /**
         * Kept as a long, so values above Integer.MAX_VALUE (2147483647) still fit.
         */
        public long createTime;
        public int messId;
        public int type;
        /**
         * Held as text; nothing here turns it into a number.
         */
        public String voiceLength;
        public String voiceUrl;

        public ResBean() {
        }

        /**
         * Sets only statue; every other field keeps its default, so strings are null and numbers
         * are 0.
         */
        public ResBean(int statue) {
            this.statue = statue;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getMessId() {
            return messId;
        }

        public int getStatue() {
            return statue;
        }

        /**
         * Declared below its getter, which Java allows; it is 0 after the no-arg constructor.
         */
        public int statue;

        public int getType() {
            return type;
        }

        public String getVoiceLength() {
            return voiceLength;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setMessId(int messId) {
            this.messId = messId;
        }

        public void setStatue(int statue) {
            this.statue = statue;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVoiceLength(String voiceLength) {
            this.voiceLength = voiceLength;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
    }
}
