/*
 * Shows the user's favorited programs in a four-column, focusable TV grid and keeps that grid in
 * step with outside changes. onCreate shows a loading state, registers three listener objects with
 * the status, validator and cache singletons, and queues a favorites reload for idle time;
 * onDestroy removes the same registrations. initView builds the grid and adapter, then requests
 * favorites through a callback object wrapped around this fragment. updateData swaps in a whole
 * new list and restores the selection. removeProgram and onValidChange act on single rows located
 * by program id.
 */
package com.youku.child.tv.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import fragment.listener.CollectDataCallback;
import fragment.listener.CollectFocusListener;
import fragment.listener.CollectItemClickListener;
import fragment.listener.CollectRecordListener;
import fragment.listener.CollectRemoveListener;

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
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.VerticalGridView;

import java.util.ArrayList;
import java.util.List;

public class ChildCollectFragment extends BaseChildFragment implements ProgramValidator.ValidChangeListener, PersonalDataActivity.PersonalDataListener {
    public static final String TAG = "ChildCollectFragment";
    public SelectableAdapter mCollectAdapter;
    public VerticalGridView mCollectGridView;
    /**
     * Backing list for the grid, null until the first updateData; removeProgram deletes from it
     * and from the adapter's data at the same index, so the two stay in the same order.
     */
    public List<ProgramFavor> mFavoriteList;
    public FrameLayout mRootView;
    /**
     * Program id to reselect on the next updateData; findSelectedIndex reads it once and
     * updateData then clears it, so it never carries over to a later load.
     */
    public String mSelectedProgramId;
    /**
     * Each of these listeners is built around this fragment, so unRegister must remove every one
     * of them or the singletons keep the fragment after it is destroyed.
     */
    public StatusListener mBlackListChangedListener = new CollectRemoveListener(this);
    public ResultCallback<List<ProgramFavor>, Integer> mDataLoadCallback = new CollectDataCallback(this);
    public ProgramCacheManager.CacheListener mDataUpdateListener = new CollectRecordListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        register();
        IdleSchedulerProxy.getProxy().scheduleTask(new RefreshCollectTask());
    }

    public void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    private void register() {
        StatusChangeManager.getInstance().addListener(this.mBlackListChangedListener);
        ProgramValidator.getInstance().addListener(this);
        ProgramCacheManager.getInstance().addFavListener(this.mDataUpdateListener);
    }

    private void unRegister() {
        StatusChangeManager.getInstance().removeListener(this.mBlackListChangedListener);
        ProgramValidator.getInstance().removeListener(this);
        ProgramCacheManager.getInstance().removeFavListener(this.mDataUpdateListener);
    }

    public void onValidChange(ArrayList<String> invalidPrograms) {
        // Rebinds only the rows whose ids appear in the invalid list; ids not found return -1 and
        // are skipped, and a null or empty list does nothing.
        if (invalidPrograms != null && invalidPrograms.size() > 0) {
            for (String programId : invalidPrograms) {
                int position = findPositionInAdapter(programId);
                if (position >= 0) {
                    this.mCollectAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    public void onVisiableToUser(boolean visible) {
        super.onVisiableToUser(visible);
        // On becoming visible while focus is outside the page, the selection snaps back to the
        // first card; with no items the grid is left alone.
        if (visible && !this.mRootView.hasFocus() && this.mCollectAdapter.getItemCount() > 0) {
            this.mCollectGridView.setSelectedPosition(0);
        }
    }

    public void gotoDefaultPosition() {
        if (this.mCollectGridView != null && this.mCollectAdapter.getItemCount() > 0) {
            this.mCollectGridView.setSelectedPosition(0);
        }
    }

    /**
     * True when the grid is not built yet, or when the first visible position is 0 or below,
     * meaning the list shows its top row.
     */
    public boolean isDefaultPosition() {
        if (this.mCollectGridView == null) {
            return true;
        }
        return ((GridLayoutManager) this.mCollectGridView.getLayoutManager()).getFirstVisiblePos() <= 0;
    }

    public int getContentResId() {
        return Layout2.child_collect_fragment;
    }

    public void initView(View view) {
        this.mRootView = (FrameLayout) view.findViewById(ResourceIds.root_layout);
        this.mCollectGridView = (VerticalGridView) view.findViewById(ResourceIds.child_collect_list);
        // Focus scaling is turned off for these cards, and the two margins are negated skin
        // dimensions, which pulls neighbouring cards closer together than their laid-out size.
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().enableScale(false);
        FocusRender.setFocusParams(this.mCollectGridView, focusParams);
        ExposeTracker.setPageTrack(this.mCollectGridView, this);
        this.mCollectGridView.setNumColumns(4);
        this.mCollectGridView.setHorizontalMargin(-SkinResources.getDimensionPixelSize(Dimens.ykc_dp_29_33));
        this.mCollectGridView.setVerticalMargin(-SkinResources.getDimensionPixelSize(Dimens.ykc_dp_18_33));
        this.mCollectAdapter = new SelectableAdapter(this.mActivity, new SingleTypeFactory(TitleCardHolder.class), this);
        this.mCollectAdapter.attachTo(this.mCollectGridView);
        this.mCollectGridView.setOnFocusChangeListener(new CollectFocusListener(this));
        this.mCollectAdapter.setOnItemSelectedListener(new CollectItemClickListener(this));
        // The first load is requested only after the adapter is attached, since updateData writes
        // straight into the adapter and the grid; the third flag follows whether the app language
        // is English.
        ProgramCacheManager.getInstance().loadFavorites(false, true, LanguageManager.getInstance().isEnglish(), this.mDataLoadCallback);
    }

    /**
     * Null or empty data hides the grid, shows the no-favorites message and makes the root
     * unfocusable so focus cannot land on an empty page.
     */
    public final void updateData(List<ProgramFavor> programFavorList) {
        hideLoading();
        this.mFavoriteList = programFavorList;
        this.mCollectAdapter.setDataList(this.mFavoriteList);
        if (this.mFavoriteList == null || this.mFavoriteList.isEmpty()) {
            this.mCollectGridView.setVisibility(View.GONE);
            showEmptyView(mContentRootView, SkinResources.getString(StringIds.child_no_collect));
            this.mRootView.setFocusable(false);
            return;
        }
        hideEmptyView();
        this.mRootView.setFocusable(true);
        this.mCollectGridView.setVisibility(View.VISIBLE);
        // Example: with ids [a, b, c] and mSelectedProgramId b, the selection goes to 1; a null or
        // unknown id matches nothing and falls back to 0.
        this.mCollectGridView.setSelectedPosition(findSelectedIndex());
        this.mSelectedProgramId = null;
    }

    private int findSelectedIndex() {
        if (this.mFavoriteList == null || this.mFavoriteList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < this.mFavoriteList.size(); i++) {
            Program program = this.mFavoriteList.get(i);
            if (program != null && program.programId.equals(this.mSelectedProgramId)) {
                return i;
            }
        }
        return 0;
    }

    public boolean dataIsEmpty() {
        if (this.mCollectAdapter == null || this.mCollectAdapter.getDataList() == null) {
            return true;
        }
        return this.mCollectAdapter.getDataList().isEmpty();
    }

    private int findPositionInAdapter(String programId) {
        if (this.mFavoriteList != null) {
            for (int i = 0; i < this.mFavoriteList.size(); i++) {
                if (this.mFavoriteList.get(i).programId.equals(programId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null list, empty id or unknown id does nothing. After the row is removed, an empty list
     * brings back the empty message and drops root focusability. Otherwise a selection now past
     * the end moves to the last row. Example: with five items and row 4 selected, removing row 4
     * leaves size 4, so 4 >= 4 and the selection goes to 3.
     */
    public final void removeProgram(String programId) {
        if (this.mFavoriteList != null && !TextUtils.isEmpty(programId)) {
            int removePosition = findPositionInAdapter(programId);
            if (removePosition != -1) {
                this.mFavoriteList.remove(removePosition);
                this.mCollectAdapter.getDataList().remove(removePosition);
                this.mCollectAdapter.notifyItemRemoved(removePosition);
                if (this.mFavoriteList.isEmpty()) {
                    showEmptyView(mContentRootView, SkinResources.getString(StringIds.child_no_collect));
                    this.mRootView.setFocusable(false);
                } else if (this.mCollectGridView.getSelectedPosition() >= this.mFavoriteList.size()) {
                    this.mCollectGridView.setSelectedPosition(this.mFavoriteList.size() - 1);
                }
            }
        }
    }

    public String getPageName() {
        return "collect";
    }

    public boolean isExposedByGroup() {
        return true;
    }

    // Reloads the favorites while the scheduler is idle, without a result callback.
    private static class RefreshCollectTask implements Runnable {
        public RefreshCollectTask() {
        }

        /**
         * Being a static nested class, the queued task keeps no reference to the fragment, so if
         * it runs after destroy it touches only the cache singleton.
         */
        public void run() {
            ProgramCacheManager.getInstance().loadFavorites(true, false, false, null);
        }
    }

}
