/*
 * Renders one settings row from a KidsSettingViewItem. onFinishInflate looks up the child views by
 * id and setItemData stores the item, and both then call updateView to fill the views. Normal
 * items show an optional right arrow and right text. Switch items hide those and show the switch
 * layout with a status text, registering the row as its own reach-edge listener. A key listener
 * set on the row also runs from dispatchKeyEvent.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import BaseCore.ResourceIds;

import com.youku.child.tv.base.entity.manager.KidsSettingViewItem;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;

/**
 * item view for specific action
 *
 */
public class EduManagerSettingItemView extends RelativeLayout implements
        EdgeAnimManager.OnReachEdgeListener {

    // Item数据
    public KidsSettingViewItem mItemData = null;

    // 文本TOP
    public TextView mTextTop = null;
    // 文本BOTTOM
    public TextView mTextBottom = null;
    // 文本RIGHT
    public TextView mTextRight = null;
    // 文本状态
    public TextView mTextStatus = null;


    // 右边箭头
    public ImageView mRightArrow = null;
    public ImageView mLeftIcon = null;
    // 切换布局
    public View mSwitchLayout = null;

    /**
     * A copy of the listener passed to setOnKeyListener, kept so dispatchKeyEvent can reach it.
     */
    public OnKeyListener mKeyListener;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A ViewGroup normally forwards keys to its focused child, so running the listener here
        // lets it see keys even while a child holds focus. When it returns false, normal dispatch
        // continues, and the same listener may run again if this row is focused itself.
        if (mKeyListener != null && mKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        mKeyListener = l;
    }

    public EduManagerSettingItemView(Context context) {
        super(context);
    }

    public EduManagerSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EduManagerSettingItemView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置View的显示状态，只有与之前不同才会更改。
     *
     * @param view      View对象
     * @param visibility 即将设置的状态
     */
    public static void setViewVisibility(View view, int visibility) {
        // Null-safe, and calls setVisibility only when the visibility actually changes.
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 更新视图
     */
    private void updateView() {
        // Does nothing until inflation has found mTextTop, or while no item is set, so setItemData
        // may be called before or after onFinishInflate.
        if (null != mItemData && null != mTextTop) {
            // 设置标题文本
            mTextTop.setText(mItemData.topText);
            if (!TextUtils.isEmpty(mItemData.bottomText)) {
                // ITEM_ACTION_UPDATE gets a 14 sp bottom text. This size is never reset, so a reused
                // view keeps it.
                if (mItemData.itemAction == KidsSettingViewItem.ITEM_ACTION_UPDATE) {
                    mTextBottom.setTextSize(14);
                }
                mTextBottom.setText(mItemData.bottomText);
                setViewVisibility(mTextBottom, View.VISIBLE);
            } else {
                setViewVisibility(mTextBottom, View.GONE);
            }
            // setImageResource is skipped for ids of 0 or less, and in that case the icon is
            // hidden.
            if (mItemData.leftIconResId > 0) {
                mLeftIcon.setImageResource(mItemData.leftIconResId);
            }
            setViewVisibility(mLeftIcon, (mItemData.leftIconResId > 0) ? View.VISIBLE : View.GONE);
            // 类型11：隐藏开关布局，按需显示右侧箭头与文本
            if (KidsSettingViewItem.ITEM_TYPE_NOMAL == mItemData.itemType) {
                // 设置为不见
                setViewVisibility(mSwitchLayout, View.GONE);

                setViewVisibility(mRightArrow, mItemData.needShowRightArrow ? View.VISIBLE : View.GONE);
                // The right padding is cleared when there is no arrow, and no branch puts it back.
                if (!mItemData.needShowRightArrow) {
                    setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
                }

                if (!TextUtils.isEmpty(mItemData.rightText)) {
                    mTextRight.setText(mItemData.rightText);
                }
                setViewVisibility(mTextRight, TextUtils.isEmpty(mItemData.rightText) ? View.GONE : View.VISIBLE);
                // Removes any listener left from an earlier switch item, so a reused row is no
                // longer registered for edge callbacks.
                EdgeAnimManager.setOnReachEdgeListener(this, null);
                // 如果Item的类型为文本开关
            } else if (KidsSettingViewItem.ITEM_TYPE_SWITCH == mItemData.itemType) {
                setViewVisibility(mTextRight, View.GONE);
                // 设置为不可见
                setViewVisibility(mRightArrow, View.GONE);
                // 设置为可见
                setViewVisibility(mSwitchLayout, View.VISIBLE);
                // 设置状态文本
                mTextStatus.setText(mItemData.rightText);
                EdgeAnimManager.setOnReachEdgeListener(this, this);
            }
        }
    }


    /**
     * 设置Item数据
     *
     * @param itemData Item数据
     */
    public void setItemData(KidsSettingViewItem itemData) {

        this.mItemData = itemData;
        updateView();
    }

    /**
     * 获取Item数据
     *
     * @return Item数据
     */
    public KidsSettingViewItem getItemData() {
        return mItemData;
    }

    /**
     * 是否护眼模式
     *
     * @return 是否护眼模式
     */
    public boolean isEyeMode() {
        // Each of these action checks returns false when no item is set.
        return null != mItemData && KidsSettingViewItem.ITEM_ACTION_EYE == mItemData.itemAction;
    }

    /**
     * 是否为禁止使用开关项
     *
     * @return 是否为禁止使用开关项
     */
    public boolean isForbidUseSwitch() {
        return null != mItemData && KidsSettingViewItem.ITEM_ACTION_FORBID_USE_SWITCH == mItemData.itemAction;
    }

    /**
     * 是锁屏与解锁
     *
     * @return 是锁屏与解锁
     */
    public boolean isLock() {
        return null != mItemData && KidsSettingViewItem.ITEM_ACTION_LOCK == mItemData.itemAction;
    }

    /**
     * 是否英语学习模式
     *
     * @return 是否英语学习模式
     */
    public boolean isEnMode() {
        return null != mItemData && KidsSettingViewItem.ITEM_ACTION_LANGUAGE_EN == mItemData.itemAction;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 找到topTitle
        mTextTop = (TextView) findViewById(ResourceIds.text_top);
        mTextBottom = (TextView) findViewById(ResourceIds.text_bottom);
        mTextRight = (TextView) findViewById(ResourceIds.text_right);
        // 找到rightButton
        mRightArrow = (ImageView) findViewById(ResourceIds.iv_right_arrow);
        // 左边的Icon视图
        mLeftIcon = (ImageView) findViewById(ResourceIds.iv_left_icon);
        // 找到textStatus
        mTextStatus = (TextView) findViewById(ResourceIds.item_switch_status);
        // 找到switchLayout
        mSwitchLayout = findViewById(ResourceIds.item_switch_layout);
        updateView();
    }

    @Override
    public boolean onReachEdge(int direction, int repeatCnt, View newFocus) {
        // Returns true only for switch items on left or right moves. Normal items are also
        // unregistered in updateView.
        return null != mItemData
                && KidsSettingViewItem.ITEM_TYPE_SWITCH == mItemData.itemType
                && (View.FOCUS_LEFT == direction || View.FOCUS_RIGHT == direction);
    }

}
