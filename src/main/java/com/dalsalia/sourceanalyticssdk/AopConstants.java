/*
 * Holds the property keys, event codes and name helpers the SDK uses to label what it records, and
 * picks its remote endpoints. Two lists group the event codes: one holds the page-related codes
 * and the other holds every event constant. The helpers build names by joining a "param" or
 * "custom" prefix to a base name, and preset base names come from the SourceDataAPI type tables.
 * getConfigUrl reads SourceDataClient.sdkConfig, so that config must be set before it is called.
 */
package com.dalsalia.sourceanalyticssdk;

import java.util.ArrayList;
import java.util.List;

import ralvivia.core.SdkConfig;
import ralvivia.core.SourceDataClient;

public class AopConstants {

    public static final String SCREEN_NAME = "$screen_name";
    public static final String ELEMENT_ID = "$element_id";

    public static final String TITLE = "$title";
    public static final String ELEMENT_TYPE = "$element_type";
    public static final String ELEMENT_CONTENT = "$element_content";
    public static final String ELEMENT_POSITION = "$element_position";

    public static final String ELEMENT_SELECTOR = "$element_selector";
    public static final String ELEMENT_PATH = "$element_path";

    public static final String LOG_PREFIX = "SDDataAPI-->";
    /**
     * Short codes for automatically tracked events; the four page-related ones also make up
     * PAGE_EVENT_NAMES.
     */
    public static final String EVENT_APP_LAUNCH = "AL";
    public static final String EVENT_APP_QUIT = "AQ";
    public static final String EVENT_PAGE_VIEW = "PV";
    public static final String EVENT_PAGE_DURATION = "PD";
    public static final String EVENT_MOBILE_VIEW = "MV";
    public static final String EVENT_MOBILE_CLICK = "MC";

    /**
     * Names for preset events; these and the short codes above all appear in ALL_EVENT_NAMES.
     */
    public static final String EVENT_INSTALL = "INSTALL";
    public static final String EVENT_REGISTER = "REGISTER";
    public static final String EVENT_LOGIN = "LOGIN";
    public static final String EVENT_LOGOUT = "LOGOUT";
    public static final String EVENT_GAME_START = "GAMESTART";
    public static final String EVENT_GAME_END = "GAMEEND";
    public static final String EVENT_ORDER = "ORDER";
    public static final String EVENT_PUSH_CLICK = "PUSHCLICK";
    public static final String EVENT_CRASH = "CRASH";
    public static final String EVENT_CHANGED = "CHANGED";

    public static final String PARAM_MV_PV = "param_mv_pv";
    public static final String SD_PARAMS_EVENT = "sd_params_event";

    /**
     * 用户属性
     */
    public static final String EVENT_USER_PROFILE = "USERPROFILE";

    public enum SourceDataGameMatchStatus {
        // 未完成
        SourceDataGameMatchStatusUncompleted,
        // 成功
        SourceDataGameMatchStatusSuccess,
        // 失败
        SourceDataGameMatchStatusFail,
        // 胜利
        SourceDataGameMatchStatusWin,
        // 失败
        SourceDataGameMatchStatusLose,
        // 平局
        SourceDataGameMatchStatusDraw,

    }


    /**
     * Built by double-brace initialization as an anonymous ArrayList subclass; final fixes only
     * the reference, so the list itself stays mutable and is shared by every caller.
     */
    public static final List<String> PAGE_EVENT_NAMES = new ArrayList<String>() {
        {
            add(EVENT_PAGE_VIEW);
            add(EVENT_PAGE_DURATION);
            add(EVENT_MOBILE_CLICK);
            add(EVENT_MOBILE_VIEW);
        }
    };

    /**
     * Holds all 17 EVENT_ constants declared above, so contains() on it tells whether a name is
     * one of these codes.
     */
    public static final List<String> ALL_EVENT_NAMES = new ArrayList<String>() {
        {
            add(EVENT_APP_LAUNCH);
            add(EVENT_APP_QUIT);
            add(EVENT_INSTALL);
            add(EVENT_PAGE_VIEW);
            add(EVENT_PAGE_DURATION);
            add(EVENT_MOBILE_CLICK);
            add(EVENT_MOBILE_VIEW);
            add(EVENT_REGISTER);
            add(EVENT_LOGIN);
            add(EVENT_LOGOUT);
            add(EVENT_GAME_START);
            add(EVENT_GAME_END);
            add(EVENT_ORDER);
            add(EVENT_PUSH_CLICK);
            add(EVENT_CRASH);
            add(EVENT_CHANGED);
            add(EVENT_USER_PROFILE);
        }
    };

    /**
     * No separator is inserted: paramName("Order") gives "paramOrder", and a null name gives
     * "paramnull" under Java string concatenation.
     */
    public static String paramName(String name) {
        return "param" + name;
    }


    public static String customEventName(String name) {
        return "custom" + name;
    }

    /**
     * The int type is turned into a base name by SDPresetCustomEventType and then gets the same
     * "param" prefix as paramName.
     */
    public static String paramPresetEventName(int type) {
        return "param" + SourceDataAPI.SDPresetCustomEventType.presetEventName(type);
    }

    public static String customPresetEventName(int type) {
        return "custom" + SourceDataAPI.SDPresetCustomEventType.presetEventName(type);
    }

    /**
     * Unlike the two methods above, this resolves type through SDPresetParamEventType and appends
     * suffix directly, with no separator.
     */
    public static String paramPresetEventNameWithSuffix(int type, String suffix) {
        return "param" + SourceDataAPI.SDPresetParamEventType.presetEventName(type) + suffix;
    }

    /**
     * Maps each of the six statuses to a lowercase word, so the trailing "unKnown" is reached only
     * if no case matches; a null status throws NullPointerException at the switch.
     */
    public static String gameMatchStatusToString(SourceDataGameMatchStatus status) {
        switch (status) {
            case SourceDataGameMatchStatusWin:
                return "win";
            case SourceDataGameMatchStatusUncompleted:
                return "uncompleted";
            case SourceDataGameMatchStatusFail:
                return "fail";
            case SourceDataGameMatchStatusDraw:
                return "draw";
            case SourceDataGameMatchStatusLose:
                return "lose";
            case SourceDataGameMatchStatusSuccess:
                return "success";
        }
        return "unKnown";
    }

    /**
     * The flag selects the test or the production host, and both share the same path.
     */
    public static String getPrivateApiUrl(boolean isTestEnv) {
        if (isTestEnv) {
            return "https://api-test.example/clientinfo/v1/private";
        } else {
            return "https://api.example/clientinfo/v1/private";
        }
    }

    /**
     * The result is a fixed path followed by SourceDataClient.sdkConfig.configKey and ".json", so
     * sdkConfig must be non-null when this runs.
     */
    public static String getConfigUrl(boolean isTestEnv) {
        if (isTestEnv) {
            return "https://config-test.example/configfiles/json/002/SDK-CONFIG-android/" + SourceDataClient.sdkConfig.configKey + ".json";
        } else {
            return "https://config.example/configfiles/json/002/SDK-CONFIG-android/" + SourceDataClient.sdkConfig.configKey + ".json";
        }
    }

    public static SdkConfig instance;

}
