/*
 * Shows the user's watch history in a four-column, focusable TV grid and keeps that grid in step
 * with outside changes. onCreate first resolves a language filter from the fragment arguments. It
 * then shows a loading state, queues a history reload for idle time and registers listener objects
 * with the status, validator and cache singletons; onDestroy removes those registrations. initView
 * builds the grid and adapter and requests history with that filter. updateData replaces the whole
 * list and restores the selection, while removeProgram and onValidChange act on single rows
 * located by program id.
 */
package com.youku.child.tv.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import fragment.listener.HistoryDataCallback;
import fragment.listener.HistoryFocusListener;
import fragment.listener.HistoryItemClickListener;
import fragment.listener.HistoryRecordListener;
import fragment.listener.HistoryRemoveListener;

import app.callback.ResultCallback;
import app.callback.StatusChangeManager;
import app.callback.StatusListener;
import BaseCore.Dimens;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.history.ProgramCacheManager;
import app.history.ProgramValidator;
import app.account.LanguageManager;
import app.analytics.ut.ExposeTracker;
import app.core.context.SkinResources;
import app.child.card2.TitleCardHolder;
import widget.item.recycler.SelectableAdapter;
import widget.item.recycler.SingleTypeFactory;

import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;
import com.youku.child.tv.app.activity.PersonalDataActivity;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.VerticalGridView;

import java.util.ArrayList;
import java.util.List;

public class ChildHistoryFragment extends BaseChildFragment implements ProgramValidator.ValidChangeListener, PersonalDataActivity.PersonalDataListener {
    public static final String EXTRA_FILTER_LANG = "languageFilter";
    public static final String TAG = "ChildHistoryFragment";
    public SelectableAdapter mProgramAdapter;
    public VerticalGridView mProgramGridView;
    public List<ProgramHistory> mProgramList;
    public FrameLayout mRootView;
    /**
     * Program id to reselect on the next updateData; it is read once by findSelectedIndex and then
     * set back to null.
     */
    public String mSelectedProgramId;
    /**
     * Defaults to whether the app language is English; initData, run first in onCreate, may
     * override it from the fragment arguments.
     */
    public boolean mNeedLangFilter = LanguageManager.getInstance().isEnglish();
    public ProgramCacheManager.CacheListener mDataUpdateListener = new HistoryRecordListener(this);
    /**
     * Each of these listeners wraps this fragment, so unRegister must remove every one of them to
     * keep the singletons from holding it after destroy.
     */
    public StatusListener mBlackListChangedListener = new HistoryRemoveListener(this);
    public ResultCallback<List<ProgramHistory>, Integer> mDataLoadCallback = new HistoryDataCallback(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        showLoading();
        IdleSchedulerProxy.getProxy().scheduleTask(new RefreshHistoryTask());
        register();
    }

    public void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Only a present arguments Bundle changes the filter, and then a missing key reads as
        // false. With no arguments the English-based default stays; with arguments that lack the
        // key, filtering is off.
        if (bundle != null) {
            this.mNeedLangFilter = bundle.getBoolean(EXTRA_FILTER_LANG, false);
        }
    }

    private void register() {
        StatusChangeManager.getInstance().addListener(this.mBlackListChangedListener);
        ProgramValidator.getInstance().addListener(this);
        ProgramCacheManager.getInstance().addHistoryListener(this.mDataUpdateListener);
    }

    /**
     * Removes all three registrations made in register, pairing onDestroy with onCreate.
     */
    private void unRegister() {
        ProgramValidator.getInstance().removeListener(this);
        StatusChangeManager.getInstance().removeListener(this.mBlackListChangedListener);
        ProgramCacheManager.getInstance().removeHistoryListener(this.mDataUpdateListener);
    }

    public void onValidChange(ArrayList<String> invalidPrograms) {
        // Rebinds only rows whose ids are in the invalid list; ids that findPositionInAdapter
        // cannot find give -1 and are skipped.
        if (invalidPrograms != null && invalidPrograms.size() > 0) {
            for (String programId : invalidPrograms) {
                int position = findPositionInAdapter(programId);
                if (position >= 0) {
                    this.mProgramAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    public void onVisiableToUser(boolean visible) {
        super.onVisiableToUser(visible);
        // When the page becomes visible without holding focus, the selection resets to the first
        // card, but only if the adapter has items.
        if (visible && !this.mRootView.hasFocus() && this.mProgramAdapter.getItemCount() > 0) {
            this.mProgramGridView.setSelectedPosition(0);
        }
    }

    public void gotoDefaultPosition() {
        if (this.mProgramGridView != null && this.mProgramAdapter.getItemCount() > 0) {
            this.mProgramGridView.setSelectedPosition(0);
        }
    }

    public boolean isDefaultPosition() {
        // An unbuilt grid counts as being at its default position; otherwise the first visible
        // position must be 0 or below.
        if (this.mProgramGridView == null) {
            return true;
        }
        return ((GridLayoutManager) this.mProgramGridView.getLayoutManager()).getFirstVisiblePos() <= 0;
    }

    public int getContentResId() {
        return Layout2.child_history_layout;
    }

    public void initView(View view) {
        this.mRootView = (FrameLayout) view.findViewById(ResourceIds.root_layout);
        this.mProgramGridView = (VerticalGridView) view.findViewById(ResourceIds.history_list);
        FocusParams focusParams = new FocusParams();
        // Focus scaling is turned off, and the negated skin margins draw adjacent cards closer
        // than their laid-out size.
        focusParams.getScaleParam().enableScale(false);
        FocusRender.setFocusParams(this.mProgramGridView, focusParams);
        ExposeTracker.setPageTrack(this.mProgramGridView, this);
        this.mProgramGridView.setNumColumns(4);
        this.mProgramGridView.setHorizontalMargin(-SkinResources.getDimensionPixelSize(Dimens.ykc_dp_29_33));
        this.mProgramGridView.setVerticalMargin(-SkinResources.getDimensionPixelSize(Dimens.ykc_dp_18_33));
        this.mProgramAdapter = new SelectableAdapter(this.mActivity, new SingleTypeFactory(TitleCardHolder.class), this);
        this.mProgramAdapter.attachTo(this.mProgramGridView);
        this.mProgramGridView.setOnFocusChangeListener(new HistoryFocusListener(this));
        this.mProgramAdapter.setOnItemSelectedListener(new HistoryItemClickListener(this));
        // The filter passed here comes from mNeedLangFilter, so the fragment arguments decide it,
        // while the idle refresh task always passes false.
        ProgramCacheManager.getInstance().loadHistory(false, true, this.mNeedLangFilter, this.mDataLoadCallback);
    }

    /**
     * Null or empty data hides the grid, shows the no-history message and makes the root
     * unfocusable; otherwise the grid and root focus come back.
     */
    public final void updateData(List<ProgramHistory> programHistoryList) {
        hideLoading();
        this.mProgramList = programHistoryList;
        this.mProgramAdapter.setDataList(this.mProgramList);
        if (this.mProgramList == null || this.mProgramList.isEmpty()) {
            this.mProgramGridView.setVisibility(View.GONE);
            showEmptyView(mContentRootView, SkinResources.getString(StringIds.child_no_history));
            this.mRootView.setFocusable(false);
            return;
        }
        hideEmptyView();
        this.mRootView.setFocusable(true);
        this.mProgramGridView.setVisibility(View.VISIBLE);
        // Example: with ids [x, y, z] and mSelectedProgramId z, the selection lands on 2; with no
        // saved id it lands on 0.
        this.mProgramGridView.setSelectedPosition(findSelectedIndex());
        this.mSelectedProgramId = null;
    }

    private int findSelectedIndex() {
        // Returns -1 only for a null or empty list; a non-empty list always yields a valid index,
        // because a missed match falls back to 0.
        if (this.mProgramList == null || this.mProgramList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < this.mProgramList.size(); i++) {
            Program program = this.mProgramList.get(i);
            if (program != null && program.programId.equals(this.mSelectedProgramId)) {
                return i;
            }
        }
        return 0;
    }

    public boolean dataIsEmpty() {
        if (this.mProgramAdapter == null || this.mProgramAdapter.getDataList() == null) {
            return true;
        }
        return this.mProgramAdapter.getDataList().isEmpty();
    }

    /**
     * Deletes the row at the same index from mProgramList and from the adapter's data, then
     * animates the removal. If the list becomes empty, the empty message returns. Otherwise a
     * selection that now points past the end is pulled back: with three items and row 2 selected,
     * removing row 2 leaves size 2, so the selection moves to 1.
     */
    public final void removeProgram(String programId) {
        if (this.mProgramList != null && !TextUtils.isEmpty(programId)) {
            int removePosition = findPositionInAdapter(programId);
            if (removePosition != -1) {
                this.mProgramList.remove(removePosition);
                this.mProgramAdapter.getDataList().remove(removePosition);
                this.mProgramAdapter.notifyItemRemoved(removePosition);
                if (this.mProgramList.isEmpty()) {
                    showEmptyView(mContentRootView, SkinResources.getString(StringIds.child_no_history));
                    this.mRootView.setFocusable(false);
                } else if (this.mProgramGridView.getSelectedPosition() >= this.mProgramList.size()) {
                    this.mProgramGridView.setSelectedPosition(this.mProgramList.size() - 1);
                }
            }
        }
    }

    /**
     * Linear scan by id, returning the first matching index, or -1 for a null list or no match.
     */
    public final int findPositionInAdapter(String programId) {
        if (this.mProgramList != null) {
            for (int i = 0; i < this.mProgramList.size(); i++) {
                if (this.mProgramList.get(i).programId.equals(programId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Reloads the history while the scheduler is idle, without a result callback.
    private static class RefreshHistoryTask implements Runnable {
        public RefreshHistoryTask() {
        }

        /**
         * As a static nested class, the task holds no fragment reference and only asks the cache
         * singleton to reload.
         */
        public void run() {
            ProgramCacheManager.getInstance().loadHistory(true, false, false, null);
        }
    }

    public String getPageName() {
        return "history";
    }

    public boolean isExposedByGroup() {
        return true;
    }

}
