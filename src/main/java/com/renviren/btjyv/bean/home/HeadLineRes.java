/*
 * Models a headline response: code, message and a Res holding two HeadlinesInfo lists, realList
 * and fakeList, plus an intervalTime int. Fields are public and mirrored by plain getters and
 * setters with no checks.
 */
package com.renviren.btjyv.bean.home;

import java.util.List;

public class HeadLineRes {

    public String code;
    public String message;
    public Res res;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }

    public static class Res {
        /**
         * Both lists stay null until set.
         */
        public List<HeadlinesInfo> realList;
        public List<HeadlinesInfo> fakeList;
        /**
         * The explicit 0 matches int's default, so an unset intervalTime reads as 0 and callers
         * must treat 0 as a possible value.
         */
        public int intervalTime = 0;

        public List<HeadlinesInfo> getRealList() {
            return realList;
        }

        public void setRealList(List<HeadlinesInfo> realList) {
            this.realList = realList;
        }

        public List<HeadlinesInfo> getFakeList() {
            return fakeList;
        }

        public void setFakeList(List<HeadlinesInfo> fakeList) {
            this.fakeList = fakeList;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }
    }
}
