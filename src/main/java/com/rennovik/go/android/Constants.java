/*
 * Holds constant values shared across the app: keys for locally saved values, notification channel
 * ids, storage path fragments, the runtime permission list, and numeric limits for dates,
 * passwords, history and timing. Being interface fields, they are implicitly public, static and
 * final, so any class can read them through Constants without an instance.
 */
package com.rennovik.go.android;

import android.Manifest;

import java.util.HashMap;

public interface Constants {

    String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
    String TENCENT_APP_ID = "TENCENT_APP_ID_PLACEHOLDER";
    String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    String NOTIFICATION_CHANNEL_TRIP = "trip";
    String NOTIFICATION_CHANNEL_MESSAGE = "message";
    String INTENT_KEY = "key";

    /**
     * Each path is built on PATH_BASE and ends with a slash, so PATH_IMAGE becomes PATH_BASE
     * followed by "image/" and a file name can be appended directly.
     */
    String PATH_BASE = "CRRCTrip/";
    String PATH_FILE = PATH_BASE + "file/";
    String PATH_IMAGE = PATH_BASE + "image/";
    String APP_CACHE_DIRNAME = "WebViewCache";

    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CAMERA};

    int DATE_RANGE_DOMESTIC = 2;
    int DATE_RANGE_INTERNATIONAL = 3;

    /**
     * These strings name where values are saved, so changing one leaves values already saved under
     * the old key unreachable.
     */
    String SP_IS_LOGIN = "is_login";
    String SP_USER = "user";
    String SP_TIMESTAMP_PARAM = "timestamp_param10104004";
    String SP_SYSTEM_PARAM = "system_param";
    String SP_TIMESTAMP_CITY = "timestamp_city10104004";
    String SP_CITY_LIST = "city_list";
    String SP_CITY_ORIGIN = "city_origin";
    String SP_CITY_DESTINATION = "city_destination";
    String SP_QUERY_DATE = "query_date";
    String SP_GUIDE_LAUNCH_VERSION = "guide_launch_v1";
    String SP_AUTH_ID = "auth_id";
    String SP_AUTH_NAME = "auth_name";
    String SP_FACE_CHECK_TIME = "face_check_time";
    String SP_FACE_ENGINE_ENABLE = "face_engine_enable";
    String SP_PAY_WAY = "pay_way";
    String SP_SHAKE_SWITCH = "shake_switch";
    String SP_SHAKE_SENSITIVITY = "shake_sensitivity";
    String SP_LOGIN_ACCOUNT = "login_account";
    String SP_CITY_HISTORY = "city_history";
    String SP_TITLE_TEXT = "title_text";
    String SP_AUTH_TYPE = "auth_type";
    String SP_AUTH_STATE = "auth_state";
    String SP_AUTH_PIC = "auth_pic";
    String SP_STATION_SYSTEM = "station_system";
    String SP_ROUTE_SEARCH_HISTORY = "route_search_history";
    String SP_ADV_LIST = "ad_list";
    String SP_TIMESTAMP_ADV = "timestamp_adv10104004";
    String SP_TIMESTAMP_ICON = "timestamp_icon10104004";
    String SP_ICON_SYSTEM = "icon_system";
    String SP_ICON_LIST = "icon_list";
    String SP_QINIUYUN_PARAMS = "qiniuyun_params";

    /**
     * Double-brace initialization fills an anonymous HashMap subclass once at load; levels 1, 2
     * and 3 map to falling values, and any other key makes get return null.
     */
    HashMap<Integer, Integer> SHAKE_SENSITIVITY_MAP = new HashMap<Integer, Integer>() {{
        put(1, 3200);
        put(2, 2600);
        put(3, 2000);
    }};
    String ICON_RIDE_GIF = "icon_ride_gif";

    int STATUS_BAR_ALPHA = 0;
    int TIME_START_PAGE = 1;
    int TIME_AD_START_PAGE = 3;//广告图片显示时间
    /**
     * The password limits form an inclusive-looking range of 8 to 20, but the bounds are applied
     * wherever these constants are read.
     */
    int CITY_HISTORY_MAX = 8;
    int PASSWORD_LENGTH_MIN = 8;
    int PASSWORD_LENGTH_MAX = 20;

    String COUNT_SYSTEM_MSG = "unread_system_msg";
    String COUNT_ANNOUNCEMENT_MSG = "unread_announcement_msg";

}
