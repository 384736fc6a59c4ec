/*
 * Base fragment that works out when the page is truly visible: resumed, shown, and hinted visible.
 * On each change it starts or ends page tracking and shows or hides its loading or empty overlay.
 * Subclasses supply the layout id and initView. onAttach must have stored the activity before
 * onCreateView, which reads the decor content view from it. Loading and empty overlays are
 * inflated once, moved to whichever parent is requested, and stay GONE while the page is not
 * visible. Back handling returns the page to its default position first when it is not already
 * there.
 */
package com.youku.child.tv.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import BaseCore.ResourceIds;
import BaseCore.Layout2;
import BaseCore.StringIds;
import app.core.log.LogFacade;
import app.child.config.ChildConfig;
import app.analytics.ut.ExposeTracker;
import app.analytics.ut.ExposablePage;
import app.analytics.ut.UtHelper;
import tv.kids.stat.PageTracker;
import analytics.log.ReportContext;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类
 */

public abstract class BaseChildFragment extends Fragment implements ExposablePage {

    /**
     * Argument key whose value, when it is a HashMap, is merged into the page properties.
     */
    public static final String FROM_INFO = "from_info";
    public final String TAG = com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass());
    public static final boolean DEBUG = true;
    /**
     * Set in onAttach; used for inflating overlays and finding the decor content view.
     */
    public Activity mActivity;

    /**
     * True between onResume and onPause; one of the three visibility conditions.
     */
    public boolean mResumed;

    public String mSpmUrl;

    public int mResumeTimes = 0;

    // 页面是否可见
    public boolean mVisibleToUser;

    public View mLoadingView;

    public View mEmptyView;

    /**
     * mIsEmpty and mIsLoading record which overlay is active, so onVisiableToUser knows which one
     * to show or hide later.
     */
    public boolean mIsEmpty;

    public boolean mIsLoading;

    /**
     * Activity content view; the default parent for showLoading().
     */
    public ViewGroup mContentRootView;

    /**
     * Its keys are cleared each time the page becomes visible, so items can be reported as exposed
     * again.
     */
    public ExposeTracker mExposeTrackerHolder;

    @Override
    public void onAttach(Activity activity) {
        LogFacade.debug(TAG, "onAttach(Activity) entered");
        super.onAttach(activity);
        mActivity = getActivity();
    }

    @Override
    public boolean isExposedByGroup() {
        return false;
    }

    @Override
    public void onDetach() {
        LogFacade.debug(TAG, "onDetach entered");
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogFacade.debug(TAG, "onCreate entered");
        super.onCreate(savedInstanceState);
        // Captured at creation; used as a spm-url fallback in getPageProperties.
        mSpmUrl = (String) ReportContext.getGlobalParams().get("spm-url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogFacade.debug(TAG, "onCreateView entered");
        // Inflated unattached, because the framework adds the returned view; the view is tied to
        // this page for exposure tracking before initView runs.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, getContentResId(), container, false);
        ExposeTracker.setPageTrack(view, this);
        initView(view);

        // Needs mActivity, so this works only after onAttach.
        mContentRootView = (ViewGroup) mActivity.getWindow().getDecorView()
                .findViewById(android.R.id.content);

        return view;
    }

    /**
     * 如果要更改配置什么的，需要调用initView做相关初始化
     */
    public abstract void initView(View contentView);

    public abstract int getContentResId();

    @Override
    public void onResume() {
        LogFacade.debug(TAG, "onResume entered");
        super.onResume();
        mResumeTimes++;
        mResumed = true;

        // onResume, onPause, onHiddenChanged and setUserVisibleHint all re-evaluate visibility
        // through the same check.
        checkVisiableChanged();
    }

    @Override
    public void onPause() {
        LogFacade.debug(TAG, "onPause entered");
        super.onPause();
        mResumed = false;

        checkVisiableChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogFacade.debug(TAG, "onHiddenChanged entered");
        super.onHiddenChanged(hidden);

        checkVisiableChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogFacade.debug(TAG, "setUserVisibleHint entered");
        super.setUserVisibleHint(isVisibleToUser);

        checkVisiableChanged();
    }

    /**
     * 判断页面是否真正对用户可见，即resume且显示且用户可见
     */
    private void checkVisiableChanged() {
        LogFacade.debug(TAG, "checkVisiableChanged entered");
        // All three must hold. For example, resumed and shown but with the hint false counts as
        // not visible.
        boolean curVisiable = mResumed && isVisible() && getUserVisibleHint();

        // Acting only on a change keeps pageStart and pageEnd strictly alternating and avoids
        // repeat calls.
        if (curVisiable != mVisibleToUser) {
            mVisibleToUser = curVisiable;
            handlePageUT(mVisibleToUser);
            onVisiableToUser(mVisibleToUser);
        }
    }

    private void handlePageUT(boolean visible) {
        if (visible) {
            // On becoming visible: start the page, push fresh properties, reset exposure keys,
            // then schedule exposure. On becoming hidden: only end the page.
            PageTracker.pageStart(this);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, getPageProperties());

            if (mExposeTrackerHolder != null) {
                mExposeTrackerHolder.clearKeys();
            }

            exposeAllDelay();
        } else {
            PageTracker.pageEnd(this);
        }
    }

    public String getPageSpm() {
        // The page spm is "a2h57." followed by the subclass's page name.
        return "a2h57." + getPageName();
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public Map<String, String> getPageProperties() {
        Map<String, String> properties = new HashMap<>();
        Bundle bundle = getArguments();
        // FROM_INFO is merged first, so the common properties and spm values written afterwards
        // override its keys.
        if (bundle != null && bundle.getSerializable(FROM_INFO) != null
                && bundle.getSerializable(FROM_INFO) instanceof HashMap) {
            properties.putAll((HashMap) bundle.getSerializable(FROM_INFO));
        }
        UtHelper.fillCommonProperties(properties);
        String spm = getPageSpm();
        properties.put("spm", spm);
        properties.put("spm-cnt", spm);
        // spm-url is chosen in this order: "spm_key" from the properties, then mSpmUrl, then
        // "from_page". If none is present, spm-url is not set.
        if (properties.containsKey("spm_key")) {
            properties.put("spm-url", properties.get("spm_key"));
        } else if (!TextUtils.isEmpty(mSpmUrl)) {
            properties.put("spm-url", mSpmUrl);
        } else if (properties.containsKey("from_page")) {
            properties.put("spm-url", properties.get("from_page"));
        }
        return properties;
    }

    public void onVisiableToUser(boolean visiableToUser) {
        // At most one overlay is toggled, and the empty view takes precedence over loading.
        if (mIsEmpty) {
            mEmptyView.setVisibility(visiableToUser ? View.VISIBLE : View.GONE);
        } else if (mIsLoading) {
            mLoadingView.setVisibility(visiableToUser ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isActivityActive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    /**
     * 返回当前页面是否处于默认（无负载）状态
     */
    public boolean isDefaultPosition() {
        return true;
    }

    /**
     * Returns true, meaning consumed, only when the page was moved back to its default position.
     * With the base isDefaultPosition it always returns false.
     */
    public boolean onBackPressed() {
        if (!isDefaultPosition()) {
            gotoDefaultPosition();
            return true;
        }
        return false;
    }

    public void gotoDefaultPosition() {
    }

    public void showEmptyView() {
        LogFacade.debug(TAG, "showEmptyView entered");
        showEmptyView(null, null);
    }

    public void showLoading() {
        LogFacade.debug(TAG, "showLoading entered");
        showLoading(mContentRootView, ChildConfig.getLoadingText(getContext()));
    }

    /**
     * With a null parent the fragment's root view is used. If there is no root, it returns without
     * setting mIsEmpty.
     */
    public void showEmptyView(final ViewGroup parent, final String message) {
        LogFacade.debug(TAG, "showEmptyView(ViewGroup parent, String message) entered");
        ViewGroup realParent;
        if (parent == null && getView() != null) {
            realParent = (ViewGroup) getView();
        } else {
            realParent = parent;
        }
        if (realParent == null) {
            return;
        }
        // Inflated once and reused; the code below moves it if the target parent differs.
        if (mEmptyView == null) {
            mEmptyView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(mActivity.getLayoutInflater(),
                    Layout2.baby_nodata_lay_by_key, realParent, false);
        }

        ViewParent loadingParent = mEmptyView.getParent();
        if (loadingParent != realParent) {
            if (loadingParent != null) {
                ((ViewGroup) loadingParent).removeView(mEmptyView);
            }
            realParent.addView(mEmptyView);
        }

        // While the page is not visible the view stays GONE, and onVisiableToUser reveals it later
        // because mIsEmpty is set.
        if (!mVisibleToUser) {
            mEmptyView.setVisibility(View.GONE);
        } else if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        TextView msgLabel = (TextView) mEmptyView.findViewById(ResourceIds.nodata_text1);
        // A null or empty message falls back to the default no-data text.
        if (TextUtils.isEmpty(message)) {
            msgLabel.setText(getString(StringIds.edu_base_nodata_text));
        } else {
            msgLabel.setText(message);
        }

        mIsEmpty = true;
    }

    public void showLoading(final ViewGroup parent, final String message) {
        LogFacade.debug(TAG, "showLoading(String Msg) entered");
        ViewGroup realParent;
        if (parent == null && getView() != null) {
            realParent = (ViewGroup) getView();
        } else {
            realParent = parent;
        }
        if (realParent == null) {
            return;
        }
        if (mLoadingView == null) {
            // The fragment root is passed only to build layout params; the view is attached below
            // with MATCH_PARENT FrameLayout params.
            mLoadingView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(mActivity.getLayoutInflater(),
                    Layout2.edu_busi_alice_include_progressbar, (ViewGroup) getView(), false);
        }

        ViewParent loadingParent = mLoadingView.getParent();
        if (realParent != loadingParent) {
            if (loadingParent != null) {
                ((ViewGroup) loadingParent).removeView(mLoadingView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            realParent.addView(mLoadingView, params);
        }

        // Follows the same visibility rule as the empty view, deferred to onVisiableToUser through
        // mIsLoading.
        if (!mVisibleToUser) {
            mLoadingView.setVisibility(View.GONE);
        } else if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        TextView msgLabel = (TextView) mLoadingView.findViewById(ResourceIds.tv_alice_progressbar);
        msgLabel.setText(message);

        mIsLoading = true;
    }

    public void hideEmptyView() {
        LogFacade.debug(TAG, "hideEmptyView entered");
        // The view stays attached and only becomes GONE. Clearing the flag stops later visibility
        // changes from showing it again.
        if (mEmptyView != null && View.GONE != mEmptyView.getVisibility()) {
            mEmptyView.setVisibility(View.GONE);
        }

        mIsEmpty = false;
    }

    public void hideLoading() {
        LogFacade.debug(TAG, "hideLoading entered");
        // Mirrors hideEmptyView: the loading view stays in place, and clearing mIsLoading stops it
        // from being re-shown.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }

        mIsLoading = false;
    }

    @Override
    public void holdExposeTracker(ExposeTracker tracker) {
        mExposeTrackerHolder = tracker;
    }

    @Override
    public void exposeAllDelay() {
        // Does nothing before the view is created or after it is destroyed.
        if (getView() != null) {
            ExposeTracker.postExposeDelayed(getView());
        }
    }

}
