/*
 * Shows one recent-content card, either a playback-history entry (bizType "PLAYLOG") or a
 * recommendation, with a type icon, status text, title, corner mark and a cover image. bindData
 * fills the text views and calls setCardImage. setCardImage shows a placeholder, then starts an
 * ImageLoader request and keeps its Ticket in mCardTicket. The result goes to an
 * ItemChildRecentImageUser built with this item. unbindData cancels that ticket and restores the
 * placeholder. handleFocusState swaps the title background and reapplies the padding computed in
 * initViews.
 */
package com.youku.child.tv.home.widget.item;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.childmode.res.DrawableIds;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import app.core.context.SkinResources;
import app.extra.utils.ExtraDataUtils;
import app.home.topbar.listener.item.ItemChildRecentImageUser;
import child.lifecycle.AppConfig;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import app.tv.common.image.util.ImageUrlUtils;

public class ItemChildRecent extends ItemBase {

    public static final String TAG = "ItemChildRecent";
    public ImageView mCardView;
    public TextView mTitleView;
    public TextView mTagView;
    public TextView mStatusView;
    public ImageView mTypeView;
    public int mLeftPadding;
    public int mRightPadding;
    public int mTopPadding;

    /**
     * Handle to the image request still in flight. It is cancelled and cleared in unbindData.
     */
    public Ticket mCardTicket;

    public ItemChildRecent(RaptorContext context) {
        super(context);
    }

    public ItemChildRecent(Context context) {
        super(context);
    }

    public ItemChildRecent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildRecent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a BitmapDrawable is rounded; any other drawable is shown as it is. The corner radius is
     * converted from view pixels to bitmap pixels as mCornerRadius * bitmapWidth / viewWidth. For
     * example, radius 16, a bitmap 400 wide and a view 200 wide give 32, which FIT_CENTER then
     * halves back to 16 on screen.
     */
    public final void setCardDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
            RoundedBitmapDrawable rd = RoundedBitmapDrawableFactory.create(getResources(), bm);
            drawable = rd;
            float ratio = (float)(rd.getIntrinsicWidth()*mCornerRadius);
            float radius = ratio/mCardView.getWidth();
            rd.setCornerRadius(radius);
        }

        mCardView.setImageDrawable(drawable);
        // Clears the placeholder background so that it does not show around the loaded image.
        mCardView.setBackgroundDrawable(null);
    }

    private void setCardImage(String url) {
        if (AppConfig.DEBUG){
            Log.d(TAG, "setCardImage:" + url);
        }

        // The placeholder is shown before the URL check, so an empty URL leaves the card showing
        // the placeholder.
        mCardView.setImageDrawable(null);
        mCardView.setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default));

        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "card image is empty");
            return;
        }

        // A value of 0 is passed when the layout is missing or too small.
        int destWidth = 0;
        int destHeight = 0;
        ELayout layout = mData.layout;
        if (layout != null) {
            destWidth = layout.width;
            // The card image is 36dp shorter than the item. For example, a height of 300px at
            // density 1.5 gives 300 - 54 = 246. A negative result leaves destHeight at 0.
            int h = layout.height - ResourceKit.getGlobalInstance().dpToPixel(36);
            if (h >= 0) {
                destHeight = h;
            }
        }

        //loading image.
        url = ImageUrlUtils.getSizedUrl(url, destWidth, destHeight);
        Log.d(TAG, "ItemChildRecent load image url:" + url);
        mCardTicket = ImageLoader.create(getContext())
            .load(url)
            .placeholder(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default))
            .into(new ItemChildRecentImageUser(this))
            .start();
    }

    /**
     * Hides the tag when the program has no mark.
     */
    private void showMarkView(Program p) {
        if (!TextUtils.isEmpty(p.mark)) {
            ViewUtil.showMarkCorner(mTagView, p.mark);
        } else {
            mTagView.setVisibility(GONE);
        }
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // Only item nodes are bound. The cast below expects s_data to be an EItemClassicData.
        if (data.isItemNode()) {
            EItemClassicData item = (EItemClassicData)data.data.s_data;
            // With no item data, the text and icon views are cleared and no image is requested.
            if (item == null) {
                mTypeView.setImageDrawable(null);
                mStatusView.setVisibility(GONE);
                mTitleView.setText(null);
                mTagView.setVisibility(GONE);
                return;
            }

            mStatusView.setVisibility(VISIBLE);

            // History entries show the history icon and their update title. Every other bizType
            // shows the recommend icon and a fixed string. If the extra data fails to parse, the
            // status text and tag are left unchanged.
            if ("PLAYLOG".equals(item.bizType)) {
                ProgramHistory his = ExtraDataUtils.parseExtra(item, ProgramHistory.class);
                mTypeView.setImageResource(DrawableIds.child_item_icon_history);
                if (his != null) {
                    mStatusView.setText(his.getUpdateTitle());
                    showMarkView(his);
                }
            } else {
                mTypeView.setImageResource(DrawableIds.child_item_icon_recommend);
                mStatusView.setText(StringResources.child_item_recommend);
                Program p = ExtraDataUtils.parseExtra(item, Program.class);
                if (p != null) {
                    showMarkView(p);
                }
            }

            mTitleView.setText(item.title);
            setCardImage(item.bgPic);
        }

    }

    @Override
    public void initViews() {
        mCardView = (ImageView)findViewById(ViewIds.child_card);
        mTitleView = (TextView)findViewById(ViewIds.child_item_title);
        mTagView = (TextView)findViewById(ViewIds.child_tag);
        mTypeView = (ImageView)findViewById(ViewIds.child_recent_type);
        mStatusView = (TextView)findViewById(ViewIds.child_status);

        // FIT_CENTER scales the bitmap to the view width, which is what the radius conversion in
        // setCardDrawable depends on.
        mCardView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Converted once here and reused on every focus change.
        mLeftPadding =  getRaptorContext().getResourceKit().dpToPixel(8);
        mRightPadding = mLeftPadding;
        mTopPadding =  getRaptorContext().getResourceKit().dpToPixel(32);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Cancelling stops an image for the previous data from arriving after the view has been
        // reused.
        if (mCardTicket != null) {
            mCardTicket.cancel();
            mCardTicket = null;
        }

        mCardView.setImageDrawable(null);
        mCardView.setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_default));
        // Restores the default tag background for the next bind.
        mTagView.setBackgroundResource(DrawableIds.child_item_tag_bg);
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        if (mTitleView != null) {
            if (hasFocus) {
                mTitleView.setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_focus_text_bg));
            } else {
                // Resource 0 removes the focused background.
                mTitleView.setBackgroundResource(0);
            }

            // Setting a background can replace the view's padding with the drawable's own, so the
            // padding is set again after each change.
            mTitleView.setPadding(mLeftPadding, mTopPadding, mRightPadding, 0);
        }
    }
}
