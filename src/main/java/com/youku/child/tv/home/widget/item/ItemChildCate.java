/*
 * Shows a category card whose background image, focus image and focus-frame selector are loaded
 * from the bound item data. bindData places a skin placeholder, loads the animated image if one is
 * given (else the static one), and loads the focus image only when no usable focus bitmap is
 * cached. unbindData restores the placeholder and drops the cached focus drawable and selector, so
 * the next bind loads them again.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.core.context.SkinResources;
import app.childmode.res.DrawableIds;
import app.home.topbar.listener.item.ItemChildCateFocusImageUser;
import app.home.topbar.listener.item.ItemChildCateImageUser;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemChildCate extends ItemBase {
    /**
     * Cached focus image; it counts as usable only while its bitmap exists and has not been
     * recycled.
     */
    public BitmapDrawable mFocusDrawable;

    public StaticSelector mFocusSelector;

    public ItemChildCate(Context context) {
        super(context);
    }

    public ItemChildCate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildCate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemChildCate(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData(ENode node) {

        // Invalid nodes return before super.bindData, so the item keeps whatever it showed before.
        if (!isItemDataValid(node)) {
            return ;
        }

        super.bindData(node);

        EItemClassicData data = (EItemClassicData) node.data.s_data;

        setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default));

        String url = data.bgPic;
        // A non-empty GIF address wins over the static background; for example bgPic "a.png" with
        // bgPicGif "a.gif" loads "a.gif".
        if (!TextUtils.isEmpty(data.bgPicGif)) {
            url = data.bgPicGif;
        }

        loadImage(url, new ItemChildCateImageUser(this));

        if (mFocusDrawable == null || mFocusDrawable.getBitmap() == null
                || mFocusDrawable.getBitmap().isRecycled()) {
            loadImage(data.focusPic, new ItemChildCateFocusImageUser(this));
        }

        updateItemSelector();
    }

    @Override
    public void unbindData() {
        super.unbindData();

        setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default));
        mFocusDrawable = null;
        mFocusSelector = null;
    }

    @Override
    public void updateItemSelector() {
        // The selector is created lazily from the skin drawable and reused across later calls
        // until unbindData clears it.
        if (mFocusSelector == null) {
            Drawable drawableFg = SkinResources.getDrawable(DrawableIds.child_skin_card_cate_fg_selector);
            mFocusSelector = new StaticSelector(drawableFg);
        }

        FocusRender.setSelector(this, mFocusSelector);
    }
}
