/*
 * Wraps a response with code, message and a nested Daily record of sign-in counters, all as Lombok
 * @Data beans.
 */
package com.renviren.btjyv.bean.home;

import lombok.Data;

@Data
public class DailyResult {
    public String code;
    public String message;
    public Daily res;

    public boolean canEqual(Object o) {
        return o instanceof DailyResult;
    }

    @Data
    public static class Daily {
        public long isSignDay;
        public long sex;
        public long signDayNum;
        public String signReward;
        public long userId;

        public boolean canEqual(Object o) {
            return o instanceof Daily;
        }
    }
}
