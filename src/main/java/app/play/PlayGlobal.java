/*
 * Holds process-wide static playback settings and caches: image URL size suffixes, a bitmap cache
 * keyed by string that holds soft references, a timestamp map and a default placeholder drawable.
 * initDefaults must run before defaultDrawable or defaultDrawableRes are read; until then they
 * stay null and 0.
 */
package app.play;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.res3.DrawableIds;

import com.yunos.tv.utils.ResUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PlayGlobal {
    public static final String TAG = "PlayGlobal";

    public static boolean useCache = true;

    /**
     * 新的图片服务器
     */
    public static final String NEW_IMAGE_URL_SERVER = "galitv.alicdn.com";
    public static final String IMAGE_SIZE_560x315 = "@560w_315h_1e_1c";
    public static final String IMAGE_SIZE_262x393 = "@262w_393h_1e_1c";
    public static final String IMAGE_SIZE_270x360 = "@270w_360h";
    public static final String DERAULT_YINGSHI_CARD = "default_yingshi_270_360";

    public static final int FRAME_IMAGE_FADE = 8;

    /**
     * bitmap缓存
     */
    public static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public static Drawable defaultDrawable;
    public static int defaultDrawableRes;

    public static boolean useSnapshotCache = true;

    public static Map<String, Long> timestampCache = new HashMap<>();

    /**
     * Both fields end up pointing at the same default item background, one as a resolved Drawable
     * and one as its resource id.
     */
    public static void initDefaults() {
        defaultDrawable = ResUtils.getDrawable(DrawableIds.item_default_bg);
        defaultDrawableRes = DrawableIds.item_default_bg;
    }
}
