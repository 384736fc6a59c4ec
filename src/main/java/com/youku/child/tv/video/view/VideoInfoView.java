/*
 * Overlay on a video view that shows either a loading screen or an error screen, laid out
 * differently for full-screen and small-window playback. setVideoView attaches the KVideoView and
 * applies its current screen mode. During loading the player drives it through showLoading,
 * setLoadingText, updateVideoDuration and showLoadingSpeedInfo; on failure it uses showError and
 * hideError. showError turns a numeric code into a message by trying several sources in turn, then
 * adds a source suffix. Which rows are visible depends on the video view's full-screen flag,
 * mOnlyShowProgressBar and mVideoLoadingInfo.
 */
package com.youku.child.tv.video.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.context.SkinResources;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.account.LicenseInfo;
import app.account.NetworkMonitor;
import app.core.log.LogFacade;
import child.lifecycle.AppConfig;
import app.videoinfo.VideoLoadingInfo;
import app.video.view.bridge.ErrorButtonClickListener;
import app.video.view.bridge.ErrorFocusRunnable;
import app.video.view.bridge.ErrorLayoutFocusRunnable;
import app.child.tv.base.video.view.LoadingAnimatorListener;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.widget.AliceProgressBar;
import com.youku.child.tv.base.widget.LoadingScene;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.player.entity.InfoExtra;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.media.MediaPlayer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A FrameLayout that inflates its own child layout in init and keeps a direct reference to every
 * row it toggles. Loading and error are opposite states: showLoading calls hideError, and
 * showError starts the loading fade-out, so each entry point clears the other state before showing
 * its own frame.
 */
public class VideoInfoView extends FrameLayout {

    public final String TAG = "VideoInfoView";
    /**
     * Custom codes passed to showError as what, and getCustomErrorMsg maps each to its own string
     * resource. setErrorButtonText groups them: the network-unavailable code gets a settings
     * button, and the no-valid-video, blacklist, not-purchased, request-detail, VIP and
     * empty-playlist codes get a return button. Every other code falls to retry.
     */
    public static final int ERRORCODE_CUSTOM_NO_VALID_VIDEO = 2001;
    public static final int ERRORCODE_CUSTOMER_BAD_AUTHENTICATION = 2002;
    public static final int ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE = 2003;
    public static final int ERRORCODE_CUSTOMER_MTOP_SEVER_ERROR = 2004;
    public static final int ERRORCODE_CUSTOMER_MTOP_SEVER_CALLBACK_ERROR = 2005;
    public static final int ERRORCODE_CUSTOMER_MTOP_NETWORK_OTHER = 2006;
    public static final int ERRORCODE_CUSTOMER_MTOP_NO_AUTHORITY = 2007;
    public static final int ERRORCODE_CUSTOMER_DRM_OTHER = 2008;
    /**
     * These three DRM codes are negative and sit apart from the 2001-2013 range. They only feed
     * getCustomErrorMsg, so their button is the default retry.
     */
    public static final int ERRORCODE_CUSTOMER_DRM_AUTHORITY = -100605;
    public static final int ERRORCODE_CUSTOMER_DRM_SEVER = -20802;
    public static final int ERRORCODE_CUSTOMER_DRM_INIT = -55100;
    public static final int ERRORCODE_CUSTOM_BLACKLIST = 2009;
    public static final int ERRORCODE_CUSTOM_NOT_PURCHASED = 2010;
    public static final int ERRORCODE_CUSTOM_REQUEST_DETAIL_FAIL = 2011;
    public static final int ERRORCODE_CUSTOM_NOT_PURCHASED_VIP = 2012;
    public static final int ERRORCODE_CUSTOM_PLAYLIST_EMPTY = 2013;

    /**
     * Container that receives the progress bar built in code. updateLoadingLayout casts its layout
     * params to RelativeLayout.LayoutParams, so the inflated layout must keep it inside a
     * RelativeLayout.
     */
    public FrameLayout mProgressBarLayout;
    public AliceProgressBar mProgressBar;
    /**
     * Attached through setVideoView, and its full-screen flag decides which rows are visible.
     * updateVideoDuration, hideError and the info rows in updateLoadingLayout call it without a
     * null check, so setVideoView has to come first.
     */
    public KVideoView mVideoView;
    public View mLoadingRootLayout;
    public View mLoadingTextLayout;
    public LinearLayout mFullScreenErrorLayout;
    public View mUnFullScreenErrorLayout;
    public Button mFullScreenFocusButtonError;
    public TextView mTextViewLoadingName;
    public TextView mTextViewLoadingAge;
    public TextView mTextViewLoadingPremiere;
    public TextView mTextViewLoadingBcp;
    public TextView mTextViewLoadingFrom;
    public TextView mTextViewLoadingTime;
    public TextView mFullScreenTextvieErrorMsg;
    public TextView mUnFullScreenTextvieErrorMsg;
    public ImageView mIvLicenseLoading;
    public ImageView mIvLicenseError;
    public View mFrameLayoutLicenseError;
    /**
     * Text for the full-screen loading rows. It stays null until setLoadingText runs with a video
     * view attached. setLoadingText without a video view sets it back to null, while
     * resetLoadingText only empties its fields.
     */
    public VideoLoadingInfo mVideoLoadingInfo;
    public TextView mTxtSpeed;
    public TextView mTxtPercent;
    public AutoScrollTextView mTvLog;
    public FrameLayout mFramelayoutError;
    public View mFrameLayoutLicenseLoading;
    /**
     * Debug log buffer that is rendered whole into mTvLog. log appends to it and only clearLog
     * shortens it.
     */
    public StringBuffer mLogStr = new StringBuffer();
    /**
     * Pattern for each log line's timestamp: month-day, then time with milliseconds.
     */
    public SimpleDateFormat mDataFormat = new SimpleDateFormat("MM-dd HH:mm:ss SSS");
    /**
     * Set by showLoading. When true, the loading screen shows only the progress bar and hides the
     * info rows, the background and the license logo. It is also required for the speed and
     * percent texts to appear.
     */
    public boolean mOnlyShowProgressBar = false;

    /**
     * Every constructor defers to init, so the child views exist whether the view is created from
     * code or from XML.
     */
    public VideoInfoView(Context context) {
        super(context);
        init(context);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Being focusable lets the overlay itself hold focus. The redirect inflater attaches
        // video_info_layout to this view, and each child reference below is then looked up once
        // and kept.
        setFocusable(true);
        // inflate
        com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context), Layout2.video_info_layout,
                this);
        mLoadingRootLayout = findViewById(ResourceIds.view_loading);
        mLoadingTextLayout = findViewById(ResourceIds.loading_text_layout);
        mProgressBarLayout = (FrameLayout) findViewById(ResourceIds.loading_process_dialog_progressBar);
        mTextViewLoadingName = (TextView) findViewById(ResourceIds.textview_name);
        mTextViewLoadingAge = (TextView) findViewById(ResourceIds.textview_age);
        mTextViewLoadingPremiere = (TextView) findViewById(ResourceIds.textview_premiere);
        mTextViewLoadingBcp = (TextView) findViewById(ResourceIds.textview_bcp);
        mTextViewLoadingFrom = (TextView) findViewById(ResourceIds.textview_from);
        mTextViewLoadingTime = (TextView) findViewById(ResourceIds.textview_time);
        mTxtPercent = (TextView) findViewById(ResourceIds.txt_percent);
        mTxtSpeed = (TextView) findViewById(ResourceIds.txt_networkspeed);
        mFramelayoutError = (FrameLayout) findViewById(ResourceIds.framelayout_error);
        mFullScreenErrorLayout = (LinearLayout) findViewById(ResourceIds.error_fullscreen_layout);
        mFullScreenTextvieErrorMsg = (TextView) findViewById(ResourceIds.textview_msg);
        mFullScreenFocusButtonError = (Button) findViewById(ResourceIds.focusbutton);
        mUnFullScreenErrorLayout = (FrameLayout) findViewById(ResourceIds.error_unfullscreen_layout);
        mUnFullScreenTextvieErrorMsg = (TextView) findViewById(ResourceIds.error_text_unfullscreen);

        mFrameLayoutLicenseLoading = findViewById(ResourceIds.loading_license);
        mFrameLayoutLicenseError = findViewById(ResourceIds.error_license);
        mIvLicenseLoading = (ImageView) findViewById(ResourceIds.loading_license_imageview_license);
        // The license images on the loading and error screens get the same logo from LicenseInfo.
        // updateLayoutOnFullScreenChanged later shows or hides their containers by screen mode.
        mIvLicenseLoading.setImageResource(LicenseInfo.getLicenseLogoRes());
        mIvLicenseError = (ImageView) findViewById(ResourceIds.error_license_imageview_license);
        mIvLicenseError.setImageResource(LicenseInfo.getLicenseLogoRes());
        mTvLog = (AutoScrollTextView)findViewById(ResourceIds.tv_log);

        // The progress bar is built in code and added into the container found above, not declared
        // in the layout.
        mProgressBar = getDefaultProgressBar();
        mProgressBarLayout.addView(mProgressBar);
    }

    /**
     * Builds a wrap-content progress bar with no background, hidden text and the small-window
     * scene. These are only starting values: updateLoadingLayout resets the scene and the text
     * visibility each time it lays out a visible loading frame.
     */
    private AliceProgressBar getDefaultProgressBar() {
        AliceProgressBar progressBar = new AliceProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(params);
        progressBar.setViewGroupBackground(0);
        progressBar.setTextViewVisibility(View.GONE);
        progressBar.setLoadingScene(LoadingScene.TINY_WINDOW);
        return progressBar;
    }

    /**
     * True while either frame is VISIBLE. hideLoading only fades alpha, so this stays true during
     * the fade until something changes the frame's visibility.
     */
    public boolean isShowing() {
        return isShowingLoading() || isShowingError();
    }

    public boolean isShowingLoading() {
        return mLoadingRootLayout != null && mLoadingRootLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isShowingError() {
        return mFramelayoutError != null && mFramelayoutError.getVisibility() == View.VISIBLE;
    }

    /**
     * Attaches the player view and at once applies its current full-screen state, so the overlay
     * matches the mode it was attached in. videoView must not be null, because isFullScreen is
     * called on it.
     */
    public void setVideoView(KVideoView videoView) {
        mVideoView = videoView;
        updateLayoutOnFullScreenChanged(mVideoView.isFullScreen());
    }

    /**
     * The two mode-change hooks forward a fixed flag instead of asking the video view.
     */
    public void onVideoUnFullScreen() {
        updateLayoutOnFullScreenChanged(false);
    }

    public void onVideoFullScreen() {
        updateLayoutOnFullScreenChanged(true);
    }

    /**
     * Switches between full-screen and small-window layouts. Full screen shows the license logos
     * (the loading logo only outside progress-bar-only mode), the skin background on the error
     * frame and the full error layout with its button, and hides the small error layout. Small
     * window reverses these. The loading part is then recomputed by updateLoadingLayout, which
     * returns early if loading is not visible.
     */
    private void updateLayoutOnFullScreenChanged(boolean isFull) {
        if (isFull) {
            // update error layout visibility
            if (mOnlyShowProgressBar) {
                mFrameLayoutLicenseLoading.setVisibility(View.GONE);
            } else {
                mFrameLayoutLicenseLoading.setVisibility(View.VISIBLE);
            }
            mFrameLayoutLicenseError.setVisibility(View.VISIBLE);
            mFramelayoutError.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_common));
            mFullScreenErrorLayout.setVisibility(View.VISIBLE);
            // Posting on the video view runs the focus step later on the UI thread, after the
            // visibility changes above take effect.
            mVideoView.post(new ErrorLayoutFocusRunnable(this));
            // The small layout loses its background whenever it is hidden here, as hideError also
            // does.
            mUnFullScreenErrorLayout.setBackgroundResource(0);
            mUnFullScreenErrorLayout.setVisibility(View.GONE);
            // In full screen the log view follows the debug flag; in small window it is always
            // hidden.
            if (AppConfig.debug) {
                mTvLog.setVisibility(View.VISIBLE);
            } else {
                mTvLog.setVisibility(View.GONE);
            }
        } else {
            // update error layout visibility
            mFrameLayoutLicenseLoading.setVisibility(View.GONE);
            mFrameLayoutLicenseError.setVisibility(View.GONE);
            mFramelayoutError.setBackgroundDrawable(null);
            mFullScreenErrorLayout.setVisibility(View.GONE);
            // The small layout gets the centred error background only if an error is showing;
            // otherwise it becomes visible but transparent. showError applies the same background
            // when an error opens while this layout is visible.
            if(isShowingError()) {
                mUnFullScreenErrorLayout.setBackgroundResource(DrawableRes2.center_error_bg);
            }
            mUnFullScreenErrorLayout.setVisibility(View.VISIBLE);
            mTvLog.setVisibility(View.GONE);
        }
        // update loading layout visibility
        updateLoadingLayout();
    }

    /**
     * Debug builds only. Appends one line made of the formatted current time, a colon, the text
     * and a newline, then sets the whole buffer as the log text.
     */
    public void log(String text) {
        if (AppConfig.debug) {
            mLogStr.append(mDataFormat.format(new Date()) + ":" + text + "\n");
            mTvLog.setText(mLogStr);
        }
    }

    /**
     * Empties the buffer in place and redraws the now empty log. It does nothing outside debug
     * builds.
     */
    public void clearLog() {
        if (AppConfig.debug) {
            mLogStr.setLength(0);
            mTvLog.setText(mLogStr);
        }
    }

    /**
     * Fills mVideoLoadingInfo from the video view's extra program and the play status, reusing one
     * object across calls. It only updates data; the rows change on screen the next time
     * updateLoadingLayout runs, for example from showLoading or a mode switch. Without a video
     * view the info drops to null, and in full screen the progress bar then shows its own text.
     */
    public void setLoadingText(PlayStatus playStatus) {
        if (mVideoView == null) {
            mVideoLoadingInfo = null;
            return;
        }
        if (mVideoLoadingInfo == null) {
            mVideoLoadingInfo = new VideoLoadingInfo();
        }
        Program p = mVideoView.getExtraProgram();
        if (null != p) {
            // The name is showName plus a space and the formatted sequence title. If that title is
            // empty it is showName alone, so no trailing space appears.
            String text = p.formatSequenceTitle(playStatus.sequence);
            String sequence = TextUtils.isEmpty(text) ? "" : " " + text;
            mVideoLoadingInfo.programName = p.showName + sequence;
            // Age text comes from getMinMaxAgeInfo, which holds the month-to-year rules.
            mVideoLoadingInfo.programAge = getMinMaxAgeInfo(p);
            // A release year of 0 leaves the premiere field untouched, so it keeps any earlier
            // value. Otherwise the field becomes the year, a space and the update title.
            int year = p.getReleaseYear();
            if (year != 0) {
                mVideoLoadingInfo.programPremiere = year + " " + p.getUpdateTitle();
            }
        }
        // The license name and the source line are set even when no program is attached. The
        // source text is a fixed string resource, set only when from is 7 or 9. Any other value
        // gives null, which hides its row.
        mVideoLoadingInfo.bcpName = LicenseInfo.getLicenseDisplayName();
        mVideoLoadingInfo.programFrom = playStatus.from == 7 || playStatus.from == 9 ? getContext().getString(
            StringIds.loading_from_youku) : null;
    }

    /**
     * Nulls every text field but keeps the object. This hides every info row, yet in full screen
     * the progress bar text stays INVISIBLE, because updateLoadingLayout only tests whether the
     * object exists.
     */
    public void resetLoadingText() {
        if (mVideoLoadingInfo != null) {
            mVideoLoadingInfo.programName = null;
            mVideoLoadingInfo.programAge = null;
            mVideoLoadingInfo.bcpName = null;
            mVideoLoadingInfo.programFrom = null;
            mVideoLoadingInfo.programTime = null;
            mVideoLoadingInfo.programPremiere = null;
        }
    }

    /**
     * Turns the program's age range in months into a year label. Both bounds must be non-negative
     * and the max below 10000, or the result is empty. A max of 0 means open-ended: min 36 gives 3
     * with the "and above" suffix. A max below the min gives empty. Otherwise both bounds are
     * divided by 12 with integer division. For example, 36 and 47 both become 3 and give a single
     * age, while 18 and 72 give 1-6.
     */
    private String getMinMaxAgeInfo(Program program) {
        if (program == null) {
            return "";
        }
        String result = "";
        int minage = program.ageMonthMin;
        int maxage = program.ageMonthMax;
        LogFacade.debug(TAG, "getMinMaxAgeInfo: minage=" + minage + " maxage=" + maxage);
        if (maxage < 10000 && minage >= 0 && maxage >= 0) {
            if (maxage == 0) {// 最大年龄为0时，为岁以上
                result = minage / 12 + "岁以上";
            } else if (maxage < minage) {// 最大年龄小于最小年龄时，不显示
                result = "";
            } else {// 其它情况，按照 min-max岁 格式显示；
                int agemin = minage / 12;
                int agemax = maxage / 12;
                LogFacade.debug(TAG, "getMinMaxAgeInfo: agemin=" + agemin + " ageMax=" + agemax);
                if (agemin == agemax) {
                    result = agemin + "岁";
                } else {
                    result = agemin + "-" + agemax + "岁";
                }
            }
        }

        return result;
    }

    /**
     * Stores the duration in whole minutes, rounded up: 61 seconds gives ceil(1.02) = 2, 60 gives
     * 1, and 0 gives an empty string. Unlike the other fields, this updates its row at once. The
     * row shows only in full screen with a non-empty value.
     */
    public void updateVideoDuration(int durationSecond) {
        int durationMinute = (int) Math.ceil(durationSecond / 60f);
        if (mVideoLoadingInfo != null) {
            mVideoLoadingInfo.programTime = durationMinute != 0 ? "" + durationMinute : "";
        }
        if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.programTime) && mVideoView.isFullScreen()) {
            mTextViewLoadingTime.setText(getContext().getString(StringIds.loading_time, mVideoLoadingInfo.programTime));
            mTextViewLoadingTime.setVisibility(View.VISIBLE);
        } else {
            mTextViewLoadingTime.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading frame and records the progress-bar-only mode. It does nothing if the
     * loading layout was not found.
     */
    public void showLoading(boolean onlyShowProgressBar) {
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "showVideoLoading:" + mVideoLoadingInfo + "  mOnlyShowProgressBar:" + onlyShowProgressBar);
        }
        if (mLoadingRootLayout != null) {
            mOnlyShowProgressBar = onlyShowProgressBar;
            // 界面信息更新
            mLoadingRootLayout.animate().cancel();
            mLoadingRootLayout.setAlpha(1);
            mLoadingRootLayout.setVisibility(View.VISIBLE);
            // Any open error frame is removed so loading replaces it.
            hideError();
            if(mProgressBar != null) {
                mProgressBar.setLoadingText();
            }
            updateLoadingLayout();
        }
    }

    /**
     * Lays out the loading frame for the current screen mode and fills its rows. It returns early
     * while loading is hidden, so mode switches never touch an invisible frame. The steps run in
     * this order: progress bar scene and text, its placement, the speed texts, then either the
     * info rows or the bare progress-bar look.
     */
    private void updateLoadingLayout() {
        if(!isShowingLoading()) {
            return;
        }
        if (mVideoView != null && mVideoView.isFullScreen()) {
            // update progressbar and progressbar layout
            mProgressBar.setLoadingScene(LoadingScene.FULL_SCREEN);
            // In full screen the progress bar's own text shows only when there is no info object.
            // With info present it is INVISIBLE rather than GONE, so it keeps its space.
            mProgressBar.setTextViewVisibility(mVideoLoadingInfo == null ? View.VISIBLE : View.INVISIBLE);
            mLoadingTextLayout.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setLoadingScene(LoadingScene.TINY_WINDOW);
            mProgressBar.setTextViewVisibility(View.VISIBLE);
            mLoadingTextLayout.setVisibility(View.GONE);
        }
        if (mProgressBarLayout != null) {
            // Full screen centres the bar horizontally with a fixed top margin from
            // Dimens.ykc_dp_186_67; small window clears the margin and centres it in the parent.
            // Each branch first removes the other branch's rule, because RelativeLayout keeps
            // rules added earlier. removeRule exists from API 17, hence the SDK checks.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mProgressBarLayout.getLayoutParams();
            // Without a video view the small-window placement is used, as in the branch above.
            if (mVideoView != null && mVideoView.isFullScreen()) {
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelOffset(
                        getContext().getResources(), Dimens.ykc_dp_186_67);
            } else {
                layoutParams.topMargin = 0;
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            // Setting the params again makes the changed rules apply on the next layout pass.
            mProgressBarLayout.setLayoutParams(layoutParams);
        }

        // The speed texts depend on mOnlyShowProgressBar and the player type, so they are
        // refreshed on every layout.
        updateLoadingSpeedTextVisible();
        // update loading ui, license and logo
        if (mOnlyShowProgressBar) {
            mTextViewLoadingName.setVisibility(View.GONE);
            mTextViewLoadingAge.setVisibility(View.GONE);
            mTextViewLoadingBcp.setVisibility(View.GONE);
            mTextViewLoadingFrom.setVisibility(View.GONE);
            mTextViewLoadingPremiere.setVisibility(View.GONE);
            mTextViewLoadingTime.setVisibility(View.GONE);
            mLoadingRootLayout.setBackgroundResource(0);
            mFrameLayoutLicenseLoading.setVisibility(View.GONE);
        } else {
            // Each row below shows only when the info exists, its field is non-empty and the video
            // is full screen. Its text comes from a format string resource filled with the value.
            if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.programName) && mVideoView.isFullScreen()) {
                mTextViewLoadingName.setText(getContext().getString(StringIds.loading_name,
                    mVideoLoadingInfo.programName));
                mTextViewLoadingName.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoadingName.setVisibility(View.GONE);
            }
            if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.programAge) && mVideoView.isFullScreen()) {
                mTextViewLoadingAge.setText(getContext().getString(StringIds.loading_age,
                    mVideoLoadingInfo.programAge));
                mTextViewLoadingAge.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoadingAge.setVisibility(View.GONE);
            }
            if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.bcpName) && mVideoView.isFullScreen()) {
                mTextViewLoadingBcp.setVisibility(View.VISIBLE);
                mTextViewLoadingBcp.setText(getContext().getString(StringIds.loading_bcp, mVideoLoadingInfo.bcpName));
            } else {
                mTextViewLoadingBcp.setVisibility(View.GONE);
            }
            if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.programFrom) && mVideoView.isFullScreen()) {
                mTextViewLoadingFrom.setText(getContext().getString(StringIds.loading_from,
                    mVideoLoadingInfo.programFrom));
                mTextViewLoadingFrom.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoadingFrom.setVisibility(View.GONE);
            }
            if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.programPremiere)
                && mVideoView.isFullScreen()) {
                mTextViewLoadingPremiere.setText(getContext().getString(StringIds.loading_premiere,
                    mVideoLoadingInfo.programPremiere));
                mTextViewLoadingPremiere.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoadingPremiere.setVisibility(View.GONE);
            }
            if (mVideoLoadingInfo != null && !TextUtils.isEmpty(mVideoLoadingInfo.programTime) && mVideoView.isFullScreen()) {
                mTextViewLoadingTime.setText(getContext().getString(StringIds.loading_time, mVideoLoadingInfo.programTime));
                mTextViewLoadingTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoadingTime.setVisibility(View.GONE);
            }
            // The skin background applies only in the full mode; progress-bar-only mode clears it
            // above.
            mLoadingRootLayout.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_common));
        }
    }

    /**
     * Updates percent and speed only while both texts are visible. updateLoadingSpeedTextVisible
     * allows that only in full screen, in progress-bar-only mode, with the DNA_PLAYER type. The
     * ratio is divided by 8 and passed on as a KB/s figure: a ratio of 16384 becomes 2048, which
     * getSpeedTxt shows as 2.00MB/s.
     */
    public void showLoadingSpeedInfo(InfoExtra infoExtra) {
        if (mTxtPercent.getVisibility() == View.VISIBLE && mTxtSpeed.getVisibility() == View.VISIBLE) {
            mTxtPercent.setText(infoExtra.percent + "%");
            double mbpsSpeed = infoExtra.ratio;
            double kbpsSpeed = mbpsSpeed / 8;
            String networkSpeedStr = getSpeedTxt(kbpsSpeed);
            mTxtSpeed.setText(networkSpeedStr);
        }
    }

    /**
     * Both texts always share one visibility, so showLoadingSpeedInfo can test them together.
     */
    private void updateLoadingSpeedTextVisible() {
        boolean isVisible = false;
        if (mVideoView != null && mVideoView.isFullScreen() && mOnlyShowProgressBar
            && mVideoView.getMediaPlayerType() == MediaPlayer.Type.DNA_PLAYER) {
            isVisible = true;
        }
        if (isVisible) {
            mTxtPercent.setVisibility(View.VISIBLE);
            mTxtSpeed.setVisibility(View.VISIBLE);
        } else {
            mTxtPercent.setVisibility(View.GONE);
            mTxtSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a KB/s value after the loading_speed prefix. Values above 1024 are divided by 1024
     * and get the MB/s unit. Values of 0.01 or less print as 0; others use two decimals. For
     * example, 2048 gives 2.00MB/s and 0.005 gives 0KB/s. On any exception it returns the prefix
     * with 0KB/s and logs the message.
     */
    private String getSpeedTxt(double kbpsSpeed) {
        String speedStr = "";
        try {
            String perSpeedStr = "KB/s";
            if (kbpsSpeed > 1024) {
                perSpeedStr = "MB/s";
                kbpsSpeed = kbpsSpeed / 1024;
            }
            String formatSpeed = "0";
            if (kbpsSpeed > 0.01) {
                DecimalFormat df = new DecimalFormat("#" + ".00");
                formatSpeed = df.format(kbpsSpeed);
            }
            speedStr = com.calbetra.agileplugin.redirect.Resources.getString(getResources(), StringIds.loading_speed)
                    + formatSpeed + perSpeedStr;
        } catch (Exception e) {
            speedStr = com.calbetra.agileplugin.redirect.Resources.getString(getResources(), StringIds.loading_speed)
                    + "0KB/s";
            LogFacade.warn(TAG, e.getMessage());
        }
        return speedStr;
    }

    /**
     * 隐藏Loading View
     */
    public void hideLoading() {
        // The frame is not hidden here. It fades to alpha 0 over 1000 ms on a decelerating curve,
        // and mAnimatorListener receives the animation events. showLoading cancels this fade if
        // loading is shown again.
        LogFacade.debug(TAG, "hideLoading");
        if (mLoadingRootLayout != null) {
            mLoadingRootLayout.animate().alpha(0).setDuration(1_000)
                              .setInterpolator(new DecelerateInterpolator())
                              .setListener(mAnimatorListener).start();
        }
    }

    /**
     * 显示错误
     * @param msg 详细的错误信息（设置为null代表自动获取）
     * @param what 错误类型
     * @param extra 附加参数
     */
    public void showError(String msg,int what, int extra) {
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "#showError, code=" + what + ", msg=" + msg);
        }
        // Starting the loading fade first lets the error screen replace the loading screen.
        hideLoading();
		// 优先展示CODE_TYPE对应的错误
        if (TextUtils.isEmpty(msg)) {
            // With no message given, sources are tried in order and the first non-empty result
            // wins. The order is the custom code table, the raw player code table, the video
            // view's media error through getMTopErrorMsg, and finally the generic unknown string.
            // For example, what 2003 resolves at the first step to the network message.
            msg = getCustomErrorMsg(what, extra);
            // 通用播放错误
            if (TextUtils.isEmpty(msg)) {
                msg = getMediaPlayerErrorMsg(what, extra);
            }
            // 业务播放错误
            if (TextUtils.isEmpty(msg)) {
                IMediaError error = mVideoView != null ? mVideoView.getMediaError() : null;
                if (error != null) {
                    msg = getMTopErrorMsg(what, extra, error.getErrorMsg());
                }
            }
            if (TextUtils.isEmpty(msg)) {
                msg = com.calbetra.agileplugin.redirect.Resources
                        .getString(getContext().getResources(), StringIds.child_media_error_unkonwn);
            }
        }
        // 错误信息后面加上来源信息
        String fullMsg = msg + getSourceOfErrorMsg(what);

        LogFacade.debug(TAG, "#showError, msg=" + msg + ", code=" + what + ", is fullscreen:" + (mVideoView != null && mVideoView.isFullScreen()));
        // The full and small error texts get the same message with the source suffix, so a mode
        // switch while the error shows needs no new text. Only the full-screen layout has the
        // action button.
        mFullScreenTextvieErrorMsg.setText(fullMsg);
        setErrorButtonText(what);
        mUnFullScreenTextvieErrorMsg.setText(fullMsg);
        // isShowingError reports this visibility. The focus step is posted so it runs after this
        // change.
        mFramelayoutError.setVisibility(View.VISIBLE);
        if (mVideoView != null) {
            mVideoView.post(new ErrorFocusRunnable(this));
        }
        // The small layout is visible only in small-window mode, so the error background is added
        // only there. A later switch to small window adds it through
        // updateLayoutOnFullScreenChanged.
        if (mUnFullScreenErrorLayout.getVisibility() == View.VISIBLE) {
            mUnFullScreenErrorLayout.setBackgroundResource(DrawableRes2.center_error_bg);
        }
    }

    /**
     * 根据 mtop 错误码获取错误提示，未匹配时沿用传入的错误信息
     */
    private String getMTopErrorMsg(int what, int extra, String erroMessage) {
        LogFacade.debug(TAG, "errocode =" + what + " erroMessage=" + erroMessage);
        String errorMsg = erroMessage;
        // The null check must come before the switch, because switching on a null enum throws.
        // Returning null makes showError fall through to the generic message.
        ErrorCodes custom = ErrorCodes.get(what);
        if (custom == null) {
            LogFacade.error(TAG, "handleErrorCode code= " + custom + " erroMessage=" + erroMessage);
            return null;
        }
        switch (custom) {
        case MTOP_FILEID_INVALID:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_filed);
            break;
        case MTOP_FROM_INVALID:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_from);
            break;
        case MTOP_SERVER_FAIL:
            errorMsg = getCustomErrorMsg(ERRORCODE_CUSTOMER_MTOP_SEVER_ERROR, extra);
            break;
        case MTOP_MESSAGE_NO_AUTHORITY:
            errorMsg = getCustomErrorMsg(ERRORCODE_CUSTOMER_MTOP_NO_AUTHORITY, extra);
            break;
        // This case keeps the passed message unchanged.
        case MTOP_MESSAGE_FAIL:
            break;
        // Network errors split on whether a connection exists: with one they get the other-network
        // text, without one the unavailable text.
        case MTOP_NETWORK_ERROR:
            if (NetworkMonitor.hasConnection()) {
                errorMsg = getCustomErrorMsg(ERRORCODE_CUSTOMER_MTOP_NETWORK_OTHER, extra);
            } else {
                errorMsg = getCustomErrorMsg(ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE, extra);
            }
            break;
        case MTOP_GETURL_FAIL:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.edu_base_error_mtop_data_error);
            break;
        case MTOP_VideoNotExist:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_VideoNotExist);
            break;
        case MTOP_VideoOffline:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_VideoOffline);
            break;
        case MTOP_NoOnlineResource:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_NoOnlineResource);
            break;
        case MTOP_NoSupportedResource:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_NoSupportedResource);
            break;

        case MTOP_NoSupportedNormalResource:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_NoSupportedNormalResource);
            break;
        case MTOP_NODATA:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_NoData);
            break;
        case MTOP_NoSupportedTrialResource:
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_media_error_mtop_NoSupportedTrialResource);
            break;
        case MTOP_INTERFACE_TIMEOUT: // mtop 接口超时
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_mtop_server_404);
            break;
        case MTOP_INTRNEL_ERROR: // mtop内部错误
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_mtop_server_internel);
            break;
        case MTOP_HTTP_ERROR: // mtop http错误，附带原始错误信息
            errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                    StringIds.child_error_mtop_http_error)
                                + (TextUtils.isEmpty(erroMessage) ? "" : "," + erroMessage);
            break;
        default:
            // Any other known code keeps the passed message and replaces only a null one. An empty
            // but non-null message is kept, and showError then falls back to the generic text.
            if (errorMsg == null) {
                if (getContext() != null && NetworkMonitor.hasConnection()) {
                    errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(getResources(),
                            StringIds.child_error_mtop_other_error);
                } else {
                    errorMsg = getCustomErrorMsg(ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE, extra);
                }
            }
            break;
        }
        return errorMsg;
    }

    /**
     * 错误来源信息，用来区分是哪种播放器出错
     */
    private String getSourceOfErrorMsg(int what) {
        String result = "";
        // -1 stands for no video view. Like any type other than 0, 4, 5 or 6, it gives an empty
        // suffix. Each listed type picks its own prefix string, formatted with the code.
        int type = -1;
        if (null != mVideoView) {
            type = mVideoView.getVideoViewType();
        }
        if (type == 0) {
            result = getResources().getString(StringIds.child_mtop_prefix_huashu, what);
        } else if (type == 4) {
            result = getResources().getString(StringIds.child_mtop_prefix_youku_sdk, what);
        } else if (type == 5) {
            result = getResources().getString(StringIds.child_mtop_prefix_golive, what);
        } else if (type == 6) {
            result = getResources().getString(StringIds.child_mtop_prefix_mango, what);
        }
        return result;
    }

    /**
     * Looks up the fixed message for a custom code. Any unlisted code returns null, so showError
     * tries the next source. getMTopErrorMsg also calls it to reuse the custom network, server and
     * authority messages.
     */
    private String getCustomErrorMsg(int what, int extra) {
        String errorMsg = null;
        Resources res = getResources();
        switch (what) {
            case ERRORCODE_CUSTOM_NO_VALID_VIDEO:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_no_valid_video);
                break;
            case ERRORCODE_CUSTOMER_BAD_AUTHENTICATION:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_bad_authentication);
                break;
            case ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res, StringIds.child_media_error_io);
                break;
            case ERRORCODE_CUSTOMER_MTOP_SEVER_ERROR:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_SEVER_ERROR);
                break;
            case ERRORCODE_CUSTOMER_MTOP_SEVER_CALLBACK_ERROR:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_SEVER_CALLBACK_ERROR);
                break;
            case ERRORCODE_CUSTOMER_MTOP_NETWORK_OTHER:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_NETWORK_OTHER);
                break;
            case ERRORCODE_CUSTOMER_MTOP_NO_AUTHORITY:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_NO_AUTHORITY);
                break;
            case ERRORCODE_CUSTOMER_DRM_OTHER:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_drm_other);
                break;
            case ERRORCODE_CUSTOMER_DRM_AUTHORITY:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_drm_auth);
                break;
            case ERRORCODE_CUSTOMER_DRM_SEVER:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_drm_server);
                break;
            case ERRORCODE_CUSTOMER_DRM_INIT:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_drm_init);
                break;
            case ERRORCODE_CUSTOM_BLACKLIST:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_blacklist_program_tip);
                break;
            case ERRORCODE_CUSTOM_NOT_PURCHASED:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_mtop_NoSupportedTrialResource);
                break;
            case ERRORCODE_CUSTOM_NOT_PURCHASED_VIP:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_mtop_NoSupportedTrialResource_vip);
                break;
            case ERRORCODE_CUSTOM_REQUEST_DETAIL_FAIL:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_request_detail_fail);
                break;
            case ERRORCODE_CUSTOM_PLAYLIST_EMPTY:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_custom_error_playlist_empty);
                break;
        }
        return errorMsg;
    }

    /**
     * Maps raw player error codes to the string resource named in each case; unlisted codes return
     * null. For code -1004 the message depends on connectivity, as in the network case of
     * getMTopErrorMsg.
     */
    private String getMediaPlayerErrorMsg(int what, int extra) {
        String errorMsg = null;
        Resources res = getResources();
        switch (what) {
            case -1010:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_unsupported);
                break;
            case -1007:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_malformed);
                break;
            case 100:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_server_died);
                break;
            case -110:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_time_out);
                break;
            case -1004:
                if (NetworkMonitor.hasConnection()) {
                    errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                            StringIds.child_media_custom_error_NETWORK_OTHER);
                } else {
                    errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                            StringIds.child_media_error_io);
                }
                break;
            case 300:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_source);
                break;
            case 1:
                errorMsg = com.calbetra.agileplugin.redirect.Resources.getString(res,
                        StringIds.child_media_error_unkonwn);
                break;
        }
        return errorMsg;
    }

    /**
     * Acts only while the error frame is showing, so repeated calls do nothing. In full screen,
     * focus is cleared and requested again on the video view so it moves off the error button. The
     * small layout's background is removed, undoing what showError added.
     */
    public void hideError() {
        LogFacade.debug(TAG, "hideError");
        if (isShowingError()) {
            mFramelayoutError.setVisibility(View.GONE);
            if (mVideoView.isFullScreen()) {
                mVideoView.clearFocus();
                mVideoView.requestFocus();
            }
            if (mUnFullScreenErrorLayout != null) {
                mUnFullScreenErrorLayout.setBackgroundResource(0);
            }
        }
    }

    /**
     * Sets the full-screen button's label and a new click listener for each error. The type passed
     * to ErrorButtonClickListener is chosen together with the label, so the two always match.
     */
    private void setErrorButtonText(int what) {
        LogFacade.debug(TAG, "setFocusButtonText: yyy code=" + what);
        if (mFullScreenFocusButtonError == null) {
            return;
        }

        // button action type: 1 return, 2 retry, 3 open settings
        String text;
        int type;
        switch (what) {
            case ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE:
                type = 3;
                text = getContext().getString(StringIds.btn_setting);
                break;
            case ERRORCODE_CUSTOM_BLACKLIST:
            case ERRORCODE_CUSTOM_NOT_PURCHASED:
            case ERRORCODE_CUSTOM_REQUEST_DETAIL_FAIL:
            case ERRORCODE_CUSTOM_NOT_PURCHASED_VIP:
            case ERRORCODE_CUSTOM_NO_VALID_VIDEO:
            case ERRORCODE_CUSTOM_PLAYLIST_EMPTY:
                type = 1;
                text = getContext().getString(StringIds.btn_return);
                break;
            default:
                type = 2;
                text = getContext().getString(StringIds.btn_retry);
                break;
        }
        mFullScreenFocusButtonError.setText(text);
        mFullScreenFocusButtonError.setOnClickListener(new ErrorButtonClickListener(this, type));
    }

    /**
     * Created with the other field initializers, which run before the constructor body calls init,
     * so it exists before hideLoading can first use it.
     */
    public Animator.AnimatorListener mAnimatorListener = new LoadingAnimatorListener(this);
}
