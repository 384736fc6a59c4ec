/*
 * Wraps a single YKButton so that a data node can drive the button's title and bubble tip. The
 * button holds the real focus and click handling. Its focus changes go to the item's
 * handleFocusState, which runs the base handling and hands the state back to the button. Its
 * clicks are reported as clicks on the item itself. The public setters let callers restyle the
 * button, and they do nothing until initViews has created it.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.widget.YKButton;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemButton extends ItemBase {
    public static final String TAG = "ItemButtonNew";
    public YKButton mButtonView;

    public ItemButton(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemButton(Context context) {
        super(context);
    }

    public ItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Focus goes to the inner button first.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void initViews() {
        this.mButtonView = new YKButton(this.mRaptorContext.getContext());
        // The button fills the item's width and sizes its height to its content.
        addView(this.mButtonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mButtonView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ItemButton.this.handleFocusState(hasFocus);
            }
        });
        this.mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item, not the inner button, is passed, so the base click handling sees this
                // item as the clicked view.
                ItemButton.this.handleClick(ItemButton.this);
            }
        });
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (!isItemDataValid(data)) {
            return;
        }
        EItemClassicData item_data = (EItemClassicData) data.data.s_data;
        this.mButtonView.setTitle(item_data.title);
        // An empty tipString sets no bubble tip, so a tip from an earlier bind stays until
        // unbindData resets the button.
        if (!TextUtils.isEmpty(item_data.tipString)) {
            this.mButtonView.setBubbleTip(item_data.tipString, 0);
        }
        // Re-applies the focus styling from the button's current focus, because a rebind can
        // happen while the button holds focus.
        handleFocusState(this.mButtonView.hasFocus());
    }

    @Override
    public void unbindData() {
        if (this.mData != null && this.mButtonView != null) {
            // reset clears the button before the base unbind. It is skipped when nothing was bound
            // or the button was never created.
            this.mButtonView.reset();
        }
        super.unbindData();
    }

    /**
     * Exposes the inner button directly, for callers that need settings the setters below do not
     * cover.
     */
    public YKButton getButtonView() {
        return this.mButtonView;
    }

    public void setButtonStyle(String style) {
        if (this.mButtonView != null) {
            this.mButtonView.setViewStyle(style);
        }
    }

    public void setButtonIcon(Drawable normalIcon, Drawable focusIcon) {
        if (this.mButtonView != null) {
            this.mButtonView.setIconDrawable(normalIcon, focusIcon);
        }
    }

    public void setButtonIconUrl(String normal, String focus) {
        if (this.mButtonView != null) {
            this.mButtonView.setIconImageUrl(normal, focus);
        }
    }

    public void setButtonTitle(String title) {
        if (this.mButtonView != null) {
            this.mButtonView.setTitle(title);
        }
    }

    public void setButtonTitleColor(int color) {
        if (this.mButtonView != null) {
            this.mButtonView.setTitleColor(color);
        }
    }

    public void setButtonFocusTitleColor(int focusColor) {
        if (this.mButtonView != null) {
            this.mButtonView.setFocusTitleColor(focusColor);
        }
    }

    public void setButtonBgDrawable(Drawable normal, Drawable focus) {
        if (this.mButtonView != null) {
            this.mButtonView.setBgDrawable(normal, focus);
        }
    }

    public void setSelectorAtBottom(boolean isAtBottom) {
        if (this.mButtonView != null) {
            this.mButtonView.setSelectorAtBottom(isAtBottom);
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        // The base focus handling runs first, then the button receives the same state; the null
        // check covers calls made before initViews.
        super.handleFocusState(hasFocus);
        if (this.mButtonView != null) {
            this.mButtonView.handleFocusState(hasFocus);
        }
    }
}
