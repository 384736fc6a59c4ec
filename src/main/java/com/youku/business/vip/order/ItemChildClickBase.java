/*
 * An abstract list item that treats registered child views as one horizontal row of click targets
 * inside a single focused item. Gaining focus activates index 0. Left and right key-downs move the
 * active index while it stays in range, and otherwise let the event pass to super. A click posts
 * an EventItemChildViewClick with the active child's id and the bound data to the global event
 * bus. Subclasses draw the states in onChildViewActivated and onChildViewDisActivated. bindData
 * clears the children, so they must be re-added after each bind.
 */
package com.youku.business.vip.order;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import app.tv.vip.core.order.ChildClickEdgeListener;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;

import java.util.ArrayList;

/**
 * 按键操作按钮集合
 *
 */
public abstract class ItemChildClickBase extends ItemBase {
    /**
     * Created lazily, with duplicates ignored. The order in which views are added is their
     * left-to-right index.
     */
    public ArrayList<View> canClickViews;
    public int curIndex = 0;
    /**
     * Set when focus arrives, so the very next key event goes straight to super without moving the
     * active child.
     */
    public boolean isFirst = false;

    public ItemChildClickBase(RaptorContext raptorContext) {
        super(raptorContext);
        init();
    }

    public ItemChildClickBase(Context context) {
        super(context);
        init();
    }

    public ItemChildClickBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemChildClickBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 设置到达边缘监听
        EdgeAnimManager.setOnReachEdgeListener(this, new ChildClickEdgeListener(this));
    }

    private void loseFocusView() {
        if (canClickViews != null && canClickViews.size() != 0) {
            for (int i = 0; i < canClickViews.size(); i++) {
                onChildViewDisActivated(canClickViews.get(i));
            }
        }
    }

    public abstract void onChildViewActivated(View child, boolean activated);

    public abstract void onChildViewDisActivated(View child);

    /**
     * A negative index leaves curIndex unchanged but matches no child, so every child gets
     * onChildViewActivated(child, false).
     */
    private void setHasFocusView(int index) {
        if (canClickViews != null && canClickViews.size() != 0) {
            if (index >= 0) {
                curIndex = index;
            }

            for (int i = 0; i < canClickViews.size(); i++) {
                if (index == i) {
                    onChildViewActivated(canClickViews.get(i), true);
                } else {
                    onChildViewActivated(canClickViews.get(i), false);
                }
            }
        }
    }

    public void addCanClickViews(View view) {
        if (canClickViews == null) {
            canClickViews = new ArrayList<>();
        }

        if (canClickViews.contains(view)) {
            return;
        }

        canClickViews.add(view);

        // Adding a child while the item is focused resets activation to the first child.
        if (hasFocus()) {
            setHasFocusView(0);
        }
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);

        if (canClickViews != null) {
            canClickViews.clear();
        }
        curIndex = 0;
    }

    @Override
    @CallSuper
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isFirst) {
            isFirst = false;
            return super.dispatchKeyEvent(event);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // At index 0, left goes to super. With three children at index 2, right also goes to
            // super, which lets focus leave the item. Key-ups always reach super.
            if (curIndex > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                setHasFocusView(curIndex - 1);
                return true;
            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (canClickViews != null && curIndex < canClickViews.size() - 1
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                setHasFocusView(curIndex + 1);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    @CallSuper
    public void handleFocusState(boolean hasFocus) {
        if (hasFocus) {
            isFirst = true;
            setHasFocusView(0);
        } else {
            loseFocusView();
        }
    }

    @Override
    @CallSuper
    public void handleClick(View view) {
        if (canClickViews != null) {
            // After bindData clears the list, curIndex is 0 and the size is 0, so no click event
            // is posted until children are added again.
            if (curIndex >= 0 && curIndex < canClickViews.size()) {
                View canClickView = canClickViews.get(curIndex);
                EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(canClickView.getId(), mData), false);
            }
        }
    }
}
