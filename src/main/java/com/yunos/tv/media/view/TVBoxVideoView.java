/*
 * Wraps the player proxy view as a TV video view that routes player callbacks, input and layout
 * changes to its helpers. Video state changes and ad remaining-time ticks are fanned out to two
 * listener slots each; state changes also go to the logo view, and calls arriving off the main
 * thread are posted to the UI handler first. Key and touch events go to the attached media
 * controller before the superclass, except during ads. Window modes rewrite the superclass's
 * shared container layout params and full-size fields. Definition-change callbacks drive a lazily
 * created hint manager that is hidden whenever new video info or a definition is set.
 */
package com.yunos.tv.media.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.media.listeners.ControllerShowTask;
import app.media.listeners.Ever4kCheckTask;
import app.media.listeners.FirstPlayShowTask;
import app.media.listeners.PassportCookieTask;
import app.media.listeners.VideoStateNotifier;
import app.play.feature.core.manager.CubicDataManager;
import app.play.ui.NotPaidDiscountFragment;
import app.play.ui.SwitchPictureHintViewManager;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds2;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.media.ITvVideo;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.DefinitionChangingInfo;
import com.yunos.tv.player.entity.DefinitionChangingState;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaController;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;
import com.yunos.tv.playvideo.widget.VideoLogoView;

public class TVBoxVideoView extends VideoViewProxy implements ITvVideo, IVideo.VideoStateChangeListener, IBaseVideo.OnAdRemainTimeListener {
    public static final String TAG = "TVBoxVideoView";


    public static final int TS_MAX_TIME = 1000;

    /**
     * Action of the local broadcast sent from sendCreatedBroadcast each time the view is attached
     * to a window.
     */
    public static final String TVBOX_VIDEO_VIEW_CREATED = "com.yunos.tv.media.view.tvboxvideoview.created";

    /**
     * Static, so it is shared by every instance in the process; checkForPlayerChecker sets it the
     * first time a qualifying definition is applied, after which the shown code never starts the
     * check task again.
     */
    public static boolean mEverCheck4KPlay;

    /**
     * Two slots per callback type let an outside caller and a media center view listen at the same
     * time without replacing each other.
     */
    public IVideo.VideoStateChangeListener mOnVideoStateChangeListener;
    public IVideo.VideoStateChangeListener mOnVideoStateChangeListenerForMediaCenterView;
    public IBaseVideo.OnAdRemainTimeListener mOnAdRemainTimeListener;
    public IBaseVideo.OnAdRemainTimeListener mOnAdRemainTimeListenerForMediaCenterView;

    public IVideo.OnPreparingTimeoutListener mOnPreparingTimeoutListener;
    public String mSdkParams;

    public IMediaController mMediaController;
    public VideoLogoView mLogoView;

    public boolean mIsCustomError = false;
    public boolean mIsInMVideoMode = false;
    /**
     * Updated only when the superclass accepts a new speed, so it stays 0f until the first
     * successful setPlaySpeed.
     */
    public float mPlaySpeed;

    public CubicDataManager mCubicDataManager;
    /**
     * Holds the text returned by getVideoName, already formatted by whichever setToPlayVideoName
     * overload ran last.
     */
    public String toPlayVideoName = null;
    public SwitchPictureHintViewManager switchPictureHintViewManager;
    public NotPaidDiscountFragment insertAdHintViewManager;

    public TVBoxVideoView(Context context) {
        super(context);
        init();
    }

    public TVBoxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TVBoxVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here. Registering through super matters because this class overrides
     * setOnAdRemainTimeListener to store an outside target, so the base view reports to this
     * object, which then forwards.
     */
    private void init() {
        mLogoView = new VideoLogoView(getContext(), this);
        super.setOnAdRemainTimeListener(this);
    }

    /**
     * Wires the controller to this view. It is enabled only if playback is already under way, and
     * only then is FirstPlayShowTask posted to the UI handler. A null controller makes this a
     * no-op.
     */
    private void attachMediaController() {
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            mMediaController.setEnabled(isInPlaybackState());

            if (isInPlaybackState()) {
                mUIHandler.post(new FirstPlayShowTask(this));
            }
        }
    }

    @Override
    public IMediaController getMediaController() {
        return mMediaController;
    }

    public PlaybackInfo getPlaybackInfo() {
        return mPlaybackInfo;
    }

    @Override
    public void setMediaController(IMediaController controller) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "setMediaController");
        }
        // The old controller is disposed before it is replaced. Passing null disposes the current
        // one and leaves none attached.
        if (mMediaController != null) {
            mMediaController.dispose();
        }
        mMediaController = controller;
        attachMediaController();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // When destroy is being ignored, the controller survives detachment. Otherwise it is
        // disposed, but the field still refers to it.
        if (getIgnoreDestroy()) {
            return;
        }
        if (mMediaController != null) {
            mMediaController.dispose();
        }
    }

    /**
     * 切换全屏与非全屏
     */
    public void toggleScreen() {
        if (isFullScreen()) {
            unFullScreen();
        } else {
            fullScreen();
        }
    }

    @Override
    public void onStateChange(final int state) {
        // On the main thread, listeners are called directly in a fixed order: the outside
        // listener, then the media center listener, then the logo view. From any other thread,
        // VideoStateNotifier is posted to the UI handler instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mOnVideoStateChangeListener != null) {
                mOnVideoStateChangeListener.onStateChange(state);
            }
            if (mOnVideoStateChangeListenerForMediaCenterView != null) {
                mOnVideoStateChangeListenerForMediaCenterView.onStateChange(state);
            }
            if (mLogoView != null) {
                mLogoView.onVideoStateChanged(state);
            }
        } else {
            mUIHandler.post(new VideoStateNotifier(this, state));
        }
    }

    @Override
    public void fullScreen() {
        super.fullScreen();
        // The remote config flag defaults to true, so the image memory cache is cleared on
        // entering full screen unless it is turned off.
        if (ConfigProxy.getProxy().getBoolValue("ottsdk_full_screen_clear_mem", true)) {
            ImageLoader.clearMemoryCache();
        }
        if (mLogoView != null) {
            mLogoView.onFullScreenChanged(true);
        }
        // Only on IoT-type devices is a ControllerShowTask posted after going full screen.
        if (DModeProxy.getProxy().isIOTType()) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "fullScreen");
            }
            mUIHandler.post(new ControllerShowTask(this));
        }
    }

    @Override
    public void unFullScreen() {
        super.unFullScreen();
        if (mLogoView != null) {
            mLogoView.onFullScreenChanged(false);
        }
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        // The cached speed changes only when the superclass reports success. A rejected speed
        // leaves the previous value.
        boolean ret = super.setPlaySpeed(speed);
        if (ret) {
            mPlaySpeed = speed;
        }
        return ret;
    }

    public float getPlaySpeed() {
        return mPlaySpeed;
    }

    /**
     * windowLocation is read as {left, top, width, height}. For example, {100, 50, 640, 360} gives
     * margins of 100 and 50, a size of 640x360 and LEFT|TOP gravity. A null array, a length other
     * than 4, or a non-positive width or height falls back to the size from dimension resources,
     * centred. The full-size fields are updated even when needUpdateLayout is false.
     */
    public void enterMMode(boolean needUpdateLayout, int[] windowLocation) {
        int left = 0;
        int top = 0;
        int gravity = 0;
        if (windowLocation == null || windowLocation.length != 4 || windowLocation[2] <= 0 || windowLocation[3] <= 0) {
            gravity = 0;
            left = 0;
            top = 0;
            mFullWidth = Resources.getDimensionPixelSize(getResources(), DimenIds.bkbx_width);
            mFullHeight = Resources.getDimensionPixelSize(getResources(), DimenIds.bkbx_height);
        } else {
            gravity = 1;
            left = windowLocation[0];
            top = windowLocation[1];
            mFullWidth = windowLocation[2];
            mFullHeight = windowLocation[3];
        }
        if (needUpdateLayout && flContainer != null) {
            flParams.width = mFullWidth;
            flParams.height = mFullHeight;
            flParams.leftMargin = left;
            flParams.topMargin = top;
            // The gravity flag is 0 for the fallback case, which centres the view, and 1 when an
            // explicit position was given, which pins it to the top-left corner.
            flParams.gravity = (gravity == 0) ? Gravity.CENTER : (Gravity.LEFT | Gravity.TOP);
            flContainer.updateViewLayout(this, flParams);
            flContainer.setBackgroundResource(DrawableIds.black_bg);
        }
        mIsInMVideoMode = true;
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "enterMMode");
        }
    }

    /**
     * Undoes enterMMode. The container params go back to MATCH_PARENT with no margins, and the
     * full size becomes the default display's pixel size.
     */
    public void exitMMode(boolean needUpdateLayout) {
        if (needUpdateLayout) {
            if (flContainer != null) {
                flParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                flParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                flParams.leftMargin = 0;
                flParams.topMargin = 0;
                flParams.gravity = Gravity.CENTER;
                flContainer.updateViewLayout(this, flParams);
            }
        }
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        mFullWidth = metric.widthPixels;
        mFullHeight = metric.heightPixels;
        // Goes through this class's override, so the logo view is also told the view is full
        // screen.
        setIsFullScreen(true);
        mIsInMVideoMode = false;
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "exitMMode");
        }
    }

    public boolean isInMVideoMode() {
        return mIsInMVideoMode;
    }

    public FrameLayout getFullscreenContainer() {
        return flContainer;
    }


    @Override
    public void setDimension_16_9() {
        setDimensionMode(2);
    }

    @Override
    public void setDimension_4_3() {
        setDimensionMode(3);
    }

    @Override
    public void setDimensionFull() {
        setDimensionMode(1);
    }

    @Override
    public void setDimensionOrigin() {
        setDimensionMode(0);
    }

    /**
     * Returns silently if the container, the bitmap or the blur view is missing. The color filter
     * lays translucent black (alpha 100 of 255) over the image with SRC_OVER to darken it.
     * Failures are printed, not thrown.
     */
    public void setMModeBackground(Bitmap bitmap) {
        if (flContainer == null || bitmap == null || mBlurBg == null)
            return;
        try {
            mBlurBg.setImageBitmap(bitmap);
            mBlurBg.setColorFilter(Color.argb(100, 0, 0, 0), android.graphics.PorterDuff.Mode.SRC_OVER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        //如果commonApi消耗了这个事件，直接返回true
        Object ret = commonApi(3, event);
        if(ret instanceof Boolean && (Boolean)ret){
            return true;
        }
        Log.w(TAG, "isAdShowing(AdType.SCENE)=" + isAdShowing(23));
        // Because && binds tighter than ||, the controller path runs unless an ad is playing, or
        // an ad of type 10 or 23 is showing and the key is BACK. Those ad cases skip the
        // controller and go straight to the superclass.
        if (!(isAdPlaying() || (isAdShowing(10) || isAdShowing(23)) && event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (mMediaController != null) {
                // While the player menu is open, DPAD_UP returns false without reaching the
                // controller or the superclass.
                if(mMediaController.playerMenuIsShowing() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                    if(DebugConfig.isDebug()){
                        Log.d(TAG, "dispatchKeyEvent playerMenuIsShowing, up key compat VideoAd detail");
                    }
                    return false;
                }
                //将事件先交给播放菜单去处理
                if (mMediaController.dispatchKeyEvent(1, event) == true) {
                    // 事件已经被MediaController消费
                    if(DebugConfig.isDebug()){
                        Log.d(TAG, "dispatchKeyEvent event consumed by media controller");
                    }
                    return true;
                }
            }

            // Reached when the controller is absent or did not consume the key.
            return super.dispatchKeyEvent(event);
        }
        boolean isConsumed = super.dispatchKeyEvent(event);
        if(DebugConfig.isDebug()){
            Log.d(TAG, "dispatchKeyEvent isAdPlaying or isAdShowing: " + isConsumed);
        }
        return isConsumed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e(TAG, "dispatchTouchEvent event:" + ev + ",isFullScreen=" + isFullScreen() + ",isInTouchMode=" + isInTouchMode());
        // Touch goes to the controller only in full screen. If its menu is showing, false is
        // returned, so the touch reaches neither the controller nor the superclass.
        if (isFullScreen() && mMediaController != null) {

            if (mMediaController.playerMenuIsShowing()) {// 在全屏模式下，当播放控制栏不消失时，不处理touch事件。
                return false;
            }

            if (mMediaController.dispatchTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sent on every attach, not just the first, so receivers may get the created broadcast
        // more than once for one view.
        sendCreatedBroadcast();
    }

    @Override
    public void setOnVideoStateChangeListener(
            IVideo.VideoStateChangeListener listener) {
        mOnVideoStateChangeListener = listener;
    }

    @Override
    public void setOnVideoStateChangeListenerForMediaCenterView(
            IVideo.VideoStateChangeListener listener) {
        mOnVideoStateChangeListenerForMediaCenterView = listener;
    }

    /**
     * Only stores the forwarding target. The base view keeps reporting to this object, as
     * registered in init.
     */
    @Override
    public void setOnAdRemainTimeListener(
            OnAdRemainTimeListener listener) {
        mOnAdRemainTimeListener = listener;
    }

    @Override
    public void setOnAdRemainTimeListenerForMediaCenterView(
            OnAdRemainTimeListener listener) {
        mOnAdRemainTimeListenerForMediaCenterView = listener;
    }

    /**
     * Forwards each tick to both slots, outside listener first. Either slot may be null.
     */
    @Override
    public void onAdRemainTime(int remainTime) {
        if(mOnAdRemainTimeListener != null){
            mOnAdRemainTimeListener.onAdRemainTime(remainTime);
        }
        if(mOnAdRemainTimeListenerForMediaCenterView != null){
            mOnAdRemainTimeListenerForMediaCenterView.onAdRemainTime(remainTime);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (DModeProxy.getProxy().isIOTType()){
            // The pause icon is set only on IoT-type devices, and only when the controller is an
            // instance of MediaController, which the cast needs.
            if (mMediaController != null && mMediaController instanceof MediaController){
                ((MediaController)mMediaController).setPauseIcon();
            }
        }
    }

    /**
     * Pins the view to an explicit rectangle at the top-left origin. When there is no container,
     * the full-size fields are left unchanged too.
     */
    public void setWindowPos(int x, int y, int width, int height) {
        if(flContainer!=null){
            mFullWidth = width;
            mFullHeight = height;
            flParams.width = mFullWidth;
            flParams.height = mFullHeight;
            flParams.leftMargin = x;
            flParams.topMargin = y;
            flParams.gravity = (Gravity.LEFT | Gravity.TOP);
            flContainer.updateViewLayout(this, flParams);
        }
    }

    @Override
    public void release() {
        super.release();
        if (mLogoView != null) {
            mLogoView.release();
        }
    }

    @Override
    public void onVideoInfoReady(OttVideoInfo videoInfo){
        super.onVideoInfoReady(videoInfo);
        if (DebugConfig.isDebug()){
            Log.d(TAG, "onVideoInfoReady .....");
        }
        // The cookie task runs on the thread pool with this view and the info, so the caller does
        // not wait for it. The logo view is updated right away.
        ThreadProviderProxy.getProxy().execute(new PassportCookieTask(TVBoxVideoView.this, videoInfo));
        if (mLogoView != null) {
            mLogoView.onVideoInfoReady(videoInfo);
        }
    }

    @Override
    public void onInsertAdWillPlay(){
        // Created on the first inserted ad, and the same instance receives every later call.
        if(insertAdHintViewManager == null){
            insertAdHintViewManager = new NotPaidDiscountFragment(this, getContext());
        }
        insertAdHintViewManager.a(5000);
    }

    private void sendCreatedBroadcast() {
        try {
            Intent i = new Intent();
            i.setAction(TVBOX_VIDEO_VIEW_CREATED);
            LocalBroadcastManager broadCastManger = LocalBroadcastManager.getInstance(Raptor.getAppCxt());
            broadCastManger.sendBroadcast(i);
            if(DebugConfig.isDebug()){
                Log.d(TAG, "send " + TVBOX_VIDEO_VIEW_CREATED + " success!");
            }
        } catch (Exception e) {
            if(DebugConfig.isDebug()){
                Log.w(TAG, "send "+TVBOX_VIDEO_VIEW_CREATED+" error", e);
            }
        }
    }

    /**
     * Only definitions 4 and 8 qualify, and only while the static flag is still false. The flag is
     * set before the task is queued, so a second call cannot queue another.
     */
    private void checkForPlayerChecker(int curDefinition) {
        if ((4 == curDefinition
                || 8 == curDefinition)
                && !mEverCheck4KPlay) {
            mEverCheck4KPlay = true;
            ThreadProviderProxy.getProxy().execute(new Ever4kCheckTask(this));
        }
    }

    @Override
    public CubicDataManager getCubicDataManger() {
        return mCubicDataManager;
    }

    @Override
    public void setCubicDataManger(CubicDataManager manger) {
        mCubicDataManager = manger;
    }

    @Override
    public String getVideoName(){
        return toPlayVideoName;
    }

    /**
     * A non-empty name is inserted into the localized format string. Null or empty is stored as
     * given, so getVideoName then returns null or "".
     */
    public void setToPlayVideoName(String name){
        if(!TextUtils.isEmpty(name)){
            toPlayVideoName = String.format(Resources.getString(getResources(), StringIds2.media_loading_soon_to_play), name);
        }else{
            toPlayVideoName = name;
        }
    }

    /**
     * Plain concatenation with no formatting. A null argument appears as the text "null",
     * following Java string concatenation.
     */
    public void setToPlayVideoName(String toPlayVideoName, String firstShowPrefix){
        this.toPlayVideoName = firstShowPrefix + toPlayVideoName;
    }

    /**
     * The account token is fetched first, and a failure leaves it null. It is put into the
     * playback info before the superclass sees it. The debug log shows only whether the token is
     * empty, never its value.
     */
    @Override
    public void setVideoInfo(PlaybackInfo videoInfo, String preLoadSource){
        String token = null;
        try{
            token = AccountProxy.getProxy().getSToken();
            if(DebugConfig.isDebug()){
                Log.i(TAG, "setVideoInfo current stoken: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (videoInfo != null) {
            videoInfo.putString("stoken", token);
        }
        super.setVideoInfo(videoInfo, preLoadSource);
        if(DebugConfig.isDebug()){
            Log.i(TAG, " setVideoInfo so hideDefinitionChanging");
        }
        // New video info ends any definition-change hint still showing for the previous video.
        hideDefinitionChanging();
    }

    /**
     * Creates the hint manager lazily and passes -1 as the duration.
     */
    private void showDefinitionChanging(String toPicture){
        if(switchPictureHintViewManager == null){
            switchPictureHintViewManager = new SwitchPictureHintViewManager(this, getContext());
        }
        switchPictureHintViewManager.a(toPicture, -1);
    }

    /**
     * Creates the manager lazily in case no START state was seen first, so a FAILED or COMPLETE
     * update can still be shown.
     */
    private void updateDefinitionChanging(String toPicture, int duration, boolean success){
        if(switchPictureHintViewManager == null){
            switchPictureHintViewManager = new SwitchPictureHintViewManager(this, getContext());
        }
        switchPictureHintViewManager.a(toPicture, duration, success);
    }

    private void hideDefinitionChanging(){
        if(switchPictureHintViewManager != null){
            if(DebugConfig.isDebug()){
                Log.i(TAG, " hide definition changing");
            }
            switchPictureHintViewManager.e();
        }
    }

    /**
     * Maps changing states to the hint. Null info or a null state hides it. START shows it. FAILED
     * saves the previous definition if it is positive, then updates with 3000 and false. CANCEL
     * hides it. COMPLETE updates with 3000 and true. Any other state is ignored.
     */
    @Override
    public void onDefinitionChanging(DefinitionChangingInfo changingDefinitionInfo) {
        if(DebugConfig.isDebug()){
            Log.i(TAG, " on definition changing: " + changingDefinitionInfo);
        }
        if(changingDefinitionInfo == null || changingDefinitionInfo.getState() == null){
            hideDefinitionChanging();
            return;
        }
        DefinitionChangingState state = changingDefinitionInfo.getState();
        if(state == DefinitionChangingState.START){
            showDefinitionChanging(changingDefinitionInfo.getToPicture());
        }else if(state == DefinitionChangingState.FAILED){
            if(changingDefinitionInfo.getLastDefinition() > 0){
                MalvPreferenceUtils.savePelmevioIndex(changingDefinitionInfo.getLastDefinition());
            }
            updateDefinitionChanging(changingDefinitionInfo.getToPicture(), 3000, false);
        }else if(state == DefinitionChangingState.CANCEL){
            hideDefinitionChanging();
        }else if(state == DefinitionChangingState.COMPLETE){
            updateDefinitionChanging(changingDefinitionInfo.getToPicture(), 3000, true);
        }
    }

    /**
     * Switching to definition 4, 6, 7 or 8 closes the hint and drops the manager, so the next show
     * builds a fresh one. Other definitions keep it.
     */
    public void onDefinitionChange(boolean prePauseAndPlay, int definition) {
        // 切到这些清晰度时关闭切换清晰度的提示
        boolean closeTip = false;
        if(definition == 4 || definition == 6
                || definition == 8 || definition == 7){
            closeTip = true;
        }
        if(DebugConfig.isDebug()){
            Log.i(TAG, " definition change need close tip: " + closeTip);
        }
        if(closeTip && switchPictureHintViewManager != null){
            switchPictureHintViewManager.e();
            switchPictureHintViewManager = null;
        }
    }

    /**
     * Order matters here. The hint is hidden before the superclass applies the definition, and the
     * 4K check runs after, with the same value.
     */
    @Override
    public void setDefinition(int definition, int status) {
        if(DebugConfig.isDebug()){
            Log.i(TAG, " supper set definition");
        }
        hideDefinitionChanging();
        super.setDefinition(definition, status);
        checkForPlayerChecker(definition);
    }

    /**
     * Keeps the logo view in sync with every full-screen flag change, including the one made from
     * exitMMode.
     */
    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        super.setIsFullScreen(isFullScreen);
        if (mLogoView != null) {
            mLogoView.onFullScreenChanged(isFullScreen);
        }
    }
}
