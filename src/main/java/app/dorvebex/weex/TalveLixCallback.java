/*
 * Carries out commands from the Weex container on the player, reaching it through the owning
 * DorveBexWeexHelper's weak video manager and context references. enterScaleDownMode2 and
 * exitScaleDownMode2 work as a pair around the owner's enteredScaleDownMode flag. Enter shrinks
 * the full-screen video view into a rect beside a dialog and sets the flag; exit restores the view
 * and clears the flag. Each refuses to act unless the player exists and is full screen.
 * getVideoState2 reports the player state as JSON, and the focus and H5 downgrade callbacks only
 * log.
 */
package app.dorvebex.weex;

import android.util.DisplayMetrics;
import android.util.Log;

import app.message.util.PushPopLogger;

import com.youku.raptor.framework.resource.ResourceKit;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.manager.TalveLixProxy;
import com.yunos.tv.playvideo.IBaseVideoManager;

import org.json.JSONObject;

/**
 * 管理 Weex Container 同 {@link IBaseVideoManager} 的对接
 */
public class TalveLixCallback implements TalveLixProxy.WeexCommandListener {

    public final DorveBexWeexHelper owner;

    public TalveLixCallback(DorveBexWeexHelper helper) {
        this.owner = helper;
    }

    @Override
    public boolean enterScaleDownMode2(final int dialogWidth) {
        Log.i(DorveBexWeexHelper.LOG_TAG, "weex_for_detail enterScaleDownMode: dialogWidth = " + dialogWidth);
        if (DorveBexWeexHelper.isEnteredScaleDownMode(owner)) {
            // When already scaled down, returning false keeps a second command from shrinking the
            // view again.
            return false;
        } else if (DorveBexWeexHelper.getManagerRefForEnterCheck(owner) == null || DorveBexWeexHelper.getManagerRefForEnterLookup(owner).get() == null) {
            return false;
        } else if (DorveBexWeexHelper.getContextRefForScale(owner) == null) {
            return false;
        } else if (!DorveBexWeexHelper.getFullScreenManagerRef(owner).get().isFullScreen()) {
            return false;
        } else {
            // The flag is set before the display metrics are read, so it stays set whatever the
            // steps below do; only exitScaleDownMode2 or setVideoManager clears it.
            DorveBexWeexHelper.setEnteredScaleDownMode(owner, true);
            DisplayMetrics dm = DorveBexWeexHelper.getContextRef(owner).get().getResources().getDisplayMetrics();
            if (dm != null) {
                int sw = dm.widthPixels, sh = dm.heightPixels;
                // Index 0 is 0 and index 2 is the screen width minus the dialog width (converted
                // from dp). Index 3 is index 2 divided by 1.778, and index 1 is the gap that
                // centres index 3 on the screen height. For example, a 1920x1080 screen with a 600
                // px dialog gives rect[2]=1320, rect[3]=742 (1320/1.778=742.4, truncated) and
                // rect[1]=(1080-742)/2=169.
                int[] rect = new int[4];
                rect[0] = 0;
                rect[2] = sw - ResourceKit.dpToPixel(DorveBexWeexHelper.getDialogContextRef(owner).get(), dialogWidth);
                rect[3] = (int) ((rect[2] * 1.0) / 1.778);
                rect[1] = (sh - rect[3]) / 2;
                try {
                    // Any Throwable from the video view is only printed, and the method still
                    // reports true.
                    DorveBexWeexHelper.getManagerRefForEnter(owner).get().getVideoView().enterMMode(true, rect);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public void showActivityFocus2() {
        Log.d(DorveBexWeexHelper.LOG_TAG, "weex_for_detail showActivityFocus");
    }

    @Override
    public void hideActivityFocus2() {
        Log.d(DorveBexWeexHelper.LOG_TAG, "weex_for_detail hideActivityFocus");
    }

    @Override
    public void setDowngradeToH52(final boolean downgradeToH5) {
        Log.d(DorveBexWeexHelper.LOG_TAG, "weex_for_detail setDowngradeToH5=" + downgradeToH5);
    }

    @Override
    public Object getVideoState2() {
        PushPopLogger.logInfo(DorveBexWeexHelper.LOG_TAG, "weex_for_detail: getVideoState = ");
        // Values are written as strings, not as JSON booleans or numbers, for example
        // "is_playing":"true". vid falls back to an empty string when there is no current program,
        // and with no manager only is_playing="false" is written.
        JSONObject state = new JSONObject();
        try {
            if (DorveBexWeexHelper.getManagerRef(owner).get() != null) {
                ProgramRBO programRBO = DorveBexWeexHelper.getManagerRefForProgram(owner).get().getCurrentProgram();
                state.put("is_playing", DorveBexWeexHelper.getManagerRefForPlaying(owner).get().isPlaying()+"");
                state.put("is_fullscreen", DorveBexWeexHelper.getManagerRefForFullScreenState(owner).get().isFullScreen()+"");
                state.put("position", DorveBexWeexHelper.getManagerRefForPosition(owner).get().getCurrentPosition()+"");
                state.put("vid", (programRBO != null)?programRBO.fileId : "");
            } else {
                state.put("is_playing", "false");
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return state;
    }

    @Override
    public void exitScaleDownMode2() {
        Log.i(DorveBexWeexHelper.LOG_TAG, "weex_for_detail exitScaleDownMode=" + DorveBexWeexHelper.isEnteredScaleDownMode(owner));
        if (!DorveBexWeexHelper.isEnteredScaleDownMode(owner)) {
            Log.e(DorveBexWeexHelper.LOG_TAG, "weex_for_detail mHasEnterScaleDownMode return");
            return;
        }

        if (DorveBexWeexHelper.getManagerRefForExit(owner) == null || DorveBexWeexHelper.getManagerRefForExitCheck(owner).get() == null) {
            Log.e(DorveBexWeexHelper.LOG_TAG, "weex_for_detail null return");
            return;
        }

        // Outside full screen the exit is refused and the flag stays set, so enterScaleDownMode2
        // keeps returning false until an exit in full screen, or a new video manager, clears it.
        if (!DorveBexWeexHelper.getManagerRefForExitFullScreen(owner).get().isFullScreen()) {
            Log.e(DorveBexWeexHelper.LOG_TAG, "weex_for_detail !isFullScreen return");
            return;
        }

        DorveBexWeexHelper.setEnteredScaleDownMode(owner, false);

        try {
            Log.e(DorveBexWeexHelper.LOG_TAG, "weex_for_detail exitMMode");
            DorveBexWeexHelper.getManagerRefForExitMode(owner).get().getVideoView().exitMMode(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
