/*
 * Extends the player's base media controller for the TV app: it links to a video view and a center
 * view, restyles its backgrounds, and tells an OnChangedListener when the controls show or hide.
 * Its main work is remote-key filtering in dispatchKeyEvent: only first presses (repeat count 0)
 * get special handling for back, confirm and seek keys, and anything not consumed falls through to
 * the base controller. onVideoStateChanged feeds currentState, which the confirm-key path reads,
 * and isLastDwon carries state between a confirm key's down and up events. handleKeyEvent adds ad
 * blocking and edge-listener setup before dispatching.
 */
package com.youku.tv.common.video;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.pause.view.PauseActionPlugin;
import app.player.res.PlayerViewIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.ViewIds;
import app.video.focus.ChildEdgeListener;
import app.video.focus.FocusEdgeMarker;
import app.video.focus.FocusEventMarker;
import app.video.focus.VideoEdgeListener;

import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.yunos.tv.media.view.IMediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.playvideo.widget.BaseMediaController;

public class VideoMediaController extends BaseMediaController implements FocusEventMarker {
	public static final String TAG = "VideoMediaController";

	public OnChangedListener mOnChangedListener;
	public OnKeyBackListener mOnKeyBackListener;
	/**
	 * Starts at -1 until onVideoStateChanged reports a player state; only the value 6 changes key
	 * handling.
	 */
	public int currentState = -1;

	public interface OnChangedListener {
		void show();

		void onDismiss();
	}

	public interface OnKeyBackListener {
		boolean onBackKey();
	}

	public VideoMediaController(BaseActivity context) {
		super(context);
	}

	public void destroy() {
		hide();
	}

    public void dismiss() {
        hide();
    }

	@Override
	public void initRootView() {
		super.initRootView();

		mRoot.findViewById(ViewIds.layout_top).setBackgroundResource(
				DrawableIds.dvb_bg_topshadow);
		mRoot.findViewById(ViewIds.layout_control_wrap).setBackgroundResource(
				DrawableIds.menu_gradient);
		mRoot.findViewById(ViewIds.seeta_name_on_seek_bar).setBackgroundResource(
                DrawableIds.background_seeta_name_tips);
		mRoot.findViewById(ViewIds.layout_top_mirror).setBackgroundResource(DrawableIds.dvb_bg_topshadow);
        mRoot.findViewById(ViewIds.layout_control_wrap_mirror).setBackgroundResource(DrawableIds.menu_gradient);
	}

	public void updateVideoView(TVBoxVideoView vv) {
		setTvBoxVideoView(vv);
		// Links both ways: the controller holds the view, and the view is told this is its
		// controller.
		vv.setMediaController(this);
	}

	public void updateMediaCenterView(IMediaCenterView vv) {
		setCenterView(vv);
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	@Override
	public void hide(boolean animate) {
		super.hide(animate);
		// onDismiss fires after the base hide here, but before it in the two-argument overload.
		if (mOnChangedListener != null) {
			mOnChangedListener.onDismiss();
		}
	}

	@Override
	public void hide(boolean animate, boolean reset) {
		if (mOnChangedListener != null) {
			mOnChangedListener.onDismiss();
		}
		super.hide(animate, reset);
	}

	@Override
	public void show() {
		super.show();
		if (mOnChangedListener != null) {
			mOnChangedListener.show();
		}
	}

	@Override
	public boolean isPlayingAd() {
		// True while an ad plays or before the ad is reported complete, so a video whose ad has
		// not finished still counts; false when there is no video view.
		boolean ret = getVideoView() != null
				&& (getVideoView().isAdPlaying() || !getVideoView()
						.isAdComplete());

		return ret;
	}

	public boolean handleDefaultEvent() {
		return false;
	}

	public void hideAll() {
	}

	public void show(KeyEvent event) {
		show();
	}

	public void updateVideoList(VideoList videoList) {
	}

	public void updateShoppingList(ENode data, FocusEdgeMarker leftEdgeListener) {
	}

	public OnChangedListener getOnChangedListener() {
		return mOnChangedListener;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		mOnChangedListener = listener;
	}

	public void setOnKeyBackListener(OnKeyBackListener listener) {
		mOnKeyBackListener = listener;
	}

	/**
	 * Set by a confirm-key down and cleared by the matching up, so an up that arrives without a
	 * down is swallowed.
	 */
	public boolean isLastDwon = false;

	@Override
	public boolean dispatchKeyEvent(int flag, KeyEvent event) {
		int code = event.getKeyCode();
		boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean isUp = event.getAction() == KeyEvent.ACTION_UP;
        Log.d(TAG, "dispatchKeyEvent keycode:" + code + ", event.getAction():"
				+ (isDown ? "down" : "up") + " repeatCount=" + event.getRepeatCount() );
		// Repeats of a held key skip every branch below and go straight to the base controller.
		VideoViewProxy vv = getVideoView();

        //遥控器操作一次只处理一次.
        if (event.getRepeatCount() == 0) {
            if (code == KeyEvent.KEYCODE_BACK
                    || code == KeyEvent.KEYCODE_ESCAPE) {
                if (isDown && vv != null) {
                    // When the pause view has focus and playback is paused, Back resumes playback
                    // and redisplays the controls instead; otherwise the back listener gets a
                    // chance to consume it.
                    if (mCenterView != null && mCenterView.getPausePlugin() != null
                            && mCenterView.getPausePlugin() instanceof PauseActionPlugin) {
                        PauseActionPlugin pausePlugin = (PauseActionPlugin) mCenterView.getPausePlugin();
                        Log.i(TAG, "=====KEYCODE_BACK pause istrial======= showBuy="+pausePlugin.isPauseViewFocused() + ",isPause="+vv.isPause());
                        if (pausePlugin.isPauseViewFocused() && vv.isPause()) {
                            doPauseResume();
                            show();
                            return true;
                        }
                    }
                    if (mOnKeyBackListener != null && mOnKeyBackListener.onBackKey()) {
                        return true;
                    }
                }
            } else if (code == KeyEvent.KEYCODE_DPAD_CENTER
                    || code == KeyEvent.KEYCODE_ENTER
                    || code == KeyEvent.KEYCODE_SPACE) {
                if(DebugConfig.DEBUG) {
                    Log.d(TAG,event.getAction()+"==dispatch=KEYCODE_DPAD_CENTER==,currentState="+currentState+",isLastDwon="+isLastDwon);
                }
                //只有先收到按下事件，抬起时才算一次点击
                if(isLastDwon == false){
                    isLastDwon = isDown;
                }
                // Trace: a down sets isLastDwon true and the event continues; the following up
                // clears it and also continues as a click; an up while it is false is consumed
                // with no action.
                if(isUp){
                    if(isLastDwon == false){
                        return true;
                    }else{
                        //认为是有效的click
                        isLastDwon = false;
                    }
                }
                // While currentState is 6, confirm keys are consumed before any list or VIP
                // handling.
                if(currentState == 6){
                    //加载中，不显示菜单
                    Log.w(TAG,"==dispatch=KEYCODE_DPAD_CENTER loading return==");
                    return true;
                }
                //节目单列表可见时，确认键优先交给它处理
                if(isShowing() && mLayControl != null
                        && mLayControl.getVisibility() == View.VISIBLE){
                    // The snapshot list gets the key only when the controller and its control
                    // layer are both visible; if the list declines, handling continues.
                    View snap = findViewById(PlayerViewIds.snapshot_listview);
                    if(snap != null && snap.getVisibility() == View.VISIBLE) {
                        boolean ret = snap.dispatchKeyEvent(event);
                        if(ret == true){
                            return ret;
                        }
                    }
                }

                // Only the down event tries the VIP action; an up event that reaches this point
                // falls through to the base controller.
                if(isDown){
                    if(processOpenVipClick(null)){
                        return true;
                    }
                }
            } else if (code == KeyEvent.KEYCODE_DPAD_LEFT
                    || code == KeyEvent.KEYCODE_DPAD_RIGHT
                    || code == KeyEvent.KEYCODE_MEDIA_REWIND
                    || code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                // Seek keys are consumed with no effect while an ad plays.
                if (vv != null && vv.isAdPlaying()) {
                    Log.d(TAG, "dispatchKeyEvent isAdPlaying return:");
                    return true;
                }

                // When the center view is showing an error, seek keys go to it and its result is
                // returned directly.
                if (mCenterView != null && mCenterView.isShowing() && mCenterView.isShowError()) {
                    return mCenterView.dispatchKeyEvent(event);
                }
            }
        }
		return super.dispatchKeyEvent(flag, event);
	}

	public boolean handleKeyEvent(KeyEvent event) {
		// Every key, not only the seek keys, is consumed here while an ad plays.
		if(getVideoView()!= null && getVideoView().isAdPlaying()){
			return true;
		}

		Log.d(TAG,"handleKeyEvent===");
		if(event!=null){
			int keyCode = event.getKeyCode();
			if(keyCode == KeyEvent.KEYCODE_DPAD_UP
					||keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
				Log.d(TAG,"KEYCODE_DPAD_UP===");

				try{
					// For up and down keys, edge listeners are attached to the seek bar and to the
					// focused view's focused child before the key is dispatched; any failure is
					// only printed.
					EdgeAnimManager.setOnReachEdgeListener(mSeekbar, new VideoEdgeListener(this));

					View focused = ((ViewGroup)this).getFocusedChild();
					if(focused!=null && focused instanceof ViewGroup){
						ViewGroup group = (ViewGroup) focused;
						View childView = group.getFocusedChild();
						if(childView!=null){
							EdgeAnimManager.setOnReachEdgeListener(childView, new ChildEdgeListener(this));
						}
					}

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}


		return dispatchKeyEvent(event);
	}

    public void onVideoStateChanged(int newState){
        // Only records the state; key handling reads it on the next confirm key.
        currentState = newState;
        if(DebugConfig.DEBUG){
            Log.d(TAG,"onVideoStateChanged="+newState);
        }
    }

    @Override
    public void showMenuPlayListTip(boolean showTip) {
        super.showMenuPlayListTip(showTip);
    }

    public void setShowMenuMoreSettingTip(boolean showTip){
        showMenuMoreSettingTip(showTip);
    }
}
