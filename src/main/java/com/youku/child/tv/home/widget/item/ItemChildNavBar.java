/*
 * Draws a non-focusable bar whose background image comes from the bound data and whose child
 * buttons are built from the node's child nodes. The bar serves as its own ImageUser: the
 * background load targets this view, and onImageReady or onLoadFail sets the final background.
 * bindData rebuilds the buttons each time: it clears the list, removes the old child views, then
 * inflates, binds and adds one ItemChildNavBtn per child node in order. unbindData cancels the
 * pending image load, unbinds every button and restores the placeholder.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.core.context.SkinResources;
import app.child.widget.helpers.ItemInflater;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;

public class ItemChildNavBar extends ItemBase implements ImageUser {

    public ArrayList<ItemChildNavBtn> mNavBtns;
    /**
     * Handle to the running background load, kept so unbindData can cancel it.
     */
    public Ticket mBgTicket;

    public ItemChildNavBar(Context context) {
        super(context);
    }

    public ItemChildNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemChildNavBar(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindData(ENode node) {

        if (!isItemDataValid(node)) {
            return;
        }

        super.bindData(node);

        EItemClassicData data = (EItemClassicData) node.data.s_data;

        // Loads into this view, so the result arrives in onImageReady or onLoadFail; a placeholder
        // is shown meanwhile.
        mBgTicket = ImageLoader.create(getContext())
                .load(data.bgPic)
                .placeholder(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default))
                .into(this)
                .start();

        // Buttons are rebuilt only when the node has child nodes; a list created here is sized to
        // the child count.
        if (node.hasNodes()) {
            if (mNavBtns == null) {
                mNavBtns = new ArrayList<ItemChildNavBtn>(node.nodes.size());
            } else {
                mNavBtns.clear();
            }

            if (getChildCount() > 0) {
                removeAllViewsInLayout();
            }

            for (ENode n : node.nodes) {
                // The inflated item is cast to ItemChildNavBtn, so the layout resource must
                // produce that class.
                ItemChildNavBtn itemBase = (ItemChildNavBtn) ItemInflater.createItem(getRaptorContext(),
                        LayoutRes2.child_item_nav_btn);
                itemBase.bindData(n);
                // Each button is added with the layout params it set during its own bindData,
                // which places it by the node's margins.
                addView(itemBase, itemBase.getLayoutParams());
                mNavBtns.add(itemBase);
            }
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();

        if (mBgTicket != null) {
            mBgTicket.cancel();
            mBgTicket = null;
        }

        // Each button is unbound before the list is cleared so that each one releases its own
        // background.
        if (mNavBtns != null) {
            for (ItemChildNavBtn item : mNavBtns) {
                item.unbindData();
            }
            mNavBtns.clear();
        }

        removeAllViewsInLayout();

        setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default));
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();
        // The bar itself does not take focus.
        setFocusable(false);
        mLayoutFrozen = true;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // Scales the loaded image to the bar's current width before wrapping it as the background.
        SkinResources.scaleToWidth(drawable, getResources(), getWidth());
        setBackgroundDrawable(SkinResources.wrapDrawable(getResources(), drawable));
    }

    @Override
    public void onLoadFail(Exception e, Drawable placeholder) {
        setBackgroundResource(DrawableIds.child_skin_card_place_holder_default);
    }
}
