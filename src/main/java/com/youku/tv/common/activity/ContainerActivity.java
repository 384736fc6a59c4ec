/*
 * Ties the launch intent, the presenter and the page view together. The page id read from the
 * intent goes to the presenter, whose loaded node comes back through onDataLoaded and is bound by
 * handleData. mRequestId and mFirstPageNode are the shared state: the first says which page every
 * load and reload targets, and the second says whether a page is already on screen, which decides
 * whether an empty result shows the error view. Loads silently do nothing while mNodePresenter is
 * null, so a subclass must create its presenter in initDependencies.
 */
package com.youku.tv.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.presenter.NodePresenter;
import com.youku.tv.common.presenter.ViewContract;
import com.youku.tv.common.widget.ContainerRootLayout;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.item.impl.video.interfaces.IVideoContainer;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;

import app.activity.tasks.ContainerDataHandler;

/**
 * A page that shows one tab page (a page node) loaded by a NodePresenter.
 *
 * Life cycle: onCreate builds the dependencies (initDependencies, where subclasses create their
 * presenter), then the content view (initContentView), then handles the launch intent
 * (onHandleIntent with true). onNewIntent handles later intents (false). Data reaches the page
 * through onDataLoaded, which hands it to handleData on the main thread.
 */
public abstract class ContainerActivity extends PageActivity implements ViewContract, IVideoContainer {
    private static final String TAG = "ContainerActivity";

    /** Id of the tab page shown (the "tabId" of the launch uri by default). */
    public String mRequestId;
    /** The presenter loading the page; set by the NodePresenter constructor (setPresenter). */
    public NodePresenter mNodePresenter;
    /** The last page node shown. */
    public ENode mFirstPageNode;
    /** When true the first page is always asked from the server, never from a cache. */
    public boolean mForceIgnoreCache = false;
    /** Height (dp) of the empty area above the first module; applied by setHeadEmptyHeightDP. */
    public int mHeadEmptyHeightDP = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already be finishing the activity; stopping here avoids building
        // views and starting a load for a page that is closing.
        if (isFinishing()) {
            return;
        }
        // a height that a subclass set before onCreate (in its constructor) is the page's head height
        if (mHeadEmptyHeightDP > 0) setHeadEmptyHeightDP(mHeadEmptyHeightDP);
        // Dependencies come first because the presenter must exist before onHandleIntent runs;
        // otherwise getTabPageData returns without loading.
        initDependencies();
        initContentView();
        onHandleIntent(getIntent(), true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        onHandleIntent(intent, false);
    }

    @Override
    public void onDestroy() {
        // The presenter and video holders are released before deinitDependencies and
        // super.onDestroy run.
        doActionOnDestroy();
        deinitDependencies();
        super.onDestroy();
    }

    /** Releases the presenter. Subclasses may add their own clean-up. */
    public void doActionOnDestroy() {
        if (mNodePresenter != null) {
            mNodePresenter.destroy();
        }
        // mVideoHolderManager is inherited and may be null, in which case release is skipped.
        if (mVideoHolderManager != null) {
            mVideoHolderManager.release();
        }
    }

    /** Sets a ContainerRootLayout filling the window as content and root view. */
    public void initContentView() {
        ContainerRootLayout root = new ContainerRootLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mRootView = root;
    }

    /**
     * Reads the page id from the intent ("tabId", else "id" of the uri, else the "tabId" extra)
     * and loads that page.
     */
    public void onHandleIntent(Intent intent, boolean isOnCreate) {
        if (intent == null) {
            return;
        }
        String requestId = null;
        Uri uri = intent.getData();
        // Android's Uri.getQueryParameter throws on an opaque uri, so only hierarchical ones are
        // read; a uri with an empty tabId and id=7 yields 7.
        if (uri != null && uri.isHierarchical()) {
            requestId = uri.getQueryParameter("tabId");
            if (TextUtils.isEmpty(requestId)) {
                requestId = uri.getQueryParameter("id");
            }
        }
        if (TextUtils.isEmpty(requestId)) {
            requestId = intent.getStringExtra("tabId");
        }
        // With no id found, the page keeps its previous mRequestId and nothing is loaded.
        if (TextUtils.isEmpty(requestId)) {
            Log.w(TAG, "onHandleIntent: no page id in " + intent);
            return;
        }
        mRequestId = requestId;
        if (mNodePresenter != null) {
            mNodePresenter.setRequestId(requestId);
        }
        getTabPageData(requestId);
    }

    /** Asks the presenter for the first page of {@code requestId} (from the server when caches are ignored). */
    public void getTabPageData(String requestId) {
        if (mNodePresenter == null || TextUtils.isEmpty(requestId)) {
            return;
        }
        if (mForceIgnoreCache) {
            mNodePresenter.asyncUpdateServerFirstPage(requestId);
        } else {
            mNodePresenter.asyncUpdateFirstPage(requestId);
        }
    }

    /** Reloads the page: clears the error view, shows the loading view and asks the presenter. */
    public void updateTabPageData(String tabId) {
        hideErrorView();
        showLoading();
        getTabPageData(tabId);
    }

    /** Drops the page shown so the next data is bound anew, then reloads it from the server. */
    public void invalidateTab(String tabId) {
        // Clearing it means an empty reply to this reload shows the error view, and the next valid
        // node is bound as a fresh page.
        mFirstPageNode = null;
        if (mNodePresenter != null && !TextUtils.isEmpty(mRequestId)) {
            mNodePresenter.asyncUpdateServerFirstPage(mRequestId);
        }
    }

    public void setForceIgnoreCache(boolean ignore) {
        mForceIgnoreCache = ignore;
        if (mNodePresenter != null) {
            // The presenter's cache trust is the inverse of the flag, so forcing the server also
            // stops the presenter from trusting a valid cache.
            mNodePresenter.setTrustValidCache(!ignore);
        }
    }

    /** Height (dp) of the empty area above the first module. */
    public void setHeadEmptyHeightDP(int heightDp) {
        // If mRaptorContext or its component param is null, only the field changes.
        mHeadEmptyHeightDP = heightDp;
        if (mRaptorContext != null && mRaptorContext.getComponentParam() != null) {
            mRaptorContext.getComponentParam().mHeadEmptyHeightDP = heightDp;
        }
    }

    // ------------------------------------------------------------------ ViewContract

    @Override
    public void setPresenter(NodePresenter presenter) {
        mNodePresenter = presenter;
    }

    /** Hands the data to handleData on the main thread. */
    @Override
    public void onDataLoaded(int type, ENode node) {
        // Data arriving after the page has begun finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // onDataLoaded may be called off the main thread; posting through mMainHandler moves the
        // view work onto it.
        mMainHandler.post(new ContainerDataHandler(this, type, node));
    }

    /**
     * Shows the page node: binds it with setTabPageData; a null or empty node shows the error
     * view unless a page is already shown.
     */
    public void handleData(int type, ENode node) {
        if (node == null || !node.hasNodes()) {
            hideLoading();
            // A failed refresh leaves the shown page in place; the error view appears only when
            // nothing has been bound yet.
            if (mFirstPageNode == null) {
                showErrorView();
            }
            return;
        }
        hideErrorView();
        // The node is recorded before binding, so later empty results no longer show the error
        // view.
        mFirstPageNode = node;
        setTabPageData(mRequestId, node, true);
    }

    @Override
    public TabPageForm createTabPageForm() {
        return super.createTabPageForm();
    }

    /** The page's holder for the video type (one per type). */
    @Override
    public IVideoHolder getVideoHolder(int videoType, String template) {
        // Returns null when the page has no video holder manager.
        return mVideoHolderManager == null ? null : mVideoHolderManager.getVideoHolder(videoType, template);
    }

    /** The holder playing in a small window, if any. */
    public IVideoHolder getVideoWindowHolder() {
        return mVideoHolderManager == null ? null : mVideoHolderManager.getVideoWindowHolder();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The holders learn of window focus changes after the activity's own handling.
        if (mVideoHolderManager != null) {
            mVideoHolderManager.onWindowFocusChanged(hasFocus);
        }
    }
}
