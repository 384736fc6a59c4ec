/*
 * Reads message-feature settings from the remote config through ConfigProxy with static getters,
 * each pairing one key with a fixed default. Boolean switches are read directly. Numeric settings
 * arrive as strings and are parsed, then checked against a lower bound that differs per getter.
 * Many of the time getters multiply the result by 1000. The default is restored when the value is
 * empty, too small or unparsable. In debug builds a few time and count getters first read a system
 * property that overrides the remote value. Nothing is cached here, so each call asks the proxy
 * again.
 */
package app.message.config;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * Reads message-related settings from the remote config, falling back to defaults.
 */
public class MessageConfig {
    /**
     * Remote config keys handed to ConfigProxy by the getters below. Changing a key string changes
     * which remote entry that getter reads, while its default and range check stay in the getter.
     */
    public static String TOAST_COUNT_KEY = "message_center_toast_count";
    public static String LIST_COUNT_KEY = "message_center_list_count";
    public static String IOT_MESSAGE_CONFIG_KEY = "open_iot_message_config";
    public static String MTOP_MESSAGE_CONFIG_KEY = "open_mtop_message_config";
    public static String EXIT_MESSAGE_CONFIG_KEY = "app_exit_message_config";
    public static String HOME_PULL_TIME_KEY = "message_home_pull_time";
    public static String OTHER_PAGE_CLOSE_KEY = "close_other_page_config";
    public static String BUBBLE_MESSAGE_KEY = "config_open_bubble_message";
    public static String APP_EXIT_DATA_KEY = "close_app_exit_native_data";
    public static String POWER_MSG_CLEAR_KEY = "clear_power_msg_id";
    public static String POWER_MSG_SAVE_KEY = "config_power_msg_save_count";
    public static String REGISTER_SCREEN_BROADCAST = "config_open_register_screen_broadcast";
    public static String CLOSE_SPMA_DONE = "config_close_spma_done";
    public static String FATIGUE_CHECK_KEY = "config_open_fatigue_check";
    public static String CHANNEL_MSG_CLOSE_KEY = "config_close_channel_msg";
    public static String PULL_MSG_SHOW_KEY = "open_pull_msg_show";
    public static String QRCODE_IMAGE_LOGO_KEY = "open_qrcode_image_logo";
    public static String VALID_MSG_TIME_KEY = "config_check_valid_msg_time";
    public static String CHECK_WINDOW_ADD_VIEW_KEY = "config_check_window_add_view";
    public static String TIME_BOLD_KEY = "config_open_time_blod";
    public static String DELETE_NO_MSG_KEY = "config_open_delete_no_msg";
    public static String ACCOUNT_VERIFY_KEY = "config_open_account_verify";
    public static String EVENT_BACK_DELAY_KEY = "config_event_back_delay";
    public static String MSG_SHOW_DELAY_KEY = "config_msg_show_delay";
    public static String NEW_MSG_FATIGUE_CLOSE_KEY = "config_close_new_msgfati";
    public static String SEND_MSG_CLOSE_KEY = "config_close_send_msg";
    public static String POINT_VALID_TIME_KEY = "config_point_valid_time";
    /**
     * Log tag for every debug and error line written by this class.
     */
    public static String TAG = "ServerConfigManger";
    public static String POINT_VALID_SPACE_KEY = "config_point_valid_space";
    public static String DIALOG_CLOSE_KEY = "close_dialog_show";
    public static String MSG_VALID_ACTION_KEY = "config_msg_valid_action";
    public static String MSG_CONFIG_PULL_KEY = "pull_msgconfig_time";
    public static String MSG_OPEN_CHECK_DAYS_KEY = "config_msg_open_check_days";
    public static String CHECK_DATA_PULL_KEY = "pull_msgdata_time";
    public static String MSG_OPEN_CHECK_IDS_KEY = "config_msg_open_check_ids";
    public static String MSG_OTT_CLEAR_KEY = "clear_ott_msg_new_9";
    public static String MSG_CLOSE_CHANGE_SPM_KEY = "config_msg_close_change_spm";
    public static String OTT_ABANDON_KEY = "abandon_ott_msg";
    public static String MSG_ADD_CHECK_IDS_KEY = "config_msg_add_check_ids";
    public static String PUSH_PLAY_TIME_KEY = "show_play_push_time_new";
    public static String MSG_SHIELD_KEY = "config_msg_shield_key";
    public static String FULL_PLAY_MSG_KEY = "full_play_msg";
    public static String MSG_SHOW_SPACE_TIME_KEY = "msg_show_space_time";
    public static String MSG_CFG_UPD_TIME_KEY = "sql_msgconfig_time";
    public static String HOME_SHOW_DELAY_TIME_KEY = "home_show_delay_time";
    public static String HOME_FIRST_SHOW_DELAY_TIME_KEY = "first_home_show_delay_time";
    public static String DETAIL_SHOW_DELAY_TIME_KEY = "detail_show_delay_time";
    public static String HOME_POWER_DURATION_KEY = "home_power_msg_close_duration";
    public static String VIDEO_PARSE_MSG_KEY = "open_video_parse_msg";
    public static String SEND_ACCS_DELAY_KEY = "send_accs_server_delay_time";
    public static String RETRY_PULL_TIME_KEY = "retry_pull_time";
    public static String RETRY_PULL_COUNT_KEY = "retry_pull_count";
    public static String CDN_PULL_TIME_KEY = "cdn_pull_time";
    public static String RETRY_PULL_MTOP_KEY = "retry_pull_mtop_time";
    public static String ALERT_POPUP_KEY = "open_alert_popup_key";
    public static String DETAIL_EXIT_KEY = "open_detail_exit_key";
    public static String VIDEO_PUSH_DELAY_KEY = "show_video_push_delay_time";
    public static String PUSH_MESSAGE_SPACE_KEY = "open_push_message_space_time";
    public static String MESSAGE_CENTER_PULL_KEY = "message_center_pull_time";

    /**
     * An empty string keeps 5. A non-number makes Integer.valueOf throw before width is assigned,
     * so the catch path also returns 5. A parsed value below 1 is reset to 5. Example: "0" gives
     * 5, "8" gives 8, "abc" gives 5.
     */
    public static int getToastMsgCenterCount() {
        int width = 5;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getToastMsgCenterCount() debug==");
            }
            String value = ConfigProxy.getProxy().getValue(TOAST_COUNT_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                width = Integer.valueOf(value).intValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getToastMsgCenterCount()==" + width);
                }
                if (width < 1) {
                    width = 5;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Same pattern as the toast count with default 50, except that a value below 1 returns 50 from
     * inside the try. Example: "-3" gives 50, "120" gives 120, "abc" gives 50 through the catch.
     */
    public static int getMsgCenterListCountServer() {
        int i = 50;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getMsgCenterListCountServer() debug==");
            }
            String value = ConfigProxy.getProxy().getValue(LIST_COUNT_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                i = Integer.valueOf(value).intValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getMsgCenterListCountServer()==" + i);
                }
                if (i < 1) {
                    return 50;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static boolean isIotMessageConfigOpen() {
        boolean z = false;
        z = ConfigProxy.getProxy().getBoolValue(IOT_MESSAGE_CONFIG_KEY, false);
        return z;
    }

    public static boolean isAppExitMessageConfigOpen() {
        return ConfigProxy.getProxy().getBoolValue(EXIT_MESSAGE_CONFIG_KEY, false);
    }

    public static boolean isOtherPageClosed() {
        return ConfigProxy.getProxy().getBoolValue(OTHER_PAGE_CLOSE_KEY, false);
    }

    public static boolean isDorveBexMsgOn() {
        return ConfigProxy.getProxy().getBoolValue(FULL_PLAY_MSG_KEY, false);
    }

    /**
     * A parsed value of at least 60 is multiplied by 1000, and anything smaller or unparsable
     * gives 1800000. Example: "90" gives 90000, "59" gives 1800000, which is what a config of
     * "1800" would give.
     */
    public static long getEnterHomeSpaceServerTime() {
        long j = 1800000L;
        try {
            String value = ConfigProxy.getProxy().getValue(HOME_PULL_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getEnterHomeSpaceServerTime()==" + j);
                }
                if (j >= 60) {
                    j *= 1000;
                } else {
                    j = 1800000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Unlike most switches here, the default handed to the proxy is true.
     */
    public static boolean isBubbleMessageConfigOn() {
        return ConfigProxy.getProxy().getBoolValue(BUBBLE_MESSAGE_KEY, true);
    }

    /**
     * Default true, read without a try, so an exception from the proxy reaches the caller.
     */
    public static boolean isMsgOpenCheckDays() {
        return ConfigProxy.getProxy().getBoolValue(MSG_OPEN_CHECK_DAYS_KEY, true);
    }

    /**
     * The try makes an exception from the proxy return false, the same as the default.
     */
    public static boolean isFatigueCheckOpen() {
        boolean z = false;
        try {
            z = ConfigProxy.getProxy().getBoolValue(FATIGUE_CHECK_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    public static boolean isMsgOpenCheckIds() {
        return ConfigProxy.getProxy().getBoolValue(MSG_OPEN_CHECK_IDS_KEY, true);
    }

    public static boolean isDeleteNoMsgOpen() {
        return ConfigProxy.getProxy().getBoolValue(DELETE_NO_MSG_KEY, true);
    }

    public static boolean isDetailExitOpen() {
        return ConfigProxy.getProxy().getBoolValue(DETAIL_EXIT_KEY, false);
    }

    /**
     * Not scaled: the parsed number is returned as is when it is at least 100, otherwise 200.
     * Example: "150" gives 150, "50" gives 200.
     */
    public static long getRetryPullTime() {
        long j = 200L;
        try {
            String value = ConfigProxy.getProxy().getValue(RETRY_PULL_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getRetryPullTime()==" + j);
                }
                if (j < 100) {
                    j = 200L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Returns the raw string, or "" when the proxy gives null or empty (TextUtils.isEmpty covers
     * both) or throws, so callers never get null from this method.
     */
    public static String getAbandonMsgData() {
        String value;
        try {
            value = ConfigProxy.getProxy().getValue(OTT_ABANDON_KEY, "");
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "abandonMsgData() debug==" + value);
            }
            if (TextUtils.isEmpty(value)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * True for any non-empty value regardless of its text, so "false" or "0" still return true.
     * Only an empty or null value, or an exception, gives false.
     */
    public static boolean hasMtopMessageConfig() {
        boolean z = false;
        try {
            String value = ConfigProxy.getProxy().getValue(MTOP_MESSAGE_CONFIG_KEY, "");
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "openMtopMessageConfigData() debug==" + value);
            }
            if (!TextUtils.isEmpty(value)) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    public static boolean isCheckWindowAddView() {
        return ConfigProxy.getProxy().getBoolValue(CHECK_WINDOW_ADD_VIEW_KEY, true);
    }

    public static boolean isAlertPopupOpen() {
        return ConfigProxy.getProxy().getBoolValue(ALERT_POPUP_KEY, false);
    }

    public static boolean isClearOttMsgOn() {
        return ConfigProxy.getProxy().getBoolValue(MSG_OTT_CLEAR_KEY, false);
    }

    /**
     * The default is true, but an exception leaves z at false, so a failing read turns this switch
     * off rather than on.
     */
    public static boolean isPullMsgShowOpen() {
        boolean z = false;
        try {
            z = ConfigProxy.getProxy().getBoolValue(PULL_MSG_SHOW_KEY, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    public static boolean isChangeSpmClosed() {
        return ConfigProxy.getProxy().getBoolValue(MSG_CLOSE_CHANGE_SPM_KEY, false);
    }

    /**
     * Same null-to-empty handling as getAbandonMsgData, applied to the power message clear key.
     */
    public static String getClearMsgData() {
        String value;
        try {
            value = ConfigProxy.getProxy().getValue(POWER_MSG_CLEAR_KEY, "");
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getClearMsgData() debug==" + value);
            }
            if (TextUtils.isEmpty(value)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    public static boolean isPushMessageSpaceOpen() {
        return ConfigProxy.getProxy().getBoolValue(PUSH_MESSAGE_SPACE_KEY, true);
    }

    public static boolean isChannelMsgClosed() {
        boolean z = false;
        try {
            z = ConfigProxy.getProxy().getBoolValue(CHANNEL_MSG_CLOSE_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Here the default and the exception path both give true.
     */
    public static boolean isQrcodeImageLogoOpen() {
        boolean z = true;
        try {
            z = ConfigProxy.getProxy().getBoolValue(QRCODE_IMAGE_LOGO_KEY, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Like hasMtopMessageConfig, any non-empty string counts as set, whatever it contains.
     */
    public static boolean hasCloseDialogShow() {
        boolean z = false;
        try {
            String value = ConfigProxy.getProxy().getValue(DIALOG_CLOSE_KEY, "");
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "closeDialogShow() debug==" + value);
            }
            if (!TextUtils.isEmpty(value)) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Returned straight from the proxy without a try, so a proxy exception reaches the caller.
     * getAddCheckIds and getMsgShieldKey behave the same way.
     */
    public static String getMsgValidAction() {
        return ConfigProxy.getProxy().getValue(MSG_VALID_ACTION_KEY, "");
    }

    public static boolean isRegisterScreenBroadcastOpen() {
        return ConfigProxy.getProxy().getBoolValue(REGISTER_SCREEN_BROADCAST, true);
    }

    public static boolean isAppExitNativeDataClosed() {
        return ConfigProxy.getProxy().getBoolValue(APP_EXIT_DATA_KEY, false);
    }

    /**
     * Default 3 with no lower bound, so "0" or "-1" are returned as parsed. Only an empty or
     * unparsable value keeps 3.
     */
    public static int getPowerMsgCount() {
        int width = 3;
        try {
            String value = ConfigProxy.getProxy().getValue(POWER_MSG_SAVE_KEY, "");
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getPowerMsgCount() debug==" + value);
            }
            if (!TextUtils.isEmpty(value)) {
                width = Integer.valueOf(value).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Uses the proxy's long getter, so no string parsing happens here. Values of 20 and above are
     * returned without scaling, for example 30 stays 30.
     */
    public static long getMsgShowSpaceTime() {
        long j = 0;
        try {

            if (DebugConfig.DEBUG) {
                Log.d(TAG, "openShowSpaceTime() debug==");
            }

            j = ConfigProxy.getProxy().getLongValue(MSG_SHOW_SPACE_TIME_KEY, 0);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "openShowSpaceTime()==" + j);
            }
            // values below 20 turn the spacing off
            if (j < 20) {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    public static boolean isNewMsgFatigueClosed() {
        return ConfigProxy.getProxy().getBoolValue(NEW_MSG_FATIGUE_CLOSE_KEY, false);
    }

    public static boolean isTimeBoldOpen() {
        return ConfigProxy.getProxy().getBoolValue(TIME_BOLD_KEY, true);
    }

    public static boolean isSendMsgClosed() {
        return ConfigProxy.getProxy().getBoolValue(SEND_MSG_CLOSE_KEY, false);
    }

    public static boolean isVideoParseMsgOpen() {
        return ConfigProxy.getProxy().getBoolValue(VIDEO_PARSE_MSG_KEY, false);
    }

    public static String getAddCheckIds() {
        return ConfigProxy.getProxy().getValue(MSG_ADD_CHECK_IDS_KEY, "");
    }

    public static long getCheckConfigTime() {
        long j = 7200000L;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getCheckConfigTime() debug==");
                // In debug builds a positive debug.sign.time property wins and is returned
                // multiplied by 1000 before the remote config is read. A non-positive property
                // falls through to the remote value, and an unparsable one jumps to the catch and
                // returns 7200000.
                String str = SystemProperties.get("debug.sign.time");
                if (!TextUtils.isEmpty(str)) {
                    int intValue = Integer.parseInt(str);
                    if (intValue > 0) {
                        return intValue * 1000;
                    }
                }
            }

            // The remote value must exceed 10 to be used. Example: "10" gives 7200000, "11" gives
            // 11000.
            String value = ConfigProxy.getProxy().getValue(CHECK_DATA_PULL_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getCheckConfigTime()==" + j);
                }
                if (j > 10) {
                    j *= 1000;
                } else {
                    j = 7200000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same debug override and above-10 rule as getCheckConfigTime, with default 1200000. Example:
     * "30" gives 30000, "5" gives 1200000.
     */
    public static long getUpdatePullConfigTime() {
        long j = 1200000L;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getUpdatePullConfigTime() debug==");
                String str = SystemProperties.get("debug.sign.time");
                if (!TextUtils.isEmpty(str)) {
                    int intValue = Integer.parseInt(str);
                    if (intValue > 0) {
                        return intValue * 1000;
                    }
                }
            }

            String value = ConfigProxy.getProxy().getValue(MSG_CONFIG_PULL_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getUpdatePullConfigTime()==" + j);
                }
                if (j > 10) {
                    j *= 1000;
                } else {
                    j = 1200000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Unlike the other overridable getters, neither the debug property nor the remote value is
     * multiplied by 1000. Example: property "5" returns 5, remote "40" returns 40, and remote
     * values of 10 or less give 150.
     */
    public static long getUpdateSqlConfigTime() {
        long j = 150L;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getUpdateSqlConfigTime() debug==");
                String str = SystemProperties.get("debug.sign.time");
                if (!TextUtils.isEmpty(str)) {
                    int intValue = Integer.parseInt(str);
                    if (intValue > 0) {
                        return intValue;
                    }
                }
            }

            String value = ConfigProxy.getProxy().getValue(MSG_CFG_UPD_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getUpdateSqlConfigTime()==" + j);
                }
                if (j <= 10) {
                    j = 150L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Returns false on exception as well as by default, and logs the value read in debug builds.
     */
    public static boolean isSpmADoneClosed() {
        boolean z = false;
        try {
            z = ConfigProxy.getProxy().getBoolValue(CLOSE_SPMA_DONE, false);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "closeSpmADone() debug==" + z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * The key is a literal rather than a field. An empty string makes Integer.valueOf throw, so an
     * unset key lands in the catch and keeps 70. Values of 0 or below also keep 70. The debug log
     * sits after the catch, so it prints the final value on every path.
     */
    public static int getMaxProgress() {
        int width = 70;
        try {
            int intValue = Integer.valueOf(ConfigProxy.getProxy().getValue("new_track_progress_max", "")).intValue();
            if (intValue > 0) {
                width = intValue;
            }
        } catch (Exception e) {
            Log.e(TAG, "error");
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getMaxProgress=" + width);
        }
        return width;
    }

    /**
     * This and the typed getters down to getPointValidTime pass through whatever the proxy
     * returns, or the given default, with no range check.
     */
    public static int getAccountVerifyCount() {
        return ConfigProxy.getProxy().getIntValue(ACCOUNT_VERIFY_KEY, 2);
    }

    public static int getMsgShowDelay() {
        return ConfigProxy.getProxy().getIntValue(MSG_SHOW_DELAY_KEY, 1);
    }

    public static int getEventBackDelay() {
        return ConfigProxy.getProxy().getIntValue(EVENT_BACK_DELAY_KEY, 0);
    }

    public static long getValidMsgTime() {
        return ConfigProxy.getProxy().getLongValue(VALID_MSG_TIME_KEY, 30000L);
    }

    public static int getPointValidSpace() {
        return ConfigProxy.getProxy().getIntValue(POINT_VALID_SPACE_KEY, 2000);
    }

    public static long getPointValidTime() {
        return ConfigProxy.getProxy().getLongValue(POINT_VALID_TIME_KEY, 60000L);
    }

    /**
     * At least 60 is scaled by 1000, below that the result is 180000. Example: "60" gives 60000,
     * "30" gives 180000.
     */
    public static long getCdnServerDelayTime() {
        long j = 180000L;
        try {
            String value = ConfigProxy.getProxy().getValue(CDN_PULL_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getCDNServerDelayTime()==" + j);
                }
                if (j >= 60) {
                    j *= 1000;
                } else {
                    j = 180000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * The threshold is 2: "0" or "1" fall back to 2000, "2" is scaled to the same 2000, and "4"
     * gives 4000.
     */
    public static long getDetailShowDelayTime() {
        long j = 2000L;
        try {
            String value = ConfigProxy.getProxy().getValue(DETAIL_SHOW_DELAY_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getHomeShowDelayTime()==" + j);
                }
                if (j >= 2) {
                    j *= 1000;
                } else {
                    j = 2000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same debug override as getCheckConfigTime. Remote values above 10 are scaled, otherwise the
     * result is 600000, so "10" gives 600000 and "20" gives 20000.
     */
    public static long getShowPlayPushTime() {
        long j = 600000L;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getShowPlayPushTime() debug==");
                String str = SystemProperties.get("debug.sign.time");
                if (!TextUtils.isEmpty(str)) {
                    int intValue = Integer.parseInt(str);
                    if (intValue > 0) {
                        return intValue * 1000;
                    }
                }
            }

            String value = ConfigProxy.getProxy().getValue(PUSH_PLAY_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getShowPlayPushTime()==" + j);
                }
                if (j > 10) {
                    j *= 1000;
                } else {
                    j = 600000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    public static String getMsgShieldKey() {
        return ConfigProxy.getProxy().getValue(MSG_SHIELD_KEY, "");
    }

    /**
     * Values of 2 and above are scaled, so "1" gives the 5000 fallback while "2" gives only 2000.
     * Raising the config from 1 to 2 therefore shortens the result.
     */
    public static long getHomeShowDelayTime() {
        long j = 5000L;
        try {
            String value = ConfigProxy.getProxy().getValue(HOME_SHOW_DELAY_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getHomeShowDelayTime()==" + j);
                }
                if (j >= 2) {
                    j *= 1000;
                } else {
                    j = 5000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same threshold, scaling and default as getHomeShowDelayTime, read from its own key.
     */
    public static long getHomeFirstShowDelayTime() {
        long j = 5000L;
        try {
            String value = ConfigProxy.getProxy().getValue(HOME_FIRST_SHOW_DELAY_TIME_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getHomeFirstShowDelayTime()==" + j);
                }
                if (j >= 2) {
                    j *= 1000;
                } else {
                    j = 5000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same parse-and-fallback as getMaxProgress with default 1. An unset key, a non-number or a
     * value of 0 or below all give 1.
     */
    public static int getMovieProgress() {
        int width = 1;
        try {
            int intValue = Integer.valueOf(ConfigProxy.getProxy().getValue("new_track_progress_movie", "")).intValue();
            if (intValue > 0) {
                width = intValue;
            }
        } catch (Exception e) {
            Log.e(TAG, "error");
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getMovieProgress=" + width);
        }
        return width;
    }

    /**
     * Scaled when at least 60, otherwise 600000. Example: "60" gives 60000, "59" gives 600000.
     */
    public static long getSendAccsServerDelayTime() {
        long j = 600000L;
        try {
            String value = ConfigProxy.getProxy().getValue(SEND_ACCS_DELAY_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getSendAccsServerDelayTime()==" + j);
                }
                if (j >= 60) {
                    j *= 1000;
                } else {
                    j = 600000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same as getMovieProgress for its own literal key, default 1.
     */
    public static int getOtherProgress() {
        int width = 1;
        try {
            int intValue = Integer.valueOf(ConfigProxy.getProxy().getValue("new_track_progress_other", "")).intValue();
            if (intValue > 0) {
                width = intValue;
            }
        } catch (Exception e) {
            Log.e(TAG, "error");
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getOtherProgress=" + width);
        }
        return width;
    }

    /**
     * Not multiplied by 1000. Values below 1, or unparsable ones, fall back to 10.
     */
    public static long getRetryPullCount() {
        long j = 10L;
        try {
            String value = ConfigProxy.getProxy().getValue(RETRY_PULL_COUNT_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getRetryPullCount()==" + j);
                }
                if (j < 1) {
                    j = 10L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Scaled when at least 60, otherwise 120000. Example: "90" gives 90000.
     */
    public static long getRetryServerDelayTime() {
        long j = 120000L;
        try {
            String value = ConfigProxy.getProxy().getValue(RETRY_PULL_MTOP_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getRetryServerDelayTime()==" + j);
                }
                if (j >= 60) {
                    j *= 1000;
                } else {
                    j = 120000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * The threshold is strictly above 5: "5" falls back to 5000, which equals a scaled 5, and "6"
     * gives 6000.
     */
    public static long getVideoPushDelayTime() {
        long j = 5000L;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getVideoPushDelayTime() debug==");
            }
            String value = ConfigProxy.getProxy().getValue(VIDEO_PUSH_DELAY_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getVideoPushDelayTime()==" + j);
                }
                if (j > 5) {
                    j *= 1000;
                } else {
                    j = 5000L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Same at-least-60 rule with default 600000, read from the message center pull key.
     */
    public static long getSpaceServerData() {
        long j = 600000L;
        try {

            String value = ConfigProxy.getProxy().getValue(MESSAGE_CENTER_PULL_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                j = Long.valueOf(value).longValue();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getSpaceserverData()==" + j);
                }
                if (j >= 60) {
                    j *= 1000;
                } else {
                    j = 600000L;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * In debug builds a non-empty debug.exit.num property is returned as parsed with no positivity
     * check, and an unparsable one throws into the catch, giving 6. Otherwise the remote count
     * must be positive. An empty key also throws into the catch and gives 6.
     */
    public static int getAppExitMaxCount() {
        int width = 6;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getAppExitMaxCount() debug==");
                if (!TextUtils.isEmpty(SystemProperties.get("debug.exit.num"))) {
                    Log.d(TAG, "getAppExitMaxCount() right==");
                    return Integer.valueOf(SystemProperties.get("debug.exit.num")).intValue();
                }
            }

            int intValue = Integer.valueOf(ConfigProxy.getProxy().getValue("new_track_count", "")).intValue();
            if (intValue > 0) {
                width = intValue;
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "error");
        }
        return width;
    }

}
