/*
 * Shared flow for page-head items. initViews finds the fixed recommend views and hooks their
 * focus. bindData runs parseItemData, bindExtraData and bindRecommendData in that order, so
 * subclasses fill mRecommendDataList before it is bound. Focus changes go through
 * handleRecommendItemFocusChange to the abstract handleRecommendItemPosChange.
 * mCurrentRecommendItemSelectPos is shared by the focus listeners and
 * mInitRecommendItemEffectRunnable. unbindData cancels pending work on both handlers before it
 * releases the effect and clears the positions.
 */
package com.youku.uikit.item.impl.head;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.utils.PerformaceStrategyHelper;
import com.youku.uikit.utils.AnimUtils;
import com.youku.uikit.widget.HorizontalGridView;

import java.util.ArrayList;

/**
 * Base of the page-head items: a head with recommend entries, either fixed item views (found by
 * getRecommendItemResIds) or a scroll list. When the head's component is selected, and after the
 * focused recommend entry changes, the selected entry's effect (page background and the like) is
 * shown through handleRecommendItemPosChange; releaseRecommendItemEffect takes it away.
 */
public abstract class ItemHeadBase extends ItemScrollExposure<HorizontalGridView> implements WeakHandler.IHandleMessage {

    /**
     * The same reason string goes to triggerUIBusy and to triggerUIIdle, so each idle call pairs
     * with its busy call.
     */
    public static final String UI_BUSY_REASON = "ItemHead animation";

    /** 推荐数据 */
    public ArrayList<ENode> mRecommendDataList = new ArrayList<>();
    /** 固定的推荐位view，没有时为空 */
    public ItemBase[] mRecommendItemViews;
    /**
     * The number of fixed recommend views. It equals the length of getRecommendItemResIds, or is 0
     * when that returns null, and it bounds every loop over mRecommendItemViews.
     */
    public int mRecommendItemCount = 0;
    public int mRecommendItemWidth = 0;
    public int mRecommendItemHeight = 0;

    /** 当前展示效果的推荐位，-1为没有 */
    public int mCurrentRecommendItemValidPos = -1;
    /** 当前选中(获焦)的推荐位，-1为没有 */
    public int mCurrentRecommendItemSelectPos = -1;
    /** 效果是否处于释放状态 */
    public boolean mIsRecommendEffectReleased = true;
    /**
     * The last state passed to setAnimPlaying. Busy and idle are triggered only when this changes,
     * so repeated calls with the same value do nothing.
     */
    public boolean mIsAnimPlaying = false;

    /**
     * A handler on the main looper with this item as receiver. handleMessage is empty here, so its
     * messages take effect only where a subclass overrides it.
     */
    public WeakHandler mItemHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Shows the effect of the selected entry, or of the first one when none is selected yet.
     */
    public Runnable mInitRecommendItemEffectRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with no entry focused yet (-1), entry 0 is shown. With focus last on entry
            // 2, entry 2 is shown.
            handleRecommendItemPosChange(mCurrentRecommendItemSelectPos < 0 ? 0 : mCurrentRecommendItemSelectPos);
        }
    };

    public ItemHeadBase(Context context) {
        super(context);
    }

    public ItemHeadBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemHeadBase(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {
        super.initViews();
        initHeadViews();
    }

    /**
     * Finds the fixed recommend item views and follows their focus.
     */
    public void initHeadViews() {
        int[] resIds = getRecommendItemResIds();
        // A null id list leaves the head with no fixed views, so the loops over them never run.
        if (resIds == null) {
            mRecommendItemCount = 0;
            mRecommendItemViews = null;
            return;
        }
        mRecommendItemCount = resIds.length;
        mRecommendItemViews = new ItemBase[mRecommendItemCount];
        for (int i = 0; i < mRecommendItemCount; i++) {
            // The position is captured for each view, so each listener reports its own index.
            final int position = i;
            final ItemBase itemView = (ItemBase) findViewById(resIds[i]);
            mRecommendItemViews[i] = itemView;
            // An id missing from the layout leaves a null slot. Every loop over the array skips
            // nulls.
            if (itemView == null) {
                continue;
            }
            itemView.init(mRaptorContext);
            itemView.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // Records which fixed view last gained focus before the position change is
                        // handled.
                        mLastFocusedView = itemView;
                    }
                    // Loss of focus is reported too, but the default handler acts only on gain.
                    handleRecommendItemFocusChange(position, hasFocus);
                }
            });
        }
    }

    /**
     * The ids of the fixed recommend item views; null for a head whose entries are in a list.
     */
    public int[] getRecommendItemResIds() {
        return null;
    }

    @Override
    public HorizontalGridView getScrollListView() {
        return null;
    }

    @Override
    public ItemScrollExposure.ItemScrollAdapter getContentAdapter() {
        return null;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        parseItemData(data);
        bindExtraData();
        bindRecommendData();
    }

    /**
     * Splits the head data into its parts; subclasses fill mRecommendDataList.
     */
    public void parseItemData(ENode data) {
    }

    /**
     * Binds the parts of the head other than the recommend entries.
     */
    public void bindExtraData() {
    }

    /**
     * Binds the recommend entries to the fixed item views; views without an entry are hidden.
     */
    public void bindRecommendData() {
        for (int i = 0; i < mRecommendItemCount; i++) {
            ItemBase itemView = mRecommendItemViews[i];
            if (itemView == null) {
                continue;
            }
            // Example: three views and two valid entries. Views 0 and 1 are shown and bound, and
            // view 2 is hidden. An invalid entry also hides its view.
            if (i < mRecommendDataList.size() && isItemDataValid(mRecommendDataList.get(i))) {
                itemView.setVisibility(VISIBLE);
                itemView.bindData(mRecommendDataList.get(i));
            } else {
                itemView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void unbindData() {
        if (mRaptorContext != null && mRaptorContext.getWeakHandler() != null) {
            // The init runnable is removed from the context's handler, and mItemHandler drops
            // every callback and message, so no delayed effect runs against the unbound head.
            mRaptorContext.getWeakHandler().removeCallbacks(mInitRecommendItemEffectRunnable);
        }
        mItemHandler.removeCallbacksAndMessages(null);
        // The effect is released before the recommend views unbind and the data list is cleared.
        releaseRecommendItemEffect();
        for (int i = 0; i < mRecommendItemCount; i++) {
            if (mRecommendItemViews[i] != null) {
                mRecommendItemViews[i].unbindData();
            }
        }
        mRecommendDataList.clear();
        // Both positions return to -1, so after the next bind the init runnable starts again from
        // entry 0.
        mCurrentRecommendItemValidPos = -1;
        mCurrentRecommendItemSelectPos = -1;
        super.unbindData();
    }

    @Override
    public void onComponentSelectedChanged(boolean selected) {
        super.onComponentSelectedChanged(selected);
        // Forwards with both origin flags false, since this call is a plain change of component
        // selection.
        onComponentSelectedChanged(selected, false, false);
    }

    /**
     * The head's component was selected or left; subclasses start or release their effect here.
     */
    public void onComponentSelectedChanged(boolean selected, boolean isFromTabChange,
                                           boolean isFromActivityStateChange) {
    }

    /**
     * Delay from the selection of the head to the showing of its effect.
     */
    public int getComponentSelectedDelay() {
        return UIKitConfig.VALUE_DELAY_HEAD_SELECT;
    }

    /**
     * The focused recommend entry changed; by default the new one's effect is shown.
     */
    public void handleRecommendItemFocusChange(int position, boolean hasFocus) {
        if (hasFocus) {
            // The select position is stored before the effect is shown, so a later run of the init
            // runnable uses the same entry.
            mCurrentRecommendItemSelectPos = position;
            handleRecommendItemPosChange(position);
        }
    }

    /**
     * Shows the effect of the recommend entry at the position.
     */
    public abstract void handleRecommendItemPosChange(int position);

    /**
     * Takes the effect away; the next handleRecommendItemPosChange shows it again.
     */
    public void releaseRecommendItemEffect() {
        mIsRecommendEffectReleased = true;
    }

    /**
     * The distance from the head's top to its recommend entries.
     */
    public int getRecommendItemMarginTop() {
        // Measured from the first fixed view when there are any, otherwise from the scroll list; a
        // null view gives 0. After layout getTop is used. Before layout the top margin is the
        // fallback, so an unlaid view with topMargin 40 gives 40.
        View view = mRecommendItemCount > 0 ? mRecommendItemViews[0] : getScrollListView();
        if (view == null) {
            return 0;
        }
        if (view.getTop() > 0) {
            return view.getTop();
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
    }

    /**
     * While a head animation plays the page counts as busy, so it holds back heavy work.
     */
    public void setAnimPlaying(boolean playing) {
        if (mIsAnimPlaying == playing) {
            return;
        }
        mIsAnimPlaying = playing;
        if (mRaptorContext != null && mRaptorContext.getUIStateHandler() != null) {
            if (playing) {
                mRaptorContext.getUIStateHandler().triggerUIBusy(UI_BUSY_REASON);
            } else {
                mRaptorContext.getUIStateHandler().triggerUIIdle(UI_BUSY_REASON);
            }
        }
    }

    /**
     * Shows a page background image, switching from the current one as the device allows.
     */
    public void setBackgroundDrawable(ImageView imageView, Drawable drawable) {
        // The current drawable is read first so the helper can switch from it to the new one.
        PerformaceStrategyHelper.switchImageViewDrawable(imageView,
                AnimUtils.getCurrentImageDrawable(imageView), drawable);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
