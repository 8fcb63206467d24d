/*
 * Reads only resultStatus and memo from the map and compares the status as text against fixed
 * codes. It returns a new map holding respCode, errorCode and respMsg.
 */
package k.pay.sdk.common;

import com.ipaynow.plugin.conf.flags.CALLMHT_STATUS_CODE;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Alipay's pay result (resultStatus, memo, result) into the plugin's (respCode, errorCode,
 * respMsg): 9000 paid; 6001 cancelled; 8000, 6004 and an unknown status unknown; any other status
 * (4000, 5000, 6002...) failed, with errorCode "AL" + the status.
 */
public class PayResultConverter {

    public static HashMap<String, String> convert(Map result) {
        HashMap<String, String> converted = new HashMap<>();
        Object status = result == null ? null : result.get("resultStatus");
        Object memo = result == null ? null : result.get("memo");
        // String.valueOf lets a numeric status, such as Integer 9000, match "9000".
        String resultStatus = status == null ? null : String.valueOf(status);
        // A missing memo becomes "", so respMsg is never null.
        String message = memo == null ? "" : String.valueOf(memo);
        String respCode;
        String errorCode = null;
        if ("9000".equals(resultStatus)) {
            respCode = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode();
        } else if ("6001".equals(resultStatus)) {
            respCode = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode();
        } else if (resultStatus == null || "8000".equals(resultStatus) || "6004".equals(resultStatus)) {
            respCode = CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode();
        } else {
            respCode = CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode();
            // Status 4000, for example, gives errorCode "AL4000".
            errorCode = "AL" + resultStatus;
        }
        converted.put("respCode", respCode);
        // The key is always present; its value is null outside the fail branch.
        converted.put("errorCode", errorCode);
        converted.put("respMsg", message);
        return converted;
    }
}
