/*
 * Base activity for the app's pages. It applies density and a skinned window background before the
 * platform onCreate. It brackets page tracking around onResume and onPause, and lazily builds the
 * analytics page properties. It also owns two reusable overlays. One is a full-screen loading view
 * that is attached and detached on demand. The other is a no-data view that is attached to a given
 * parent or the decor view, reads its text aloud, and uses ttsListener so hiding it can stop the
 * speech. Exposure state is supplied from outside through holdExposeTracker and onSessionCreated.
 */
package com.youku.child.tv.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tv.kids.stat.PageTracker;
import analytics.log.ReportContext;
import app.analytics.ut.ExposablePage;
import app.analytics.ut.ExposeTracker;
import app.analytics.ut.UtHelper;
import app.asr.TtsListener;
import app.blacklist.BlacklistManager;
import app.child.config.ChildConfig;
import app.child.limit.tasks.ChildBaseCacheClearer;
import app.child.limit.tasks.ChildLockHost;
import app.core.context.PageDispatchUtil;
import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.detail.asr.ui.DetailAsrHelper;
import app.feature.dmode.DensityUtil;
import app.skin.binding.ChildThemeInflater;
import app.tts.TtsManager;
import child.lifecycle.ChildAppLifeCallback;
import child.lifecycle.ChildBaseActivity2;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.ut.mini.IUTPageTrack;
import com.ut.mini.UTAnalytics;
import com.youku.child.tv.base.preload.view.InflateViewMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * activity基类
 */
public abstract class ChildBaseActivity extends ChildStatusActivity implements ExposablePage, ChildLockHost, BlacklistManager.SessionListener, ChildBaseActivity2 {

    /**
     * Uses the runtime class, so logs and the preload notice name the concrete subclass rather
     * than this base.
     */
    public final String TAG = com.calbetra.agileplugin.redirect.Class.getSimpleName(this.getClass());

    /**
     * SPM链接地址
     */
    public String pageSpmUrl;

    /**
     * Built on the first getPageProperties call and reused afterwards.
     */
    public Map<String, String> pageProperties;
    public BlacklistManager.BlacklistSession exposeListener;
    public View noDataView = null;
    public TtsStateListener ttsListener = new TtsStateListener();
    public View loadingView;
    /**
     * 当前页面所持有的ExposureTracker，不一定存在
     */
    public ExposeTracker exposeTracker;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // 替换density
        DensityUtil.updateDensity(this);

        Drawable defaultBackground = getDefaultBackground();
        if (defaultBackground != null) {
            // A null from getDefaultBackground leaves the window background untouched; otherwise
            // the drawable is converted with convertToRgb565 first.
            Drawable drawable = SkinResources.convertToRgb565(getResources(), defaultBackground);
            getWindow().setBackgroundDrawable(drawable);
        }
        super.onCreate(savedInstanceState);
        // Captured once at creation; it is the second fallback for "spm-url" in getPageProperties.
        pageSpmUrl = (String) ReportContext.getGlobalParams().get("spm-url");
        UtHelper.notifyAiPreload(TAG);
        ChildThemeInflater.installFactory(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldTrackPage()) {
            PageTracker.pageStart(this);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, getPageProperties());
            if (exposeTracker != null) {
                //清除上一次曝光数据
                exposeTracker.clearKeys();
            }

            // The first resume skips the exposure repost, and every later resume reposts it after
            // the old keys are cleared.
            if (!isFirstResume()) {
                exposeAllDelay();
            }
        }
        if (isFirstResume()) {
            // The cache clearer is scheduled only on the first resume, delayed by
            // DetailAsrHelper.getDelayInitTime(), and regardless of shouldTrackPage.
            ThreadUtils.postToMainDelayed(new ChildBaseCacheClearer(this), DetailAsrHelper.getDelayInitTime());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // On API 28 and above, the saved view-hierarchy bundle is given this activity's class
        // loader before the parent restores it, so saved view states can be unparcelled with that
        // loader.
        if (Build.VERSION.SDK_INT >= 28 && savedInstanceState != null) {
            // 为视图层级状态设置当前的类加载器
            Bundle viewHierarchyState = savedInstanceState.getBundle("android:viewHierarchyState");
            if (viewHierarchyState != null) {
                viewHierarchyState.setClassLoader(getClassLoader());
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldTrackPage()) {
            PageTracker.pageEnd(this);
        }
    }

    /**
     * 是否上报页面埋点
     *
     * @return true 上报, false 不上报
     */
    public boolean shouldTrackPage() {
        // Subclasses return false to skip pageStart, pageEnd and the property update.
        return true;
    }


    /**
     * 显示进度条，文本为默认的加载文本
     */
    public void showLoading() {
        showLoading(ChildConfig.getLoadingText(this));
    }

    /**
     * 显示进度条
     *
     * @param tipText 提示文本
     */
    public void showLoading(String tipText) {
        if (null == loadingView) {
            // Inflated once and kept for later calls.
            loadingView = InflateViewMgr.getInstance().inflateSync(this, Layout2.edu_busi_alice_include_progressbar, null);
        }
        // The view is added only when detached, because hideLoading removes it from its parent. If
        // adding throws, the error is printed, and the text and visibility are still set.
        if (null == loadingView.getParent()) {
            try {
                FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                addContentView(loadingView, par);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView textView = (TextView) loadingView.findViewById(ResourceIds.tv_alice_progressbar);
        textView.setText(tipText);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        // Loading is hidden by detaching the view, not by changing its visibility.
        if (null != loadingView && null != loadingView.getParent()) {
            try {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 等待网络数据返回，还没有数据展示的时候，调用该方法，显示NODATA界面
     */
    public void showNoData() {
        showNoDataView(null, null);
    }

    /**
     * 检测到无网络状态时触发，调用该方法来显示NODATA界面并显示没有网络的logo
     */
    public void showNoNetwork() {
        showNoDataViewWithIcon(null, getString(StringIds.no_network), DrawableRes2.child_skin_img_icon_nonetwork);
    }

    /**
     * 显示NODATA界面
     *
     * @param parent 要显示到的父容器，若为空，默认是当前activity
     * @param text   要显示的文本，若为空，使用默认的无数据文本
     */
    public void showNoDataView(final ViewGroup parent, String text) {
        // Passing 0 as the icon leaves whatever icon the reused view already shows, including the
        // no-network icon set by an earlier call.
        showNoDataViewWithIcon(parent, text, 0);
    }

    /**
     * 显示带有特定icon的noDataView
     *
     * @param parent    要显示到的父容器，若为空，默认是当前activity
     * @param text      要显示的文本，若为空，使用默认的无数据文本
     * @param iconResId icon的资源id
     */
    public void showNoDataViewWithIcon(final ViewGroup parent, String text, int iconResId) {
        ViewGroup windowView = parent;
        if (null == windowView) {
            windowView = (ViewGroup) getWindow().getDecorView();
        }
        if (null == windowView) {
            return;
        }
        if (null == noDataView) {
            // Inflated against windowView without attaching it, so its layout params suit that
            // container; attaching happens below.
            noDataView = LayoutInflater.inflate(getLayoutInflater(), Layout2.baby_nodata_lay_by_key, windowView, false);
        }
        //显示到指定的parent
        {
            ViewParent noDataParent = noDataView.getParent();
            // A view can have only one parent, so it is removed from any other container before
            // being added to this one.
            if (noDataParent != windowView) {
                if (null != noDataParent) {
                    ((ViewGroup) noDataParent).removeView(noDataView);
                }
                windowView.addView(noDataView);
            }
        }
        //根据情况更新noDataView
        if (noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
        TextView super_no_data_text1 = (TextView) noDataView.findViewById(ResourceIds.nodata_text1);
        // An empty or null text is replaced by the default string before display, so the spoken
        // text matches the shown text.
        text = TextUtils.isEmpty(text) ? getString(StringIds.edu_base_nodata_text) : text;
        super_no_data_text1.setText(text);
        if (iconResId > 0) {
            ImageView noDataIcon = (ImageView) noDataView.findViewById(ResourceIds.nodata_icon);
            noDataIcon.setImageDrawable(SkinResources.getDrawable(iconResId));
        }

        //播放tts
        if (!TextUtils.isEmpty(text)) {
            // ttsListener records start and stop, which hideNoData reads.
            TtsManager.getInstance().playWithListener(text, ttsListener);
        }
    }


    /**
     * 隐藏无数据界面
     */
    public void hideNoData() {
        if (null != noDataView) {
            // TTS is stopped only while this page's listener reports speech.
            if (ttsListener.isSpeaking()) {
                TtsManager.getInstance().stopTts();
            }
            // Unlike the loading view, the no-data view stays attached and is only set to GONE.
            if (View.GONE != noDataView.getVisibility()) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取页面默认的背景
     *
     * @return 页面默认的背景, 返回null则不给页面设置背景
     */
    public Drawable getDefaultBackground() {
        return SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_default_img);
    }

    /**
     * 若从分发入口或回首页的跳转进入，通知结束其他页面
     */
    public void handleDispatchIntent(Intent intent) {
        LogFacade.debug(TAG, "finishOtherActivityIfFromDispatch:" + intent);
        boolean isBack = false;
        if (intent != null) {
            String goUri = intent.getStringExtra("goto_uri");
            if (!TextUtils.isEmpty(goUri)) {
                try {
                    Uri uri = Uri.parse(goUri);
                    // isBack is true when the goto_uri extra parses with host "start_home". A
                    // parse failure is logged and counts as not back.
                    isBack = uri != null && "start_home".equals(uri.getHost());
                } catch (Exception e) {
                    LogFacade.error(TAG, "parse goto uri fail", e);
                }
            }
        }

        if (PageDispatchUtil.isFromDispatch(intent) || isBack) {
            // Either a dispatch intent or a back-to-home goto_uri fires the app-wide event, keyed
            // by this page's simple class name.
            ChildAppLifeCallback.getInstance().dispatchEvent(com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass()));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isExposedByGroup() {
        return false;
    }

    @Override
    public IUTPageTrack getPageTrack() {
        return this;
    }

    @Override
    public void holdExposeTracker(ExposeTracker tracker) {
        exposeTracker = tracker;
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public void onSessionCreated(BlacklistManager.BlacklistSession session) {
        exposeListener = session;
    }

    @Override
    public void exposeAllDelay() {
        if (null != getWindow() && null != getWindow().getDecorView()) {
            ExposeTracker.postExposeDelayed(getWindow().getDecorView());
        }
    }

    @Override
    public Map<String, String> getPageProperties() {
        if (null == pageProperties) {
            // The map is built only on the first call, but common properties are refilled on every
            // call.
            pageProperties = new HashMap<>();

            // 基准埋点参数
            UtHelper.fillFromIntent(pageProperties, getIntent());

            // For example, a page whose getPageName returns "category" gets "a2h57.category" for
            // both "spm" and "spm-cnt".
            String pageId = getPageSpm();
            pageProperties.put("spm", pageId);
            pageProperties.put("spm-cnt", pageId);
            // "spm-url" comes from, in order, the intent's "spm_key", the spm-url captured at
            // onCreate, and the intent's "from_page". If none applies, it is left as filled from
            // the intent.
            if (pageProperties.containsKey("spm_key")) {
                pageProperties.put("spm-url", pageProperties.get("spm_key"));
            } else if (!TextUtils.isEmpty(pageSpmUrl)) {
                pageProperties.put("spm-url", pageSpmUrl);
            } else if (pageProperties.containsKey("from_page")) {
                //扩展的from_page来源
                pageProperties.put("spm-url", pageProperties.get("from_page"));
            }
        }
        UtHelper.fillCommonProperties(pageProperties);
        return pageProperties;
    }

    public String getPageSpm() {
        return "a2h57." + getPageName();
    }

    /**
     * TTS播放状态监听
     */
    public static class TtsStateListener implements TtsListener {

        /**
         * volatile so a write from a TTS callback on one thread is seen by isSpeaking on another.
         */
        public volatile boolean speaking;

        public boolean isSpeaking() {
            return speaking;
        }

        @Override
        public void onTtsStart(String msg) {
            speaking = true;
        }

        @Override
        public void onTtsStop() {
            speaking = false;
        }

        @Override
        public void onException(String errorMsg) {
            // A TTS error also counts as stopped, so hideNoData will not try to stop it.
            speaking = false;
        }

    }

}
