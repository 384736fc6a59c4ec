/*
 * Shows a single navigation button whose title and background switch with focus, with its size and
 * position taken from the node's layout values. bindData binds the focus-dependent content for the
 * current focus state and then sets margins and size, and handleFocusState re-runs the content
 * binding on every focus change. Background images are looked up in mBgPics by the string hash of
 * their URL, and missing ones are loaded through ItemChildNavBtnBgUser.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.childmode.res.DimenRes;
import app.childmode.res.ViewIds;
import app.home.topbar.listener.item.ItemChildNavBtnBgUser;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;

import java.util.HashMap;

public class ItemChildNavBtn extends ItemBase {
    public static final String TAG = "ItemChildNavBtn";

    /**
     * Bitmap cache keyed by String.valueOf(url.hashCode()); a cached entry is used only if its
     * bitmap exists and is not recycled.
     */
    public HashMap<String, BitmapDrawable> mBgPics = new HashMap<>(2);
    public TextView mTitle;

    public ItemChildNavBtn(Context context) {
        super(context);
    }

    public ItemChildNavBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildNavBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemChildNavBtn(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {
        mTitle = (TextView) findViewById(ViewIds.child_item_title);
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();

        // Rounds the corners with the child button corner radius each time attributes are reset.
        setCornerRadius(Resources.getDimensionPixelSize(getResources(), DimenRes.child_button_corner_radius));
    }

    @Override
    public void bindData(ENode node) {
        if(!isItemDataValid(node)) {
            return;
        }

        super.bindData(node);

        // Content is bound for the current focus state before the layout is set, so a button bound
        // while it already has focus shows its focused look at once.
        bindData(hasFocus());

        setLayout(node.layout);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        setBackgroundDrawable(null);
    }

    private void setLayout(ELayout layout) {
        ResourceKit resKit = getRaptorContext().getResourceKit();

        // Each layout value is divided by 1.5 before being converted from dp to pixels; for
        // example a marginLeft of 150 becomes dpToPixel(100f).
        int left = resKit.dpToPixel(layout.marginLeft / 1.5f);
        int top = resKit.dpToPixel(layout.marginTop / 1.5f);
        int width = resKit.dpToPixel(layout.width / 1.5f);
        int height = resKit.dpToPixel(layout.height / 1.5f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;

        setViewLayoutParams(params);
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);

        // Only valid bound data is rebound; before any valid bind, focus changes affect only the
        // base state.
        if (isItemDataValid(mData)) {
            bindData(hasFocus);
        }
    }

    private void bindData(boolean hasFocus) {
        ViewUtil.enableBoldText(mTitle, hasFocus);

        EItemClassicData data = (EItemClassicData) mData.data.s_data;
        // A focused item of type "112" shows no title; every other case, including type "112"
        // unfocused, shows data.title.
        if(String.valueOf(112).equals(mData.type) && hasFocus) {
            mTitle.setText(null);
        } else {
            mTitle.setText(data.title);
        }
        // The image for the current state is passed as active and the other as inactive: when
        // focused, focusPic is active and bgPic is not; when unfocused it is the reverse.
        cacheAndBindImage(data.focusPic, hasFocus);
        cacheAndBindImage(data.bgPic, !hasFocus);
    }

    /**
     * 取缓存的背景图，没有时加载
     *
     * @param url
     * @param hasFocus
     */
    private void cacheAndBindImage(String url, boolean hasFocus) {
        // An empty URL is logged and skipped, leaving the current background and tag unchanged.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "cacheAndBindImage has empty url");

            return;
        }

        String key = String.valueOf(url.hashCode());
        // Only the active image records its key as the view tag, marking which image the button
        // should show.
        if (hasFocus) {
            setTag(key);
        }

        BitmapDrawable drawable = mBgPics.get(key);
        if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
            // A valid cached image becomes the background only when it is the active one; a cached
            // inactive image is left as is.
            if (hasFocus) {
                setBackgroundDrawable(drawable);
            }
        } else {
            loadImage(url, new ItemChildNavBtnBgUser(this, key, hasFocus, url));
        }
    }

    @Override
    public void updateItemSelector() {
        // Clears the tag stored under selector_id, and no selector is installed for this button.
        setTag(ViewIds.selector_id, null);
    }
}
