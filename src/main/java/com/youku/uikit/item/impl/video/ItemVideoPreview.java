/*
 * Shows a TV grid item with a background picture, title, score, tags and reason rows, and plays a
 * muted-style preview video inside its card while it holds focus. bindData fills the static views
 * from the node and its extra JSON, then calls handleFocusState. On focus in the foreground,
 * startPlay posts mStartPlayRunnable on the context's weak handler; that runnable sizes and
 * attaches the ItemVideoBackground child through initVideoParams and starts it. Player callbacks
 * then fade the video in or reset the UI. Focus loss, page pause and clearViewsData run
 * mStopPlayRunnable, which stops the player and detaches the child. mIsStartedPlay, mPlayedCount
 * and the static mIsFirstPlay carry play state between these paths.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.tv.resource.widget.YKTag;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.OnVideoActionListener;
import com.youku.uikit.item.impl.video.interfaces.OnVideoMuteListener;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.EMark;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.AnimUtils;
import com.youku.uikit.utils.PlayBackgroundConfig;
import com.youku.uikit.utils.PlayerUtil;
import com.youku.uikit.widget.AutoRollAdapter;
import com.youku.uikit.widget.AutoRollRecyclerView;
import com.youku.uikit.widget.VideoGradientMask;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 直接展示的视频，支持背景图显示，视频资源加载完成后显示
 */
public class ItemVideoPreview extends ItemBase {

    /**
     * Also passed to the video background as its business source in initViews.
     */
    public static final String TAG = "ItemVideoPreview";

    /**
     * Inflated once in initViews but not added to the hierarchy there; initVideoParams adds it to
     * mCardView before each start, and mStopPlayRunnable removes it again.
     */
    public ItemVideoBackground mItemVideoBackground;

    public View mLeftLayout;

    public View mLoadingLayout;//加载框

    public ImageView mVideoBg;//展示图

    public VideoGradientMask mVideoWindowMask;//遮罩

    public TextView mName;//名字

    public ImageView mLogo;

    public AutoRollRecyclerView mAutoRollRecyclerView;//自动循环

    public AutoRollAdapter mAutoRollAdapter;//自动循环

    public ImageView mIconBg;//播放背景

    public ImageView mPlayIcon;//播放

    public View mTagLayout;//标签

    public TextView mMemberPromoteInfo;//会员推广信息

    public TextView mScore;//得分

    public TextView mLabel;//分类标签

    public TextView mActor;//演员

    public TextView mFocusTitle;//焦点标题

    public YKTag mTopListTag;

    public YKCorner mRightTopTag;

    public TextView mTipString;//提示

    /**
     * Ticket of the animated play icon load, kept so endPlayingAnim can cancel it before showing
     * the static arrow.
     */
    public Ticket mIconTicket;

    /**
     * Ticket of the background picture load, cancelled in unbindData so a late result cannot land
     * on a rebound item.
     */
    public Ticket mPageBackgroundTicket;

    /**
     * Bottom gap, in pixels, that mItemDecoration puts under each reason row.
     */
    public int m6DP;

    public CardView mCardView;

    /**
     * Completed plays since the last focus loss or unbind; compared against mPlayNum in the
     * completion listener.
     */
    public int mPlayedCount = 0;

    /**
     * Plays allowed before the UI resets; defaults to 3 and is overwritten by the extra field
     * "playNum" in bindData, which also sets the video list repeat count.
     */
    public int mPlayNum = 3;

    /**
     * True only when the extra "reasonList" holds more than one entry; it switches the info area
     * to the auto-rolling reason list.
     */
    public boolean mShowRecommendItems;

    /**
     * Delay of the last scheduled start, chosen in startPlay from the first-start or normal delay
     * setting.
     */
    public int mDelayTime = 0;

    /**
     * Static, so shared by every instance: only the first start that passes the checks in
     * mStartPlayRunnable uses the first-start delay, after which all items use the normal delay.
     */
    public static boolean mIsFirstPlay = true;

    /**
     * Set from the result of startPlay in mStartPlayRunnable and blocks a second start; cleared by
     * mStopPlayRunnable and by a network reconnect.
     */
    public boolean mIsStartedPlay = false;
    /**
     * Recomputed on each bindData from three global switches; playback, logo display and the
     * focus-loss reset all depend on it.
     */
    public boolean mSmallWindowPlayable = false;//表示是否小窗可播放

    public ItemVideoPreview(RaptorContext context) {
        super(context);
    }

    public ItemVideoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemVideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoPreview(Context context) {
        super(context);
    }

    /**
     * bindData does its own UPS preload for the current video on a thread-pool worker.
     */
    @Override
    public boolean needUpsLoad() {
        // 当前组件不需要加载UPS数据
        return false;
    }

    /**
     * Looks up all child views, configures the card, and wires the video background's listeners;
     * it must run before bindData, which uses these fields without null checks.
     */
    @Override
    public void initViews() {
        m6DP = ResUtil.dp2px(6);

        mLeftLayout = findViewById(R.id.left_layout);
        mCardView = (CardView) findViewById(R.id.card_view);

        // Below API 21 the card gets a radius of 1 with corner-overlap padding turned off; from
        // API 21 its Z is zeroed and it takes the item's corner radius.
        if (Build.VERSION.SDK_INT < 21) {
            mCardView.setRadius(1);
            mCardView.setPreventCornerOverlap(false);
        } else {
            mCardView.setZ(0);
            mCardView.setRadius(mCornerRadius);
        }

        // Runs before any bindData reads ENABLE_VIDEO_PREVIEW_PLAY; it changes a global flag, so
        // it affects every preview item in the process.
        shieldDeviceModel();

        mName = (TextView) findViewById(R.id.title);

        mLogo = (ImageView) findViewById(R.id.logo);

        mAutoRollRecyclerView = (AutoRollRecyclerView) findViewById(R.id.recommend_items);
        // Kept hidden until bindData finds a reason list with more than one entry.
        mAutoRollRecyclerView.setVisibility(View.GONE);

        mTagLayout = findViewById(R.id.tag_layout);
        mMemberPromoteInfo = (TextView) findViewById(R.id.member_promote_info);

        mTopListTag = (YKTag) findViewById(R.id.top_list_tag);

        mRightTopTag = (YKCorner) findViewById(R.id.right_top_tag);

        mScore = (TextView) findViewById(R.id.score);
        mLabel = (TextView) findViewById(R.id.label);
        mActor = (TextView) findViewById(R.id.actor);
        mTipString = (TextView) findViewById(R.id.tip_string);
        mFocusTitle = (TextView) findViewById(R.id.focus_title);
        mFocusTitle.setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_select_white"));

        mLoadingLayout = findViewById(R.id.loading_layout);
        mPlayIcon = (ImageView) findViewById(R.id.play_icon);
        mIconBg = (ImageView) findViewById(R.id.icon_bg);

        // The play icon background may be absent from the layout, so it is only set when found.
        if (mIconBg != null) {
            mIconBg.setImageDrawable(PlayBackgroundConfig.getPlayIconBg());
        }

        mVideoBg = (ImageView) findViewById(R.id.video_img_bg);
        mVideoWindowMask = (VideoGradientMask) findViewById(R.id.video_Mask);
        // Created from its own layout and kept detached; it is placed into the card only when
        // playback starts.
        mItemVideoBackground = (ItemVideoBackground) createInstance(mRaptorContext, R.layout.item_preview_video_background);
        mItemVideoBackground.init(mRaptorContext);
        // Counts finished plays and resets the UI once the count reaches mPlayNum. For example,
        // with playNum 2 the first completion leaves the count at 1, and the second brings it to
        // 2, which triggers onVideoCompleteResetUI. It returns false either way.
        mItemVideoBackground.setVideoCompletedListener(new ItemVideoBackground.IVideoCompletedListener() {
            @Override
            public boolean onVideoComplete() {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onVideoComplete");
                }
                mPlayedCount++;
                if (mPlayedCount >= mPlayNum) {
                    onVideoCompleteResetUI();
                }
                return false;
            }
        });

        mItemVideoBackground.setOnVideoActionListener(new OnVideoActionListener() {
            @Override
            public void prepareStart() {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "prepareStart");
                }

            }

            @Override
            public void onVideoStart(boolean isFirst, int position) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onVideoStart: " + isFirst + " " + position + " mVideoBg alpha is : " + mVideoBg.getAlpha());
                }
                // onVideoStart and onFirstFrame both call removeMask; its GONE check on the mask
                // makes only the first of them take effect per play cycle.
                removeMask();
            }

            @Override
            public void onVideoStop(boolean byNetwork, int position) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onVideoStop: " + byNetwork + " " + position);
                }
                // A stop drops the keep-screen-on request and swaps the pulsing icon back to the
                // static arrow.
                mItemVideoBackground.setScreenAlwaysOn(false);
                endPlayingAnim();
            }

            @Override
            public boolean onVideoComplete() {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onVideoComplete: mbComponentSelected = " + mbComponentSelected + ", hasFocus = " + hasFocus());
                }
                return false;
            }

            @Override
            public void onVideoError(int what, String extra) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onVideoError: " + what + " " + extra);
                }
                // An error takes the same fade-out path as reaching the play count.
                onVideoCompleteResetUI();
            }

            @Override
            public void onFirstFrame() {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onFirstFrame");
                }
                removeMask();
            }

            @Override
            public void onAdCountDown(int time) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "onAdCountDown: " + time);
                }
            }
        });

        // The mute countdown is suppressed while the reason list occupies the info area; negative
        // remaining times are ignored.
        mItemVideoBackground.setOnVideoMuteListener(new OnVideoMuteListener() {
            @Override
            public void onVideoMuteStart() {
                if (!mShowRecommendItems) {
                    showVideoMuteCountDown();
                }
            }

            @Override
            public void onVideoMuteEnd() {
                hideVideoMuteCountDown();
            }

            @Override
            public void onVideoMuteRemainTimeUpdate(int second) {
                if (second >= 0) {
                    updateVideoMuteCountDown(second);
                }
            }
        });

        mItemVideoBackground.setVideoBizSrc(TAG);

    }

    /**
     * Gives each reason row a 6dp bottom gap; bindData removes it before adding it, so rebinding
     * never stacks duplicate gaps.
     */
    public RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = m6DP;
        }
    };

    /**
     * 针对特殊机型关闭预览播放
     */
    private void shieldDeviceModel() {
        // Exact match on Build.DEVICE; the flag is set to false for the whole process and nothing
        // here sets it back.
        if ("MagicBox_T17".equals(Build.DEVICE))
            UIKitConfig.ENABLE_VIDEO_PREVIEW_PLAY = false;
    }

    /**
     * Inflated lazily from a ViewStub the first time the countdown is shown.
     */
    public View mMuteContainer;
    public TextView mMuteCountDownNum;

    /**
     * The flag makes repeated calls harmless; the tip text is hidden only while the item has
     * focus, since the focused layout already hides it.
     */
    private void showVideoMuteCountDown() {
        if (!mIsMuteCountDownShowing) {
            mIsMuteCountDownShowing = true;
            if (hasFocus()) {
                mTipString.setVisibility(View.GONE);
            }
            if (mMuteContainer == null) {
                // A ViewStub can only be inflated once, so the inflated container and its number
                // view are kept and reused on later shows.
                mMuteContainer = ((ViewStub) findViewById(R.id.mute_count_down_container)).inflate();
                mMuteCountDownNum = (TextView) mMuteContainer.findViewById(R.id.mute_count_down_num);
            }
            mMuteContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE; the tip returns only when the item is unfocused, which
     * matches what handleFocusState shows in that state.
     */
    private void hideVideoMuteCountDown() {
        if (mIsMuteCountDownShowing) {
            mIsMuteCountDownShowing = false;
            if (!hasFocus()) {
                mTipString.setVisibility(View.VISIBLE);
            }
            if (mMuteContainer != null) {
                mMuteContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateVideoMuteCountDown(int second) {
        // The flag is only true after showVideoMuteCountDown inflated the container, so
        // mMuteCountDownNum is non-null here.
        if (mIsMuteCountDownShowing) {
            mMuteCountDownNum.setText(String.valueOf(second));
        }
    }

    /**
     * True between showVideoMuteCountDown and hideVideoMuteCountDown; guards both against repeated
     * calls.
     */
    public boolean mIsMuteCountDownShowing;

    /**
     * Order matters: playability is decided and passed to the video background before it binds,
     * the UPS preload uses the video list that bind produced, and handleFocusState runs last so a
     * focused item starts playing with the new data.
     */
    @Override
    public void bindData(ENode data) {
        if (!isItemDataValid(data)) {
            return;
        }
        super.bindData(data);

        // Playable only when preview play and video items are both enabled and the user has not
        // closed the small window.
        mSmallWindowPlayable = UIKitConfig.ENABLE_VIDEO_PREVIEW_PLAY && UIKitConfig.ENABLE_VIDEO_ITEM && !ItemVideoBase.isSmallWindowClosed();

        mItemVideoBackground.setPlayable(mSmallWindowPlayable);

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "bindData this = " + this + " small window playable: " + mSmallWindowPlayable);
        }

        if (mItemVideoBackground != null) {
            mItemVideoBackground.bindData(mData);
            // Records playability in the report map as "true" or "false" under KEY_PLAYABLE.
            if (data.report != null && data.report.getMap() != null) {
                data.report.getMap().put(KEY_PLAYABLE, String.valueOf(mSmallWindowPlayable));
            }

            // When playable, the current video's program id, video id (sent as "videoStage") and
            // file index are preloaded off the UI thread.
            if (mSmallWindowPlayable && mItemVideoBackground.mVideoList != null) {
                final EVideo video = mItemVideoBackground.mVideoList.getCurrentVideo();
                if (video != null) {
                    final XJsonObject jsonObject = new XJsonObject();
                    jsonObject.put("programId", video.programId);
                    jsonObject.put("videoStage", video.videoId);
                    jsonObject.put("fileIndex", video.fileIndex);
                    ThreadProviderProxy.getProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            PlayerUtil.preloadUPS(jsonObject);
                        }
                    });
                }
            }
        }

        // The cast relies on isItemDataValid having accepted the node at the top of this method.
        EItemClassicData itemData = (EItemClassicData) data.data.s_data;
        mTipString.setText(itemData.tipString);

        // An empty title clears the focus title so text from a previous bind does not stay.
        if (!TextUtils.isEmpty(itemData.title)) {
            mFocusTitle.setText(itemData.title);
        } else {
            mFocusTitle.setText("");
        }

        EMark mark = itemData.getMarkInfo();
        setCornerData(mark, mRightTopTag);

        // The score is hidden when there is no score string and the numeric score is 0 or less. A
        // score string is shown as given; otherwise the number is divided by 10 as a float, so 85
        // becomes "8.5".
        if (TextUtils.isEmpty(itemData.scoreStr) && itemData.score <= 0 ) {
            mScore.setVisibility(View.GONE);
        } else {
            mScore.setVisibility(View.VISIBLE);

            String scoreStr = "";

            if (!TextUtils.isEmpty(itemData.scoreStr)) {
                scoreStr = itemData.scoreStr;
            } else {
                scoreStr += itemData.score * 1.0f / 10;
            }

            mScore.setText(scoreStr);
        }

        loadImage();

        EUnknown eUnknown = itemData.extra;
        IXJsonObject xJsonObject = null;
        if (eUnknown != null) {
            xJsonObject = eUnknown.xJsonObject;
        }
        // Reset before parsing so a node whose extra lacks a reason list does not keep the
        // previous bind's list mode.
        mShowRecommendItems = false;
        if (xJsonObject != null) {
            try {
                // The same count drives both the UI reset in the completion listener and the video
                // list's REPEAT switching.
                mPlayNum = xJsonObject.optInt("playNum", 3);

                if (mItemVideoBackground.mVideoList != null) {
                    mItemVideoBackground.mVideoList.setSwitchType(VideoList.SwitchType.REPEAT);
                    mItemVideoBackground.mVideoList.setRepeatCount(mPlayNum);
                }

                String logoUrl = xJsonObject.optString("nameLogo");
                int logoType = xJsonObject.optInt("nameLogoShape");

                // A logo replaces the name only when a logo URL exists and the video can play;
                // otherwise the plain name is shown.
                if (!TextUtils.isEmpty(logoUrl) && mSmallWindowPlayable) {
                    mName.setVisibility(View.GONE);
                    mLogo.setVisibility(View.VISIBLE);
                    // Shape 2 gets a square 110dp logo centred, with no gap above the reason list;
                    // shape 1 gets a 200x72dp logo aligned to the start, with a 10dp gap. Any
                    // other shape keeps the logo's current layout params.
                    if (logoType == 2) {
                        LinearLayout.LayoutParams logoLP = (LinearLayout.LayoutParams) mLogo.getLayoutParams();
                        logoLP.topMargin = ResUtil.dp2px(10);
                        logoLP.bottomMargin = ResUtil.dp2px(4);
                        logoLP.width = logoLP.height = ResUtil.dp2px(110);
                        mLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mLogo.setLayoutParams(logoLP);

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAutoRollRecyclerView.getLayoutParams();
                        lp.topMargin = 0;
                        mAutoRollRecyclerView.setLayoutParams(lp);
                    } else if (logoType == 1) {
                        LinearLayout.LayoutParams logoLP = (LinearLayout.LayoutParams) mLogo.getLayoutParams();
                        logoLP.topMargin = ResUtil.dp2px(28);
                        logoLP.bottomMargin = ResUtil.dp2px(4);
                        logoLP.width = ResUtil.dp2px(200);
                        logoLP.height = ResUtil.dp2px(72);
                        mLogo.setScaleType(ImageView.ScaleType.FIT_START);
                        mLogo.setLayoutParams(logoLP);

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAutoRollRecyclerView.getLayoutParams();
                        lp.topMargin = ResUtil.dp2px(10);
                        mAutoRollRecyclerView.setLayoutParams(lp);
                    }
                    ImageLoader.create(getContext()).load(logoUrl).into(mLogo).start();
                } else {
                    // In name mode the reason list sits 28dp below the name.
                    mName.setVisibility(View.VISIBLE);
                    mName.setText(xJsonObject.optString("name", ""));

                    mLogo.setVisibility(View.GONE);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAutoRollRecyclerView.getLayoutParams();
                    lp.topMargin = ResUtil.dp2px(28);
                    mAutoRollRecyclerView.setLayoutParams(lp);
                }

                IXJsonArray array = xJsonObject.optJSONArray("reasonList");

                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "logoUrl: " + logoUrl + " logoType" + logoType + " array: " + (array == null ? 0 : array.length()));
                }
                // More than one reason is required; a list with a single reason falls through to
                // the tag and actor layout.
                if (array != null && array.length() > 1) {
                    mShowRecommendItems = true;
                    // With the visible switch on, the list shows at once with no fading edge;
                    // otherwise it stays hidden with a 30dp fading edge, and removeMask shows it
                    // when playback starts.
                    if (UIKitConfig.ENABLE_RECOMMEND_ITEMS_VISIBLE) {
                        mAutoRollRecyclerView.setVisibility(View.VISIBLE);
                        mAutoRollRecyclerView.setFadingEdgeLength(0);
                    } else {
                        mAutoRollRecyclerView.setFadingEdgeLength(ResUtil.dp2px(30));
                    }
                    List<String> datas = new ArrayList<>();
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // Each array element is converted with String.valueOf.
                        datas.add(String.valueOf(array.get(i)));
                    }
                    mAutoRollAdapter = new AutoRollAdapter(datas, 1);
                    // The decoration is removed before being added so rebinding keeps exactly one.
                    mAutoRollRecyclerView.removeItemDecoration(mItemDecoration);
                    mAutoRollRecyclerView.addItemDecoration(mItemDecoration);
                    mAutoRollRecyclerView.setLayoutManager(new LinearLayoutManager(mRaptorContext.getContext()));
                    mAutoRollRecyclerView.setAdapter(mAutoRollAdapter);

                    // The reason list takes the place of the promotion text, tags, actors and mute
                    // countdown.
                    mMemberPromoteInfo.setVisibility(View.GONE);
                    mTopListTag.setVisibility(View.GONE);
                    mTagLayout.setVisibility(View.GONE);
                    mActor.setVisibility(View.GONE);
                    hideVideoMuteCountDown();
                } else {
                    mShowRecommendItems = false;
                    mAutoRollRecyclerView.setVisibility(View.GONE);
                    mMemberPromoteInfo.setVisibility(View.VISIBLE);
                    mTopListTag.setVisibility(View.VISIBLE);
                    mTagLayout.setVisibility(View.VISIBLE);
                    mActor.setVisibility(View.VISIBLE);
                    // 会员推广信息为空时展示推荐角标
                    String memPromoteInfo = xJsonObject.optString("memPromoteInfo");
                    // Promotion text takes precedence over the ranking tag; the tag appears only
                    // when there is no promotion text and a recommend reason exists.
                    if (TextUtils.isEmpty(memPromoteInfo)) {
                        mMemberPromoteInfo.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(itemData.recommendReason)) {
                            mTopListTag.setVisibility(View.GONE);
                        } else {
                            mTopListTag.setVisibility(View.VISIBLE);

                            mTopListTag.setRightTxt(itemData.recommendReason);
                            mTopListTag.setViewStyle("tag_recommend_ranking");
                            mTopListTag.setRightTxtDrawableUrl(itemData.recommendReasonMarkUrl);
                            mTopListTag.setLeftTxt("");
                        }

                    } else {
                        mTopListTag.setVisibility(View.GONE);
                        mMemberPromoteInfo.setVisibility(View.VISIBLE);
                        mMemberPromoteInfo.setText(memPromoteInfo);
                    }

                    // Builds "category · genre genre" within 200dp. The label is hidden when the
                    // category and genres are both empty, or when the category alone is too wide.
                    String categoryVal = xJsonObject.optString("showCategoryName");
                    int maxWidth = ResUtil.dp2px(200);
                    final Paint paint = mLabel.getPaint();

                    List<String> labels = EExtra.toListFromString(xJsonObject.optString("genre"));

                    if (TextUtils.isEmpty(categoryVal) && (labels == null || labels.size() == 0)) {
                        mLabel.setVisibility(View.GONE);
                    } else if (paint.measureText(categoryVal) > maxWidth) {
                        mLabel.setVisibility(View.GONE);
                    } else {
                        mLabel.setVisibility(View.VISIBLE);

                        StringBuilder stringBuilder = new StringBuilder();

                        if (!TextUtils.isEmpty(categoryVal)) {
                            stringBuilder.append(categoryVal);
                        }

                        // labelStr is used only for measuring the full line including the
                        // separator, while labelVal collects the genres that fit.
                        String labelStr = categoryVal + " · ";
                        String labelVal = "";
                        if (labels != null) {
                            int labelListSize = labels.size();
                            for (int i = 0; i < labelListSize && i < 2; i++) {
                                //1个标签展示1个，2个则都展示
                                labelStr += labels.get(i) + " ";

                                // The loop stops at the first genre that overflows. For example,
                                // with category "Drama" and genres Crime and Thriller, it measures
                                // "Drama · Crime " and then "Drama · Crime Thriller "; if only the
                                // first fits, labelVal is "Crime ".
                                if (paint.measureText(labelStr) > maxWidth) {
                                    break;
                                } else {
                                    labelVal = labelVal + labels.get(i) + " ";
                                }
                            }
                        }

                        // The separator is added only when both a category and at least one
                        // fitting genre exist; otherwise whichever part exists is shown alone.
                        if (TextUtils.isEmpty(categoryVal) || TextUtils.isEmpty(labelVal)) {
                            stringBuilder.append(labelVal);
                        } else {
                            stringBuilder.append(" ");
                            //分隔符：中分隔符（通用）·  ascii 00 B7
                            stringBuilder.append("·");
                            stringBuilder.append(" ");
                            stringBuilder.append(labelVal);
                        }

                        mLabel.setText(stringBuilder.toString());
                    }

                    // At most three actors are tried; getActor drops names from the end until the
                    // line fits in 200dp.
                    List<String> extraActors = EExtra.toListFromString(xJsonObject.optString("actor"));
                    if (extraActors != null && extraActors.size() != 0) {
                        mActor.setVisibility(View.VISIBLE);
                        String str = getActor("", extraActors, Math.min(extraActors.size(), 3), maxWidth);
                        // An empty result means not even one name fit, so the line is hidden.
                        if (TextUtils.isEmpty(str)) {
                            mActor.setVisibility(View.GONE);
                        } else {
                            mActor.setText(str);
                        }
                    } else {
                        mActor.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Applies the focus state to the new data, which can start playback at once if the item is
        // already focused.
        handleFocusState(isFocused());
    }

    /**
     * Grows the card height to layout height / 1.5 + 18 dp, for example 300 gives 218dp. It also
     * lifts the background picture by 18dp and extends the focus selector 20dp downward. With
     * invalid layout data the card height is left unchanged.
     */
    private void expandLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCardView.getLayoutParams();
        if (mData.layout != null && mData.layout.isValid()) {
            lp.height = ResUtil.dp2px(mData.layout.height / 1.5f + 18);
        }
        mCardView.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mVideoBg.getLayoutParams();
        lp2.bottomMargin = ResUtil.dp2px(18);
        mVideoBg.setLayoutParams(lp2);

        if (mItemFocusParams != null && mItemFocusParams.getSelectorParam() != null) {
            mItemFocusParams.getSelectorParam().setManualPaddingRect(0, 0, 0, ResUtil.dp2px(20));
        }
    }

    /**
     * Reverses expandLayout: the card height becomes layout height / 1.5 dp, for example 300 gives
     * 200dp, and the picture margin and selector padding return to 0.
     */
    private void shrinkLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCardView.getLayoutParams();

        if (mData.layout != null && mData.layout.isValid()) {
            lp.height = ResUtil.dp2px(mData.layout.height / 1.5f);
        }
        mCardView.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mVideoBg.getLayoutParams();
        lp2.bottomMargin = 0;
        mVideoBg.setLayoutParams(lp2);

        if (mItemFocusParams != null && mItemFocusParams.getSelectorParam() != null) {
            mItemFocusParams.getSelectorParam().setManualPaddingRect(0, 0, 0, 0);
        }
    }

    /**
     * @param actor    当前已得到的演员名字
     * @param extra    传入的演员名字列表
     * @param count    演员个数
     * @param maxWidth 限制的宽度
     * @return 演员列表
     */
    private String getActor(String actor, List<String> extra, int count, int maxWidth) {
        // Appends the first count names, each followed by a space, to actor. If the result is
        // wider than maxWidth, it retries from an empty string with one fewer name. A count of 0
        // yields an empty string, whose width of 0 ends the recursion. For example, three names
        // that are too wide are retried as two.
        for (int i = 0; i < count; i++) {
            actor += extra.get(i) + " ";
        }

        if (mActor.getPaint().measureText(actor) > maxWidth) {
            return getActor("", extra, count - 1, maxWidth);
        }

        return actor;
    }

    /**
     * Loads bgPic into the background view, limited to the node's layout size when both dimensions
     * are non-zero and to this view's size otherwise. The ticket is kept for cancellation; an
     * empty URL or a failed load falls back to the default background.
     */
    private void loadImage() {
        if (!isItemDataValid(mData)) {
            return;
        }

        String s = ((EItemClassicData) mData.data.s_data).bgPic;

        if (!TextUtils.isEmpty(s)) {
            Loader loader = ImageLoader.create(getContext()).load(s).into(
                    new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            handleBackground(drawable);
                        }

                        @Override
                        public void onLoadFail(Exception e, Drawable placeHolder) {
                            if (DebugConfig.isDebug()) {
                                Log.w(TAG, "image load failed: " + e.getMessage());
                            }
                            handleBackground(null);
                        }
                    });

            if (mData.layout != null && mData.layout.height != 0 && mData.layout.width != 0) {
                // 优先使用布局数据中的尺寸
                loader.limitSize(mData.layout.width, mData.layout.height);
            } else {
                loader.limitSize(this);
            }

            mPageBackgroundTicket = loader.start();
        } else {
            handleBackground(null);
        }
    }

    /**
     * A null drawable stands for "no picture" and is replaced with the configured default
     * background resource.
     */
    private void handleBackground(final Drawable drawable) {
        mVideoBg.setImageDrawable(drawable == null ? mRaptorContext.getResourceKit().getDrawable(UIKitConfig.getDefaultBackgroundResId()) : drawable);
    }

    /**
     * Runs only while the mask is GONE, so it acts once per play cycle until resetUI or
     * onVideoCompleteResetUI hides the mask again. It starts the pulsing icon, fades the info area
     * and the video in over 1000 ms, keeps the screen on, and starts rolling reasons only when
     * there are more than three.
     */
    private void removeMask() {
        if (mVideoWindowMask.getVisibility() == View.GONE) {
            startPlayingAnim();
            mVideoWindowMask.setVisibility(View.VISIBLE);

            mLeftLayout.setAlpha(0f);
            AnimUtils.fadeIn(mLeftLayout, 1000);

            mItemVideoBackground.setAlpha(0f);
            AnimUtils.fadeIn(mItemVideoBackground, 1000);

            if (mName.getVisibility() == View.VISIBLE) {
                // A TextView needs the selected state for marquee scrolling, so the name is
                // selected only when it is the visible one.
                mName.setSelected(true);
            }
            mItemVideoBackground.setScreenAlwaysOn(true);

            if (mShowRecommendItems && mAutoRollRecyclerView != null) {
                mAutoRollRecyclerView.setVisibility(View.VISIBLE);
                if (mAutoRollAdapter.getItemSize() > 3) {
                    mAutoRollRecyclerView.start();
                }
            }
        }
    }

    /**
     * Runs after the start delay. It plays only if the item still has focus, has not started, and
     * has both a video view and data. It stops any earlier playback, sizes and attaches the video
     * view, then records whether the start succeeded. Skipped starts are reported with the three
     * state flags instead.
     */
    public Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isComponentFocused = isFocused();
            if (isComponentFocused && !mIsStartedPlay && mItemVideoBackground != null && mData != null) {
                mItemVideoBackground.stopPlay(true);

                initVideoParams(mData);
                mIsStartedPlay = mItemVideoBackground.startPlay(false, false);
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "startPlay: " + mIsStartedPlay);
                }
                // Cleared after the first real start attempt, so later starts of any item use the
                // normal delay.
                mIsFirstPlay = false;
            } else {
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "startPlay, ignore, isFocused(): " + isComponentFocused + ", mIsStartedPlay: " + mIsStartedPlay
                            + ", mItemVideoBack: " + mItemVideoBackground + ", mData = null: " + (mData == null));
                }
                Map<String, String> args = new HashMap<>();

                args.put("ui_selected", String.valueOf(isComponentFocused));
                args.put("ui_is_start_play", String.valueOf(mIsStartedPlay));
                args.put("ui_component_selected", String.valueOf(mbComponentSelected));
                if (mItemVideoBackground != null) {
                    mItemVideoBackground.utReportStatus("video_window_skip_playing", args);
                }
            }
        }
    };

    /**
     * Stops the player, clears the started flag and hides the video UI. It then detaches the video
     * view, so the next mStartPlayRunnable run must attach it again through initVideoParams.
     */
    public Runnable mStopPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mItemVideoBackground == null) {
                mIsStartedPlay = false;
                return;
            }

            mItemVideoBackground.stopPlay(true);
            mIsStartedPlay = false;
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "mStopPlayRunnable startPlay false ");
            }
            resetUI();
            // The video view is detached from whatever parent holds it, not only from mCardView.
            if (mItemVideoBackground != null && mItemVideoBackground.getParent() instanceof ViewGroup) {
                ((ViewGroup) mItemVideoBackground.getParent()).removeView(mItemVideoBackground);
            }
        }
    };

    /**
     * 还原播放相关的UI
     */
    private void resetUI() {
        // Hides the video UI at once, unlike onVideoCompleteResetUI, which fades it out. Running
        // fades are cancelled first so they cannot raise the alpha again after it is zeroed.
        mVideoWindowMask.setVisibility(View.GONE);

        mLeftLayout.animate().cancel();
        mLeftLayout.setAlpha(0f);

        mItemVideoBackground.animate().cancel();
        mItemVideoBackground.setAlpha(0f);
    }

    /**
     * Fades the video and info area out but leaves the view attached and mIsStartedPlay unchanged,
     * so a later focus-in goes through the normal stop-then-start path. The reason list stops
     * rolling and stays visible or hidden according to the visible switch.
     */
    private void onVideoCompleteResetUI() {
        mVideoWindowMask.setVisibility(View.GONE);

        AnimUtils.fadeOut(mLeftLayout);
        AnimUtils.fadeOut(mItemVideoBackground);

        endPlayingAnim();

        if (mShowRecommendItems && mAutoRollRecyclerView != null) {
            mAutoRollRecyclerView.stop();

            if (UIKitConfig.ENABLE_RECOMMEND_ITEMS_VISIBLE) {
                mAutoRollRecyclerView.setVisibility(View.VISIBLE);
                mAutoRollRecyclerView.setFadingEdgeLength(0);
            } else {
                mAutoRollRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without a weak handler. Pending start and stop runnables are removed first so
     * only the latest request runs. If postDelayed reports failure, the start runs immediately on
     * the calling thread.
     */
    private void startPlay() {
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "startPlay: mIsStartedPlay = " + mIsStartedPlay);
        }
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
            mRaptorContext.getWeakHandler().removeCallbacks(mStopPlayRunnable);
            if (mIsFirstPlay) {
                mDelayTime = UIKitConfig.VALUE_PREVIEW_VIDEO_FIRST_START_DELAY;
            } else {
                mDelayTime = UIKitConfig.VALUE_PREVIEW_VIDEO_START_DELAY;
            }
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "start play delay time: " + mDelayTime + " FirstPlay: " + mIsFirstPlay);
            }
            if (!mRaptorContext.getWeakHandler().postDelayed(mStartPlayRunnable, mDelayTime)) {
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "startPlay, postDelayed failed, run directly");
                }
                mStartPlayRunnable.run();
            }
        }
    }

    /**
     * Cancels any pending start or stop and then runs the stop synchronously, even when no handler
     * is available.
     */
    private void pausePlay() {
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "pausePlay: mIsStartedPlay = " + mIsStartedPlay);
        }
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
            mRaptorContext.getWeakHandler().removeCallbacks(mStopPlayRunnable);
        }
        mStopPlayRunnable.run();
    }

    //播放脉冲动画
    private void startPlayingAnim() {
        mIconTicket = ImageLoader.create(mRaptorContext.getContext()).load("res://" + R.raw.play_icon_wave_white).into(mPlayIcon).start();
    }

    //恢复播放静态
    private void endPlayingAnim() {
        // Cancelling the ticket first keeps a late animation load from replacing the static arrow
        // set below.
        if (mIconTicket != null) {
            mIconTicket.cancel();
            mIconTicket = null;
        }
        mPlayIcon.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.play_icon_arrow));
    }

    /**
     * Releases what the bind set up: the video background's data, the pending background load, the
     * logo, the play count, the mute countdown and the row decoration. The background falls back
     * to the default picture.
     */
    @Override
    public void unbindData() {
        super.unbindData();

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "unbindData this = " + this);
        }

        if (mItemVideoBackground != null) {
            mItemVideoBackground.unbindData();
        }
        if (mPageBackgroundTicket != null) {
            mPageBackgroundTicket.cancel();
        }
        if (mLogo != null) {
            mLogo.setImageDrawable(null);
        }

        mPageBackgroundTicket = null;
        mPlayedCount = 0;

        if (mMuteContainer != null) {
            mMuteContainer.setVisibility(View.INVISIBLE);
        }
        mAutoRollRecyclerView.removeItemDecoration(mItemDecoration);
        handleBackground(null);
    }

    /**
     * The detached video view is not reached through the view tree, so it gets the new context
     * explicitly.
     */
    @Override
    public void refreshContextInternal(RaptorContext context) {
        super.refreshContextInternal(context);
        if (mItemVideoBackground != null) {
            mItemVideoBackground.refreshContext(context);
        }
    }

    /**
     * Clearing the views also stops any playback and detaches the video view.
     */
    @Override
    public void clearViewsData() {
        super.clearViewsData();
        pausePlay();
    }

    /**
     * A paused page is handled like a focus loss, which stops playback.
     */
    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "doActionOnPagePause");
        }

        handleFocusState(false);
    }

    /**
     * On resume the real focus state is applied again, which may restart playback.
     */
    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "doActionOnPageResume");
        }

        handleFocusState(isFocused());
    }

    /**
     * Reloads the background picture that doTrimMemory replaced with the default.
     */
    @Override
    public void doRecoverTrimMemory() {
        super.doRecoverTrimMemory();
        loadImage();
    }

    /**
     * Frees the loaded background by swapping in the default picture; doRecoverTrimMemory loads it
     * again.
     */
    @Override
    public void doTrimMemory() {
        super.doTrimMemory();
        handleBackground(null);
    }

    /**
     * resetUI only hides the video visuals; it neither stops the player nor clears mIsStartedPlay.
     */
    @Override
    public void handleClick(View v) {
        super.handleClick(v);
        resetUI();
    }

    /**
     * Does nothing without valid data or a video view. Focus in the foreground expands the card
     * and, when playable and online, schedules playback and reports the focus. Any other state
     * shrinks the card and, when playable, resets the play count and repeat and stops playback.
     * The network listener is registered only while focused.
     */
    @Override
    public void handleFocusState(boolean isSelected) {
        if (!isItemDataValid(mData) || mItemVideoBackground == null) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "handleFocusState return : " + isSelected);
            }

            return;
        }

        if (DebugConfig.isDebug()) {
            Log.i(TAG, "handleFocusState: " + isSelected + " isOnForeground: " + isOnForeground());
        }
        super.handleFocusState(isSelected);
        if (mItemVideoBackground != null) {
            mItemVideoBackground.notifyFocusStateToUTCenter(isSelected);
        }

        // A focused item on a page that is not in the foreground takes the unfocused branch, which
        // stops playback.
        if (isSelected && isOnForeground()) {
            mTipString.setVisibility(View.GONE);
            mFocusTitle.setVisibility(View.VISIBLE);
            mFocusTitle.setSelected(true);
            mLoadingLayout.setVisibility(View.VISIBLE);
            expandLayout();

            if (DebugConfig.DEBUG) {
                Log.i(TAG, "ENABLE_VIDEO_PREVIEW_PLAY: " + UIKitConfig.ENABLE_VIDEO_PREVIEW_PLAY + " ENABLE_VIDEO_ITEM: " + UIKitConfig.ENABLE_VIDEO_ITEM);
            }

            if (mSmallWindowPlayable && NetworkProxy.getProxy().isNetworkConnected()) {
                startPlay();

                ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
                // The focus report carries KEY_FOCUS set to "1" together with the item's tbs info.
                map.put(KEY_FOCUS, "1");
                mRaptorContext.getReporter().reportItemFocus(mData, getTbsInfo(), map);

                if (mShowRecommendItems && mAutoRollRecyclerView != null && UIKitConfig.ENABLE_RECOMMEND_ITEMS_VISIBLE) {
                    mAutoRollRecyclerView.setVisibility(View.VISIBLE);
                    mAutoRollRecyclerView.setFadingEdgeLength(ResUtil.dp2px(30));
                }
            }

            // Registered even when offline, so a reconnect can start playback through
            // mNetworkListener.
            NetworkProxy.getProxy().registerStateChangedListener(mNetworkListener);
        } else {
            mTipString.setVisibility(View.VISIBLE);
            endPlayingAnim();
            hideVideoMuteCountDown();
            mFocusTitle.setVisibility(View.GONE);
            mFocusTitle.setSelected(false);
            mLoadingLayout.setVisibility(View.GONE);
            shrinkLayout();

            if (mSmallWindowPlayable) {
                // Resetting the count and the list's repeat lets the next focus play the full
                // mPlayNum times again.
                mPlayedCount = 0;

                if (mItemVideoBackground.mVideoList != null) {
                    mItemVideoBackground.mVideoList.resetRepeat();
                }
                pausePlay();

                if (mShowRecommendItems && mAutoRollRecyclerView != null) {
                    mAutoRollRecyclerView.stop();

                    if (UIKitConfig.ENABLE_RECOMMEND_ITEMS_VISIBLE) {
                        mAutoRollRecyclerView.setVisibility(View.VISIBLE);
                        mAutoRollRecyclerView.setFadingEdgeLength(0);
                    } else {
                        mAutoRollRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            NetworkProxy.getProxy().unregisterStateChangedListener(mNetworkListener);
        }
    }

    /**
     * Only reconnects matter. A focused, playable item clears mIsStartedPlay so the rescheduled
     * start runnable is not skipped; disconnects are ignored here.
     */
    public Network.INetworkListener mNetworkListener = new Network.INetworkListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, boolean wasConnected) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "onNetworkChanged: isConnected: " + isConnected + " lastIsConnected: " + wasConnected);
            }
            if (isConnected) {
                if (ItemVideoPreview.this.isFocused() && mSmallWindowPlayable) {
                    mIsStartedPlay = false;
                    startPlay();
                }
            }
        }
    };

    /**
     * A valid mark sets the corner style from its token and shows its text; otherwise the corner
     * is hidden. Below API 21 only the fourth radius argument gets mCornerRadius, while from API
     * 21 the second and fourth do.
     */
    private void setCornerData(EMark markInfo, YKCorner yk) {
        //设置右上角角标
        if (markInfo != null && markInfo.isValid()) {
            yk.setViewStyle(markInfo.token);
            if (Build.VERSION.SDK_INT < 21) {
                yk.setRadius(0, 0, 0, mCornerRadius);
            } else {
                yk.setRadius(0, mCornerRadius, 0, mCornerRadius);
            }
            yk.setCornerText(markInfo.mark);
            yk.setVisibility(View.VISIBLE);
        } else {
            yk.setVisibility(View.GONE);
        }
    }

    //修正视频播放宽高
    private void initVideoParams(ENode data) {
        // The video size is computed only while both stored dimensions are 0, so it is fixed on
        // the first start. As an example with density 1 and mScaleValue 1.1: a layout height of
        // 300 gives realHeight 222, maskHeight 186 and a scaled height of 204.6. That gives ratio
        // ceil(22.73) = 23, so the video is 207 high and 368 wide.
        if (data.layout != null && mItemVideoBackground.mVideoViewHeight == 0 && mItemVideoBackground.mVideoViewWidth == 0) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "node layout width is  " + data.layout.width + " height is : " + data.layout.height);
            }

            int realHeight = mRaptorContext.getResourceKit().dpToPixel(data.layout.height / 1.5f + 22);
            int maskHeight = realHeight - mRaptorContext.getResourceKit().dpToPixel(18 * 2);
            float height = maskHeight * mScaleValue;
            // Rounding up to a multiple of 9 keeps the stored size an exact 16:9 in whole pixels.
            int ratio = (int) Math.ceil(height / 9);
            mItemVideoBackground.mVideoViewHeight = ratio * 9;
            mItemVideoBackground.mVideoViewWidth = ratio * 16; // 16 : 9

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoWindowMask.getLayoutParams();
            // The mask width is fixed at 315dp and sized to the full card height computed above.
            lp.width = ResUtil.dp2px(315);
            mVideoWindowMask.setLayoutParams(lp);
            mVideoWindowMask.initSize(lp.width, realHeight);

            if (DebugConfig.isDebug()) {
                Log.i(TAG, "videoHeight: " + height + " video1 width is  " + mItemVideoBackground.mVideoViewWidth +
                        " height is : " + mItemVideoBackground.mVideoViewHeight);
            }
        } else {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "video2 width is  " + mItemVideoBackground.mVideoViewWidth +
                        " height is : " + mItemVideoBackground.mVideoViewHeight);
            }
        }

        // The video view is moved only when it is not already in the card; a view held by another
        // parent is detached first.
        if (mItemVideoBackground.getParent() != mCardView) {
            if (mItemVideoBackground.getParent() instanceof ViewGroup) {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "mItemVideoBack parent is not rootView");
                }
                ((ViewGroup) mItemVideoBackground.getParent()).removeView(mItemVideoBackground);
            }

            // When added, it is made transparent until removeMask fades it in. It is aligned to
            // the right of the card and inserted at index 1, directly above the card's first
            // child. With the numbers above, its params become about 334 by 188.
            if (mItemVideoBackground.getParent() == null) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "mItemVideoBack parent is null: add it");
                }
                // Width and height are divided by the scale value because the stored sizes were
                // computed from the scaled height, so the 16:9 ratio is kept.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (mItemVideoBackground.mVideoViewWidth / mScaleValue),
                        (int) (mItemVideoBackground.mVideoViewHeight / mScaleValue));
                layoutParams.gravity = Gravity.RIGHT;
                mItemVideoBackground.setAlpha(0);

                //videoBg 图片  videoMask 阴影遮罩
                mCardView.addView(mItemVideoBackground, 1, layoutParams);
            }
        }
    }
}
