/*
 * Switches the player's video view between full screen and a small window for popups on detail
 * pages. Both switches are posted to a main-looper Handler as EnterMVideoModeTask and
 * ExitMVideoModeTask. They run in post order and reach this object's fields through the static
 * accessors below. Width and height are shared state: enter fills them from the full-screen view,
 * and exit requires them to be positive.
 */
package app.message.ui.popup.weex.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.playvideo.IBaseVideoManager;

public class MVideoModeHandler {
    public Handler mainHandler;
    public IBaseVideoManager videoManager;
    /**
     * -1 means the size has not been captured yet, and both tasks test the sign.
     */
    public int videoWidth = -1;
    public int videoHeight = -1;
    /**
     * Fixed at construction, and a context that is not an Activity leaves it false.
     */
    public boolean detailPage = false;

    public MVideoModeHandler(Context context,IBaseVideoManager videmanager) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.videoManager = videmanager;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity == null){
                return;
            }
            String longName = activity.getLocalClassName();
            if (!TextUtils.isEmpty(longName)) {
                // Any local class name containing the text counts, wherever it appears.
                detailPage = longName.contains("DetailActivity");
            }
        }
    }

    public boolean isDetailPage(){
        return detailPage;
    }

    public void exitMVideoMode() {
        if (DebugConfig.DEBUG) {
            Log.d("WXMVideoModeHandler", "weex_for_detail exitMVideoMode isDetail:" + detailPage);
        }
        mainHandler.post(new ExitMVideoModeTask(this));
    }

    public void enterMVideoMode() {
        mainHandler.post(new EnterMVideoModeTask(this));
    }

    public final void slideVideoToPos(int[] dp) {
        if (DebugConfig.DEBUG) {
            Log.d("WXMVideoModeHandler", "weex_for_detail slideVideoToPos isDetail:" + detailPage);
        }
        // Receives the {x, y, width, height} pixel array built by EnterMVideoModeTask.
        videoManager.getVideoView().enterMMode(true, dp);
    }

    public static IBaseVideoManager getVideoManager(MVideoModeHandler handler) {
        return handler.videoManager;
    }

    /**
     * Returns the value just stored.
     */
    public static int setVideoWidth(MVideoModeHandler handler, int width){
        handler.videoWidth = width;
        return handler.videoWidth;
    }

    public static int setVideoHeight(MVideoModeHandler handler, int height){
        handler.videoHeight = height;
        return handler.videoHeight;
    }

    public static int getVideoWidth(MVideoModeHandler handler){
        return handler.videoWidth;
    }

    public static int getVideoHeight(MVideoModeHandler handler){
        return handler.videoHeight;
    }

    public static boolean isDetailPage(MVideoModeHandler handler){
        return handler.detailPage;
    }

    public static int dpToPx(float dp){
        return dpToPx(OneService.getApplication().getApplicationContext(), dp);
    }

    public static int dpToPx(Context context, float dp){
        // Without a context the dp value is only rounded, as if the density were 1.
        if(context == null) {
            return Math.round(dp);
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds half up: 426 dp at density 1.5 is 639 px, and 147 dp
        // gives 220.5 plus 0.5, which truncates to 221.
        return (int)((double)(dp * scale) + 0.5);
    }

    public static void slideVideo(MVideoModeHandler handler,int[] dp){
        handler.slideVideoToPos(dp);
    }
}
