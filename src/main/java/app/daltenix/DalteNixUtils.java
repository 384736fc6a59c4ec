/*
 * Static helpers for the picture-book player. They read and write three boolean preferences in
 * PreferenceStore, look up a locally stored book by id, toggle the window's keep-screen-on flag,
 * and show or hide a player layer by id. The class keeps no state of its own; each call goes
 * straight to the shared preference store, database singleton, window or layer manager.
 */
package app.daltenix;

import android.app.Activity;
import android.view.WindowManager;

import app.core.config.PreferenceStore;
import app.exception.ExceptionHandler;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.yc.main.db.LocalPicBookInfo;
import com.yc.main.db.DalteNixDatabase;
import com.youku.pbplayer.player.RensaRoContext;

/**
 * 绘本播放器工具类
 */
public class DalteNixUtils {
    /**
     * Each getter and its matching setter use the same key constant, so a value written by the
     * setter is what the getter reads back.
     */
    public static final String KET_AUTO_TURN_PAGE = "auto_turn_page";
    public static final String KEY_AUTO_READ = "auto_read";
    public static final String KEY_RENSARO_GUIDE_SHOWED = "rensaro_guide_showed";

    /**
     * An unset key reads as true, so auto read and auto page turning start enabled.
     */
    public static boolean isAutoRead() {
        return PreferenceStore.getInstance().getBoolean(KEY_AUTO_READ, true);
    }

    public static boolean isAutoTurnPage() {
        return PreferenceStore.getInstance().getBoolean(KET_AUTO_TURN_PAGE, true);
    }

    /**
     * An unset key reads as false, so the guide is shown until markGuideShown stores true.
     */
    public static boolean shouldShowGuide() {
        return !PreferenceStore.getInstance().getBoolean(KEY_RENSARO_GUIDE_SHOWED, false);
    }

    public static void markGuideShown() {
        PreferenceStore.getInstance().putBoolean(KEY_RENSARO_GUIDE_SHOWED, true);
    }

    public static void setAutoRead(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(KEY_AUTO_READ, enabled);
    }

    public static void setAutoTurnPage(boolean auto) {
        PreferenceStore.getInstance().putBoolean(KET_AUTO_TURN_PAGE, auto);
    }

    /**
     * Returns null when the database instance is null. Otherwise it returns the DAO result for
     * bookId, which the DAO decides.
     */
    public static LocalPicBookInfo loadBookInfo(Activity activity, long bookId) {
        return DalteNixDatabase.getInstance(activity) != null ?
                DalteNixDatabase.getInstance(activity).getPicBookDao().getPicBookInfo(bookId) :
                null;
    }

    public static void setKeepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }

    /**
     * A layer data-source failure goes to ExceptionHandler and is not rethrown, so the caller
     * cannot tell whether the layer changed.
     */
    public static void setLayerVisible(RensaRoContext context, String id, boolean visible) {
        try {
            if (visible) {
                context.getLayerManager().showLayer(id);

            } else {
                context.getLayerManager().hideLayer(id);

            }

        } catch (LMLayerDataSourceException e) {
            ExceptionHandler.handle(e);

        }
    }
}
