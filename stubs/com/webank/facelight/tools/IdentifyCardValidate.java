// Stand-in for WeBank face verification (com.webank.facelight.tools.IdentifyCardValidate): checks a mainland China resident ID number (length, digits, region, birth date and, for 18 digits, the check character).
package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";
    private static final int[] REGIONS = {
            11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46,
            50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91
    };

    /** Returns the number itself when it is valid, otherwise a message saying what is wrong. */
    public String validate_effective(String idNum) {
        if (idNum == null || (idNum.length() != 15 && idNum.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = idNum.length() == 18 ? idNum.substring(0, 17) : idNum;
        for (int i = 0; i < body.length(); i++) {
            if (!Character.isDigit(body.charAt(i))) {
                return idNum.length() == 18 ? "身份证号码前17位应都为数字" : "15位身份证号码应都为数字";
            }
        }
        if (!isRegion(Integer.parseInt(body.substring(0, 2)))) {
            return "身份证地区编码错误";
        }
        String birth = idNum.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        if (!isPastDate(birth)) {
            return "身份证生日无效";
        }
        if (idNum.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CHARS.charAt(sum % 11) != idNum.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return idNum;
    }

    private static boolean isRegion(int code) {
        for (int region : REGIONS) {
            if (region == code) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
