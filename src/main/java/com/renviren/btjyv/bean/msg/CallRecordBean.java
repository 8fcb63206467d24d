package com.renviren.btjyv.bean.msg;

import java.util.List;

/**
 * One page of the call records (general/userCallRecord/getUserCallRecordList).
 */
public class CallRecordBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One call with another user: callType 1 and 3 voice, 2 and 4 video.
     */
    public static class ListBean {
        public int callType;
        public int userId;//对方用户id
        public String nickName;
        public String handImg;
        public String tRemarkName;//备注名

        public int getCallType() {
            return callType;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHandImg() {
            return handImg;
        }

        /**
         * Takes the value as the remark event carries it (an Object from a Map) and keeps its text.
         */
        public void settRemarkName(Object tRemarkName) {
            this.tRemarkName = tRemarkName == null ? null : tRemarkName.toString();
        }
    }
}
