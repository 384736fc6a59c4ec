/*
 * Shows a horizontal program list as a header item and, while its component is selected, plays a
 * preview of the chosen program full screen behind it. Control passes through handler messages: a
 * focus change queues POSITION_CHANGED, playByPosition loads the program's background image,
 * onBackgroundImageFinish attaches the background view and calls startPlay, a delayed PLAY message
 * runs handlePlay, onVideoInfoReady seeks and queues PLAY_END, and onPlayEnd advances to the next
 * playable index. mCurrentSelectItemPosition, mIsStartedPlay and the pending messages are the
 * state these steps share. Subclasses must create mProgramListView, mProgramListAdapter and
 * mItemVideoBackground and fill mProgramList before bindData and playback use them.
 */
package com.youku.child.tv.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.child.widget.item.listeners.BackgroundViewRemover;
import app.child.widget.item.listeners.ChildHeadImageCallback;
import app.player.core.PlayerManager;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.reporter.BusinessReporter;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.common.utils.MobileInfo;
import com.yunos.tv.entity.Program;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ItemMireRenHeadBase extends ItemBase implements
		WeakHandler.IHandleMessage, OnVideoInfoListener {
	public static final String TAG = "Item_ChildHeadBase";
	public RecyclerView mProgramListView;
	/**
	 * Filled by parseProgramListData and handed to the adapter as is, so adapter positions index
	 * straight into this list.
	 */
	public List<ENode> mProgramList = new ArrayList<>();

	/**
	 * Added at index 0 of the parent root view, so it sits behind the other children, and is sized
	 * to the screen.
	 */
	public ItemMireRenBackground mItemVideoBackground;

	public ScrollContentAdapter mProgramListAdapter;

	/**
	 * Pending background image load; cancelled when a new position is played and when the effect
	 * is released.
	 */
	public Ticket mBackgroundTicket;

	/**
	 * -1 means no position is in play; findNextPlayableIndex starts at this value plus one, so -1
	 * begins the scan at 0.
	 */
	public int mCurrentSelectItemPosition = -1;

	/**
	 * POSITION_CHANGED carries the list index in arg1; the other two codes carry no arguments.
	 */
	public static final int MESSAGE_WHAT_POSITION_CHANGED = 291;

	public static final int MESSAGE_WHAT_PLAY = 292;

	public static final int MESSAGE_WHAT_PLAY_END = 293;

	/**
	 * Both in milliseconds: focus must rest 1500 ms before the image loads, and playback starts
	 * 2000 ms after the image is applied.
	 */
	public final long PLAY_DELAY_TIME = 2000;
	public final long PROCESS_FOCUS_DELAY_TIME = 1500;

	/**
	 * Nodes already reported in an exposure, so each is reported once per binding; null between
	 * unbindData and bindData.
	 */
	public ArrayList<ENode> mExposedList;

	/**
	 * Set only from the background view's startPlay result and cleared by stopPlay.
	 */
	public boolean mIsStartedPlay;

	public int[] mVideoLayoutSize;
	public VideoViewProxy mVideoView;

	/**
	 * Bound to the main looper, so every message and play step runs on the UI thread through
	 * handleMessage.
	 */
	public WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(),
			this);

	public ItemMireRenHeadBase(RaptorContext raptorContext) {
		super(raptorContext);
	}

	public ItemMireRenHeadBase(Context context) {
		super(context);
	}

	public ItemMireRenHeadBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemMireRenHeadBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews() {
		initProgramListView();
	}

	public abstract void initProgramListView();

	public abstract void parseProgramListData(ENode data);

	public abstract void setSelectedPosition(int pos);

	public abstract int getSelectedPosition();

	@Override
	public void bindData(ENode data) {
		// Parsing comes first because the exposure list is sized from mProgramList and the adapter
		// receives that list.
		super.bindData(data);
		parseProgramListData(data);
		mExposedList = new ArrayList<ENode>(mProgramList.size());
		if (mRaptorContext.getRecycledViewPool() != null) {
			mProgramListView.setRecycledViewPool(mRaptorContext
					.getRecycledViewPool());
		}
		mProgramListAdapter.setDataHandleDelegate(mDataHandleDelegate);
		mProgramListAdapter.setData(mProgramList);
		mProgramListView.setAdapter(mProgramListAdapter);
	}

	@Override
	public void unbindData() {
		if (mExposedList != null) {
			mExposedList.clear();
			mExposedList = null;
		}
		if (mProgramListAdapter != null) {
			mProgramListAdapter.setData(null);
			mProgramListAdapter.setDataHandleDelegate(null);
		}
		// Playback is released before super.unbindData so no queued message acts on a half-unbound
		// item.
		mProgramListView.setAdapter(null);
		mProgramListView.setRecycledViewPool(null);
		releaseVideoEffect();
		super.unbindData();
	}

	/**
	 * Each time scrolling stops, newly visible items are added to the component's report and the
	 * component exposure is sent.
	 */
	public void callOnScrollStateChange(RecyclerView recyclerView,
			int newState) {
		switch (newState) {
		case RecyclerView.SCROLL_STATE_IDLE:
			if (mData != null && mData.parent != null) {
				adjustReport();
				EReport reportInfo = mData.parent.report;
				// The key stays in the report map once adjustReport has put it there, so later
				// idle states report again even when nothing new was added.
				if (reportInfo != null
						&& reportInfo.map != null
						&& reportInfo.map
								.containsKey("itempropertylist")) {
					mRaptorContext.getReporter().reportComponentExposure(
							mData.parent, getTbsInfo());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 曝光数据属于itemdata，需要在组件UT曝光时加入
	 */
	@Override
	public void adjustReport() {
		if (mData == null || mProgramListView == null
				|| mProgramListAdapter == null
				|| mProgramListAdapter.getItemCount() <= 0) {
			return;
		}

		ENode parentNode = mData.parent;
		if (parentNode != null && parentNode.isComponentNode()) {
			// Writes into the parent component's own report map; the newly exposed items go in as
			// one JSON array.
			Map<String, String> components = parentNode.report.getMap();
			List<Map<String, String>> itemExposureList = getItemPropertyList();
			// With no new items the key is left untouched, so any earlier value stays in place.
			if (itemExposureList.size() > 0) {
				components.put("itempropertylist", XJson
						.getGlobalInstance().toJson(itemExposureList));
			}
		}
	}

	/**
	 * Returns the properties of attached children not yet exposed and marks them exposed. Example:
	 * children at positions 3, 4 and 5 with 3 already reported give two maps, with "p" set to 4
	 * and 5.
	 */
	public List<Map<String, String>> getItemPropertyList() {
		List<Map<String, String>> exposuredData = new ArrayList<Map<String, String>>();
		int count = mProgramListView.getChildCount();
		for (int i = 0; i < count; i++) {
			View baseItem = mProgramListView.getChildAt(i);
			int position = mProgramListView.getChildAdapterPosition(baseItem);
			// A child that is being removed has no adapter position (-1) and is skipped.
			if (position >= 0) {
				ENode data = mProgramList.get(position);
				if (data != null && mExposedList != null) {
					if (!mExposedList.contains(data)) {
						ConcurrentHashMap<String, String> property = BusinessReporter
								.getItemProperties(data, true);
						MapUtils.putValue(property,
								"p",
								position);
						exposuredData.add(property);
						mExposedList.add(data);
					}
				}
			}
		}
		return exposuredData;
	}

	public void callOnItemSelectChange(View childView, int index,
			boolean isSelected) {
		if (DebugConfig.DEBUG) {
			Log.w(TAG, "callOnItemSelectChange:position=" + index
					+ " isSelected=" + isSelected);
		}
		// A deselection that arrives while the component is not selected is dropped without
		// changing the view's activated state.
		if (!isSelected && !mbComponentSelected) {
			Log.w(TAG,
					"callOnItemSelectChange:mbComponentSelected=false&&isSelected=false");
			return;
		}

		if (isSelected) {
			if (childView != null) {
				childView.setActivated(true);
			}
			// Clearing both codes debounces focus: moving to item 2 then item 3 within 1.5 s plays
			// only item 3, and a pending auto-advance cannot override the user's choice.
			mHandler.removeMessages(MESSAGE_WHAT_PLAY_END);
			mHandler.removeMessages(MESSAGE_WHAT_POSITION_CHANGED);
			mHandler.sendMessage(MESSAGE_WHAT_POSITION_CHANGED, index, -1,
					null, PROCESS_FOCUS_DELAY_TIME);
		} else {
			if (childView != null) {
				childView.setActivated(false);
			}
		}
	}

	private void playByPosition(int position, boolean forcePlay) {

		if (DebugConfig.DEBUG) {
			Log.d(TAG, "playByPosition:" + position
					+ " mCurrentSelectItemPosition="
					+ mCurrentSelectItemPosition + "  forcePlay=" + forcePlay);
		}

		if (!mbComponentSelected) {
			Log.w(TAG, "playByPosition fail:mbComponentSelected=false");
			return;
		}
		// The same position already playing is not restarted unless forced, as on component focus
		// or after play end.
		if (!forcePlay && mCurrentSelectItemPosition == position
				&& mIsStartedPlay) {
			Log.w(TAG,
					"playByPosition fail:forcePlay=false & mIsStartedPlay=true & mCurrentSelectItemPosition=position");
			return;
		}
		if (position >= mProgramList.size()) {

			Log.w(TAG, "playByPosition fail:mProgramList size illegal:"
					+ mProgramList.size());
			return;
		}
		// Recorded before the node is validated, so an invalid node still becomes the point
		// findNextPlayableIndex continues from.
		mCurrentSelectItemPosition = position;

		if (mBackgroundTicket != null) {
			mBackgroundTicket.cancel();
		}
		final ENode data = mProgramList.get(position);
		if (!isItemDataValid(data)) {
			return;
		}

		// Stops any running preview and drops pending PLAY and PLAY_END before the new image
		// loads.
		stopPlay();

		final String urlBg = getProgramBgUrl(data);
		if (!TextUtils.isEmpty(urlBg)) {
			int[] sizes = getVideoLayoutSize();
			int width = sizes[0];
			int height = sizes[1];

			int level = MiscUtils.getDeviceLevel();
			// Example on a 1920x1080 screen: a ratio of 0.75 gives 1440x810 (the compound
			// assignment truncates to int); outside 0.75 to 1.0, a device level below 1 with width
			// 720 or more gives 1280x720.
			if (UIKitConfig.UI_HIGH_REDUCTION_RATIO >= 0.75f
					&& UIKitConfig.UI_HIGH_REDUCTION_RATIO <= 1.0f) {
				width *= UIKitConfig.UI_HIGH_REDUCTION_RATIO;
				height *= UIKitConfig.UI_HIGH_REDUCTION_RATIO;
			} else if (width >= 720 && level < 1) {
				width = (int) (width / 1.5);
				height = (int) (height / 1.5);
			}

			if (DebugConfig.DEBUG) {
				Log.d(TAG, "load image: deviceLevel = " + level
						+ ", reduction ratio = "
						+ UIKitConfig.UI_HIGH_REDUCTION_RATIO + ", width = "
						+ width + ", height = " + height);
			}

			mBackgroundTicket = ImageLoader.create(getContext()).load(urlBg)
					.limitSize(width, height)
					.into(new ChildHeadImageCallback(this, data)).start();
		} else {
			// Without a URL the step continues at once with the default background drawable.
			onBackgroundImageFinish(data, null);
		}
	}

	@Override
	public void onComponentSelectedChanged(boolean componentSelected) {
		super.onComponentSelectedChanged(componentSelected);
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "onComponentSelectedChanged, componentSelected: "
					+ componentSelected);
		}
		if (componentSelected) {
			int selectedPosition = getSelectedPosition();

			// An out-of-range selection, including any on an empty list, falls back to 0; with an
			// empty list playByPosition then stops at its size check.
			if (selectedPosition < 0 || selectedPosition >= mProgramList.size()) {
				selectedPosition = 0;
			}
			// Only the equal case plays here; a different position is handed to
			// setSelectedPosition alone.
			if (selectedPosition != getSelectedPosition()) {
				// 列表滚动
				setSelectedPosition(selectedPosition);
			} else {
				// 列表不滚动
				playByPosition(selectedPosition, true);
			}
		} else {
			releaseVideoEffect();
		}
	}

	@Override
	public void doActionOnPagePause() {
		super.doActionOnPagePause();
		// Only the pending PLAY start is dropped; queued POSITION_CHANGED or PLAY_END messages are
		// still delivered.
		mHandler.removeMessages(MESSAGE_WHAT_PLAY);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		// Clears any further queued copies of this code so a burst of the same message runs once.
		mHandler.removeMessages(msg.what);
		switch (msg.what) {
		case MESSAGE_WHAT_POSITION_CHANGED:
			playByPosition(msg.arg1, false);
			break;
		case MESSAGE_WHAT_PLAY:
			handlePlay();
			break;
		case MESSAGE_WHAT_PLAY_END:
			onPlayEnd();
			break;
		default:
			break;
		}
	}

	public void onBackgroundImageFinish(ENode data, Drawable backgroundDrawable) {
		if (data == null) {
			return;
		}
		final ViewGroup rootView = getParentRootView();
		if (rootView == null) {
			Log.e(TAG, "onBackgroundImageFinish error:rootView==null");
			return;
		}
		// The view may still sit in another parent from an earlier binding; it is detached there
		// and re-added to the current root at index 0 with screen size.
		if (mItemVideoBackground.getParent() != rootView) {
			if (mItemVideoBackground.getParent() instanceof ViewGroup) {
				Log.w(TAG, "mItemVideoBack parent is not rootView");
				((ViewGroup) mItemVideoBackground.getParent())
						.removeView(mItemVideoBackground);
			}
			if (mItemVideoBackground.getParent() == null) {
				Log.d(TAG, "mItemVideoBack parent is null: add it");
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						getVideoLayoutSize()[0], getVideoLayoutSize()[1]);
				rootView.addView(mItemVideoBackground, 0, layoutParams);
				mItemVideoBackground.setLayoutRect(0, 0,
						getVideoLayoutSize()[0], getVideoLayoutSize()[1]);
			}
		}

		// A failed or skipped image load passes null, which shows the default background resource
		// instead.
		if (backgroundDrawable != null) {
			mItemVideoBackground.setBackImageDrawable(backgroundDrawable);
		} else {
			mItemVideoBackground.setBackImageDrawable(mRaptorContext
					.getResourceKit().getDrawable(
							UIKitConfig.getDefaultBackgroundResId()));
		}
		mItemVideoBackground.bindData(data);
		startPlay(data);
	}

	/**
	 * Scans circularly from the item after the current one, checking at most size entries.
	 * Example: size 3 and current 2 checks 0, 1, 2; current -1 checks 0, 1, 2. As checkCanPlay
	 * here ignores the node, the first index checked wins whenever the player is not blocked.
	 */
	private int findNextPlayableIndex() {
		if (mProgramList != null) {
			int startIndex = mCurrentSelectItemPosition + 1;
			int newIndex = startIndex;
			int size = mProgramList.size();
			while (size > 0) {
				if (newIndex >= mProgramList.size()) {
					newIndex = 0;
				}
				ENode data = mProgramList.get(newIndex);
				if (checkCanPlay(data)) {
					return newIndex;
				}
				newIndex++;
				size--;
			}
		}
		return -1;
	}

	public void startPlay(ENode data) {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "startPlay ,mCurrentSelectItemPosition= "
					+ mCurrentSelectItemPosition);
		}
		// When the player is blocked nothing is queued, so the background image shows without a
		// preview.
		if (!checkCanPlay(data)) {
			return;
		}
		mHandler.removeMessages(MESSAGE_WHAT_PLAY);
		mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_PLAY, PLAY_DELAY_TIME);
	}

	/**
	 * Depends only on the global player control's blocked state; subclasses can override it to
	 * check the node.
	 */
	public boolean checkCanPlay(ENode data) {
		boolean canPlay = !PlayerManager.getInstance().getVideoPlayerControl()
				.isBlocked(null);
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "checkCanPlay=" + canPlay);
		}
		return canPlay;
	}

	public void onPlayEnd() {
		mHandler.removeMessages(MESSAGE_WHAT_PLAY_END);
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "onPlayEnd,mbComponentSelected=" + mbComponentSelected);
		}
		if (!mbComponentSelected) {
			Log.w(TAG, "onPlayEnd:mbComponentSelected=false");
			return;
		}
		int newPosition = findNextPlayableIndex();
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "onPlayEnd,findNextPlayableIndex:" + newPosition
					+ " mCurrentSelectItemPosition="
					+ mCurrentSelectItemPosition
					+ "  mProgramListView.getSelectedPosition()="
					+ getSelectedPosition());
		}
		if (newPosition < 0) {
			Log.w(TAG, "onPlayEnd,newPosition invalid:" + newPosition);
			return;
		}

		// Like onComponentSelectedChanged, a different index only moves the selection, and the
		// current one is replayed with force.
		if (newPosition != getSelectedPosition()) {
			setSelectedPosition(newPosition);
		} else {
			playByPosition(newPosition, true);
		}
	}

	private void handlePlay() {
		boolean isSelected = isSelected();
		// Playback needs the item or its component selected, no preview already running, and both
		// the background view and data present.
		if (!(isSelected || mbComponentSelected) || mIsStartedPlay
				|| null == mItemVideoBackground || mData == null) {
			if (DebugConfig.DEBUG) {
				Log.d(TAG,
						"handlePlay, ignore, isSelected(): "
								+ isSelected
								+ ", mbComponentSelected: "
								+ mbComponentSelected
								+ ", mIsStartedPlay: "
								+ mIsStartedPlay
								+ ", mItemVideoBack: "
								+ mItemVideoBackground
								+ ", mData = null: "
								+ (mData == null));
			}
			return;
		}
		mIsStartedPlay = mItemVideoBackground.startPlay();
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "handlePlay success: " + mIsStartedPlay);
		}

		if (mIsStartedPlay) {
			// The video view is cached from the first successful start and not cleared later.
			if(mVideoView == null){
				mVideoView = mItemVideoBackground.getVideoView();
			}
			if (mVideoView != null) {
				mVideoView.setOnVideoInfoListener(this);
			} else {
				Log.e(TAG, "setOnVideoInfoListener fail:mVideoView is null");
			}
		}
	}

	@Override
	public void onVideoInfoReady(OttVideoInfo videoInfo) {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "onVideoInfoReady");
		}
		if (mVideoView == null) {
			Log.e(TAG, "onVideoInfoReady,mVideoView is null");
			return;
		}
		int duration = mVideoView.getDuration();
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "onVideoInfoReady,duration=" + duration);
		}
		if (duration <= 0) {
			Log.e(TAG, "onVideoInfoReady,duration=0!");
			return;
		}
		// Example: a 600000 ms video with defaults starts at 300000 ms and plays 180000 ms before
		// PLAY_END. If either string fails to parse, both ratios end up at 0.5 and 0.3.
		String startRatioStr = ConfigProxy.getProxy()
				.getValue("child_video_head_preview_start_ratio", "0.5");
		String playRatioStr = ConfigProxy.getProxy()
				.getValue("child_video_head_preview_play_ratio", "0.3");
		float startRatio = 0.5f;
		float playRatio = 0.3f;
		try {
			startRatio = Float.parseFloat(startRatioStr);
			playRatio = Float.parseFloat(playRatioStr);
		} catch (Throwable e) {
			startRatio = 0.5f;
		}
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "startRatio:" + startRatio + " playRatio:" + playRatio);
		}
		int startPosition = (int) (duration * startRatio);
		int timeMillis = (int) (duration * playRatio);
		mVideoView.setDimensionMode(1);
		mVideoView.setDefinition(5, startPosition);
		// This delay ends the preview and drives onPlayEnd's advance to the next item.
		mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_PLAY_END, timeMillis);
	}

	private void stopPlay() {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "stopPlay: mIsStartedPlay = " + mIsStartedPlay);
		}
		mHandler.removeMessages(MESSAGE_WHAT_PLAY);
		mHandler.removeMessages(MESSAGE_WHAT_PLAY_END);
		// Pending messages are cleared even when nothing is playing, which is what makes this a
		// safe reset before each new play.
		if (!mIsStartedPlay) {
			return;
		}
		if (null == mItemVideoBackground) {
			mIsStartedPlay = false;
			return;
		}
		mItemVideoBackground.stopPlay(true);
		mIsStartedPlay = false;
	}

	/**
	 * Expects the node's s_data to be EItemClassicData; a null or empty result makes
	 * playByPosition use the default background.
	 */
	public String getProgramBgUrl(ENode data) {
		EItemClassicData eData = (EItemClassicData) data.data.s_data;
		String url = eData.focusPic;
		// focusPic takes priority. The extra JSON's "picHorizontal" wins over an extra Program
		// unless it is empty.
		if (TextUtils.isEmpty(url)) {
			if (eData.extra != null && eData.extra.xJsonObject != null
					&& !TextUtils.isEmpty(eData.extra.xJsonObject.optString("picHorizontal"))) {
				return eData.extra.xJsonObject
						.optString("picHorizontal");
			}
			if (eData.extra != null && eData.extra.s_data instanceof Program) {
				Program programInfo = (Program) eData.extra.s_data;
				url = programInfo.picHorizontal;
			}
		}
		return url;
	}

	/**
	 * Screen size is read once and cached for the item's life, so later size changes are not
	 * picked up.
	 */
	public int[] getVideoLayoutSize() {
		if (mVideoLayoutSize == null) {
			mVideoLayoutSize = new int[2];
			mVideoLayoutSize[0] = MobileInfo.getScreenWidthPx(getContext());
			mVideoLayoutSize[1] = MobileInfo.getScreenHeightPx(getContext());
		}
		return mVideoLayoutSize;
	}

	private void releaseVideoEffect() {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, "releaseVideoEffect");
		}
		mCurrentSelectItemPosition = -1;
		// Clears every pending message, including focus and play-end steps, before stopping
		// playback.
		mHandler.removeCallbacksAndMessages(null);
		stopPlay();

		// activity state 5: page is resumed
		boolean isPageResumed = getRaptorContext().getStateStore()
				.getActivityState() == 5;
		// While the page is resumed, the background view stays attached with its data; otherwise
		// its load is cancelled, it is unbound, and removal is posted to run later on the
		// context's handler.
		if (!isPageResumed) {
			if (mBackgroundTicket != null) {
				mBackgroundTicket.cancel();
			}
			mItemVideoBackground.unbindData();
			mRaptorContext.getWeakHandler().post(
					new BackgroundViewRemover(this));
		}
	}

	@Override
	public void refreshContextInternal(RaptorContext newContext) {
		super.refreshContextInternal(newContext);
		// The background view lives outside this item's hierarchy, so it needs the new context
		// passed on explicitly.
		if (mItemVideoBackground != null) {
			mItemVideoBackground.refreshContext(newContext);
		}
	}

}
