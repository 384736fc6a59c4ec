/*
 * Serves as the shared base for player controllers. setMediaPlayer stores the video view, and
 * getVideoView, both report helpers and showOnFirstPlay read it, so it must be set before any of
 * them run. The class owns a WeakHandler that routes messages back to handleMessage, and dispose
 * marks the controller disposed and drops every pending message. The click and exposure helpers
 * tag analytics events with the current show and video ids and names, using empty strings for
 * missing values.
 */
package com.youku.child.tv.video.mediacontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import app.analytics.ut.UtHelper;
import app.control.ui.ControllerComponent;

import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.video.mediacontroller.extend.BaseExtendView;
import com.youku.child.tv.video.view.KVideoView;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.handler.WeakHandler;
import com.yunos.tv.player.media.IVideo;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMediaController extends FocusRootLayout implements ControllerComponent, WeakHandler.IHandleMessage {
    public static final String TAG = "BaseMediaController";
    /**
     * Messages posted here arrive in handleMessage, which does nothing in this class, so
     * subclasses override it to react.
     */
    public Handler mHandler = new WeakHandler(this);
    /**
     * Set by dispose and never reset here, so a disposed controller stays flagged.
     */
    public boolean isDisposed = false;
    public static final int AUTO_HIDE_DELAY = 5000;
    public KVideoView mVideoView;

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMediaController(Context context) {
        super(context);
    }

    public abstract void addExtendViewToWindow(BaseExtendView view);
    public abstract void removeExtendViewFromWindow(BaseExtendView extendView, boolean autoFocus);
    public abstract void removeAllControllerExtendView();

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void dispose() {
        isDisposed = true;
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }


    public boolean isShowing() {
        // Defaults to false; subclasses that actually show UI report their own state.
        return false;
    }

    public KVideoView getVideoView(){
        return mVideoView;
    }

    public void reportComponentClick(String module, String arg){
        // Nothing is sent unless the hosting Context implements IUTPageTrack.
        if(getContext() instanceof IUTPageTrack){
            final HashMap<String, String> props = new HashMap<String, String>();
            final ProgramDetail program = getVideoView().getProgram();
            String showId = null;
            String showName = null;
            String videoId = null;
            String videoName = null;
            if (null != program) {
                showId = program.programId;
                showName = program.showName;
                if (null != program.getPlayStatus()) {
                    videoId = program.getPlayStatus().videoId;
                    videoName = program.getPlayStatus().videoName;
                }
            }
            // Missing program or play-status data is sent as an empty string, never as null.
            props.put("show_id", null == showId ? "" : showId);
            props.put("show_name", null == showName ? "" : showName);
            props.put("video_id", null == videoId ? "" : videoId);
            props.put("video_name", null == videoName ? "" : videoName);
            UtHelper.commitClickEvent(((IUTPageTrack)getContext()), module, arg, props);
        }
    }

    public void reportComponentExposure(String module, String arg){
        reportComponentExposure(module, arg, null);
    }

    public void reportComponentExposure(String module, String arg, Map<String, String> params){
        if(getContext() instanceof IUTPageTrack){
            final Map<String, String> props = new HashMap<String, String>();
            final ProgramDetail program = getVideoView().getProgram();
            String showId = null;
            String showName = null;
            String videoId = null;
            String videoName = null;
            if (null != program) {
                showId = program.programId;
                showName = program.showName;
                if (null != program.getPlayStatus()) {
                    videoId = program.getPlayStatus().videoId;
                    videoName = program.getPlayStatus().videoName;
                }
            }
            props.put("show_id", null == showId ? "" : showId);
            props.put("show_name", null == showName ? "" : showName);
            props.put("video_id", null == videoId ? "" : videoId);
            props.put("video_name", null == videoName ? "" : videoName);
            // Caller params are added last, so a key such as "video_id" in params replaces the
            // derived value.
            if (null != params && !params.isEmpty()) {
                props.putAll(params);
            }
            // Exposure fills show-content spm data through the page tracker instead of committing
            // a click event.
            UtHelper.fillShowContentSpm(((IUTPageTrack)getContext()), module, arg, props);
        }
    }

    /**
     * 首次播放器自动播放时，默认显示
     */
    @Override
    public void showOnFirstPlay(){
        // first play and show info
        if (mVideoView.isFullScreen() && !mVideoView.isShowingVideoInfo()) {
            // Shown only when playback is full screen and video info is not already displayed.
            show();
        }
    }

    @Override
    public void setMediaPlayer(IVideo mediaPlayer) {
        // The cast requires a KVideoView; any other IVideo throws ClassCastException.
        this.mVideoView = (KVideoView)mediaPlayer;
    }
}
