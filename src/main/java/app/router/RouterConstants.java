/*
 * Holds shared extra keys, action names, schemes, URIs and request and result codes used when
 * routes are built and read, together with several non-final static fields that act as
 * process-wide mutable state.
 */
package app.router;

import com.yunos.tv.dmode.AliTvConfig;

import app.account.AppInfo2;

public class RouterConstants {

    public static int currentMode;
    /**
     * defaultMode starts at -1, while currentMode starts at 0 by Java default; both can be
     * reassigned anywhere.
     */
    public static int defaultMode = -1;
    public static final String KNAV_DISABLE_CHILDLOCK_CHECK = "nav_disable_childlock_check";
    public static final String KNAV_DISABLE_NETWORK_KEY = "nav_disable_networkcheck";

    /**
     * These action names are bare strings, matched as route paths or actions rather than full
     * URIs.
     */
    public static final String MODULE_PARENT = "goto_parent";
    public static final String ACTION_GO_PARENTS_CHANNEL_PAGE = "parents_channel";
    public static final String ACTION_CHILD_CATALOG = "child_catalog";
    public static final String ACTION_RECOMMEND = "recommend";
    public static final String ACTION_TEMPORARY_UNLOCK = "temporary_unlock";
    public static final String ACTION_BLACKLIST = "blacklist";
    public static final String ACTION_TO_HOME = "home";
    public static final String ACTION_TO_LAUNCHER = "launcher";
    public static final String ACTION_TO_SEARCH = "search";
    public static final String ACTION_TO_HISTORY = "history";
    public static final String ACTION_CHILD_MANAGER = "child_manager";
    public static final String ACTION_PROGRAM_DETAIL = "program_detail";
    /**
     * 执行码
     */
    public static final int ACTION_TYPE_VALIDATE_LOCK = 1;
    public static final int ACTION_TYPE_ENABLE_LOCK = 3;

    /**
     * Same value, 1, as ACTION_TYPE_VALIDATE_LOCK, so the two cannot be told apart by value alone.
     */
    public static final int REQUEST_CODE_LOCK = 1;
    /**
     * validate结果码
     */
    public static final int RESULT_CODE_VALIDATE_SUCCESS = 100;
    public static final int RESULT_CODE_VALIDATE_FAILED = 101;

    public static final String ACTION_CHILD_LOCK_VALIDATE = "validate_lock";
    public static final String ACTION_CHILD_LOCK_VALIDATE_HOME_ENMODE = "ACTION_CHILD_LOCK_VALIDATE_HOME_ENMODE";
    public static final String ACTION_CHILD_LOCK_MANAGER = "childlock_manager";
    /**
     * openLock结果码
     */
    public static final int RESULT_CODE_OPEN_SUCCESS = 200;
    public static final int RESULT_CODE_OPEN_FAILED = 201;

    public static final String KEY_RESULT_TYPE = "resultType";
    /**
     * Not final, so any caller can change it at runtime.
     */
    public static int invalidCode = -3;
    /**
     * Result of a start that went through.
     */
    public static int lockStatus = 0;
    public static final String KEY_CHILD_MODE = "child_mode";
    public static final String CATEGORY_COMMON_HOME = "android.intent.category.COMMON_HOME";
    /*route path*/
    public static final String URI_PARENTS_CHANNEL = "tv_parents://parents_channel";
    public static final String ACTION_TAB = "tab";
    public static final String ACTION_SYSTEM_HOME = "__system_home__";
    public static final String KEY_CHAIN_ID = "chain_id";
    /**
     * Router.runInterceptors stores the PageLoadStats id under this key.
     */
    public static final String KEY_STATISTICS_TOKEN = "statistics_token";

    public static final String VALUE_BACK_TO_RETURN = "back_to_return";

    /**
     * Scheme string for app store links.
     */
    public static final String SCHEMA_APP_STORE = "appstore";

    public static final String SCHEME_ACCOUNT = "account_sdk";
    public static final String HOST_START = "start";

    public static final String DISPATCH_HOST = "child_dispatch";
    public static final String ACTION_TO_CATALOG = "age_list";
    public static final String KEY_JUMP_URI = "jump_uri";
    public static final String ACTION_TO_FAVOR = "collect";
    /**
     * Full URI built from its own scheme and host, not from this app's scheme.
     */
    public static final String URI_HOME_SHELL = "yunostv_homeshell://start_home";
    public static final String ACTION_FLOATING_HOME = "com.yunos.tv.homeshell.FLOATING_HOME";
    public static final String ACTION_HOME_HALL ="com.yunos.intent.action.HOMESHELL_HALL";
    public static final String ACTION_START_HOME ="start_home";
    public static final String ACTION_TO_LIMIT_DESK = "limit_desk";
    public static final String ACTION_PICBOOK_PLAYER = "picbook_player";
    public static final String SCHEME_YINGSHI_ORIGIN = "yunostv_yingshi";
    public static final String ACTION_EN_MODE = "en_mode";
    public static final String SCHEME_CHILD_ORIGINAL = "tv_child";
    /**
     * KEY_TYPE has no space before its value but works the same as the other keys.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE ="type";
    public static final String KEY_CORRECT_EXIT_CHILD = "correct_exit_child";

    /**
     * Paired keys carrying a target URI and an action for a later jump.
     */
    public static final String KEY_GOTO_URI = "goto_uri";
    public static final String KEY_GOTO_ACTION = "goto_action";

    public static final String ACTION_CARTOON = "cartoon_star";
    public static final String ACTION_CARTOON_DETAIL = "cartoon_star_detail";

    /**
     * Query parameter names; the constant name does not always match the string, as with
     * PARAM_FILE_INDEX, whose value is sequence.
     */
    public static final String PARAM_PROGRAM_ID = "id";
    public static final String PARAM_SHOW_ID = "showId";
    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_VIDEO_ID = "videoId";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_FILE_INDEX = "sequence";

    /**
     * Intent action strings for opening system network and settings screens.
     */
    public static final String ACTION_NETWORK_SETTINGS = "android.settings.NETWORK_SETTINGS";
    public static final String ACTION_MI_TV_SETTINGS = "com.xiaomi.mitv.settings.SETTINGS";


    /**
     * Reads the scheme from AliTvConfig on every call rather than caching it.
     */
    public static String getAppScheme3() {
        return AliTvConfig.getInstance().getAppScheme();
    }

    /**
     * Returns the value of AppInfo2.getAppScheme2, a different source than getAppScheme3.
     */
    public static String getAppKey() {
        return AppInfo2.getAppScheme2();
    }

}
