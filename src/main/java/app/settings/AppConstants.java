/*
 * Deprecated holder of app-wide constants: cache directory names and sizes, image-size suffixes,
 * animation timings, request codes, key strings and a broadcast action. Both cache sizes work out
 * to 10 * 1024 * 1024 = 10,485,760 bytes. Most fields are final. The version strings and the three
 * key fields are public static and non-final, so any code can reassign them at run time.
 */
package app.settings;

@Deprecated
public class AppConstants {
    /**
     * 数据缓存目录
     */
    public static final String FROST_CACHE_DIR = "frost";

    public static final String BG_CACHE_DIR = "bg";

    public final static String PACKAGE_NAME = "com.yunos.tv.yingshi.boutique";

    public final static String SERVER_URL_AD = "https://tvadvert.example/";

    /**
     * Versions of the child, shop and hot recommend modules' data; the compliance settings may
     * replace them at start.
     */
    public static String versionChild = "1.0";
    public static String versionShop = "1.0";
    public static String versionHotRecommend = "1.0";

    /**
     * All three key fields start with the same value and can be reassigned at run time.
     */
    public static String APP_KEY = "YOUR_APP_KEY";

    public static String APP_KEY_BACKUP = "YOUR_APP_KEY";

    public static String APP_KEY_FALLBACK = "YOUR_APP_KEY";
    /**
     * Hex 0x0003 equals 3.
     */
    public final static int ATTR_TYPE_HOT = 0x0003;

    /**
     * 缓存大小：10MB
     */
    public static final int FROST_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * 缓存大小：10MB
     */
    public static final int BG_CACHE_SIZE = 10 * 1024 * 1024;

    public static final int THREAD_ID_1 = 1;

    public static final int THREAD_ID_2 = 2;
    /**
     * 高斯模糊的半径
     */
    public static final int FROST_RADIUS = 10;

    /**
     * Image-size suffixes come in two forms, "@<w>w_<h>h" and "_<w>x<h>".
     */
    public static final String IMAGE_SIZE_135x87 = "@135w_87h";

    public static final String IMAGE_SIZE_240x320 = "@360w_480h";

    public static final String IMAGE_SIZE_240x240 = "@240w_240h";

    public static final String IMAGE_SIZE_240x156 = "@360w_234h";

    public static final String IMAGE_SIZE_240x360 = "@240w_360h";

    public static final String IMAGE_SIZE_234x312 = "@234w_312h";

    public static final String IMAGE_SIZE_310x240 = "@310w_240h";

    public static final String IMAGE_SIZE_368x240 = "@368w_240h";

    public static final String IMAGE_SIZE_962x260 = "@962w_260h";
    public static final String IMAGE_SIZE_228x342 = "_228x342";
    public static final String IMAGE_SIZE_280x380 = "_280x380";

    public static final String IMAGE_SIZE_300x256 = "_300x255";

    public static final String IMAGE_SIZE_340x460 = "_340x460";
    public static final String IMAGE_SIZE_348x228 = "@348w_228h";

    public static final String IMAGE_SIZE_270x360 = "@270w_360h";


    public static final String IMAGE_SIZE_302x484 = "@453w_726h";

    public static final String IMAGE_SIZE_488x320 = "@732w_480h";


    public final static int TIME_CARD_ANIM = 500;

    public final static int TIME_TRANS_BG = 400;

    public final static int TIME_MASK_FADE = 200;

    public final static int TIME_IMAGE_FADE = 500;

    public final static int FRAME_IMAGE_FADE = 8;

    public final static int FLOATVIEW_FRAME = 15;

    public final static int REQ_CODE_FROM_FAVORACTIVITY = 101;


    public final static int REQ_CODE_FROM_YINGSHIACTIVITY = 102;

    public final static int REQ_CODE_NET_SETTING = 103;

    public final static String NEW_IMAGE_URL_SERVER = "images.example";

    public final static int YINGSHI_TEXT_MASK_TIME_ALPHA = 500;

    public final static int TIME_BLUE_TIP = 200;

    public final static int YOUKU_FROM = 0x7;

    public final static int LAST_PLAY_FETCH_NUM = 10;

    public final static String BROADCAST_BUY_SUCCESS_ACTION = "com.yunos.tv.yingshi.buy.success";
}
