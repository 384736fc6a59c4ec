/*
 * Header card that holds three child items: a level line, a level card container and a rights
 * container. bindData sends each child node to one of these by matching its type against the
 * item-type constants written as decimal strings. It skips the whole bind when the level line
 * reports the same data it already shows. Card selection is debounced through a main-looper
 * handler and then moves the level line and the rights container together. A background image can
 * be loaded through a ticket, which unbindData cancels and releases.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.youku.uikit.item.ItemBase;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class ItemUsercenterHead extends ItemBase implements WeakHandler.IHandleMessage {
    public static final int ITEM_TYPE_USERCENTER_LEVELLINE = 2007;
    public static final int ITEM_TYPE_LEVEL_CARD_CONTAINER = 2008;
    public static final int ITEM_TYPE_LEVEL_RIGHTS_CONTAINER = 2009;
    public ItemLevelLine mItemLevelLine;
    public ItemLevelCardContainer mItemLevelCardContainer;
    public ItemLevelRightsContainer mItemRightsContainer;
    public boolean mBinded;
    public Ticket mBgTicket;
    public static int MSG_CHANGEPOS = 0x1001;
    public WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    public ItemUsercenterHead(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemUsercenterHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUsercenterHead(Context context) {
        super(context);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    /**
     * Node types are strings, so each constant is compared as text, for example "2007"; nodes with
     * any other type are ignored.
     */
    private void bindItemData(ENode itemNode) {
        if (TextUtils.equals(itemNode.type, ""
                + ITEM_TYPE_USERCENTER_LEVELLINE)) {
            mItemLevelLine.bindData(itemNode);
        } else if (TextUtils.equals(itemNode.type, ""
                + ITEM_TYPE_LEVEL_CARD_CONTAINER)) {
            mItemLevelCardContainer.bindData(itemNode);
        } else if (TextUtils.equals(itemNode.type, ""
                + ITEM_TYPE_LEVEL_RIGHTS_CONTAINER)) {
            mItemRightsContainer.bindData(itemNode);
        }
    }

    /**
     * Returns false until a first bind has finished. Otherwise it uses the first level-line child,
     * which may be null if there is none, and leaves the comparison to the level line.
     */
    private boolean isSameData(ENode node) {
        if (!mBinded) {
            return false;
        }

        ENode lineNode = null;
        for (ENode eNode : node.nodes) {
            if (TextUtils.equals(eNode.type, "" + ITEM_TYPE_USERCENTER_LEVELLINE)) {
                lineNode = eNode;
                break;
            }
        }

        return mItemLevelLine.isSameData(lineNode);
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);

        if (node != null && node.nodes != null && !node.nodes.isEmpty()) {
            if (isSameData(node)) {
                return;
            }

            for (ENode itemNode : node.nodes) {
                bindItemData(itemNode);
            }

            // Set only after a non-empty child list was bound; unbindData resets it so the next
            // bind is not skipped.
            mBinded = true;
        }
    }

    @Override
    public void initViews() {
        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // All three children must be present in the inflated layout, since each is dereferenced at
        // once.
        mItemLevelLine = findViewById(ResourceIds.item_level_line);
        mItemLevelLine.init(mRaptorContext);
        mItemLevelLine.setUserCenterHead(this);

        mItemLevelCardContainer = findViewById(ResourceIds.item_levelcard_container);
        mItemLevelCardContainer.setItemUserCenterHead(this);
        mItemLevelCardContainer.init(mRaptorContext);

        mItemRightsContainer = findViewById(ResourceIds.item_rights_container);
        mItemRightsContainer.init(mRaptorContext);
        mItemRightsContainer.setItemUserCenterHead(this);
    }

    public void setLastFocusView(View v) {
        mLastFocusedView = v;
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Moving focus down with no remembered view sends it to the level card container instead
        // of the default search.
        if (View.FOCUS_DOWN == direction && mLastFocusedView == null && mItemLevelCardContainer != null){
            return mItemLevelCardContainer.requestFocus();
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void handleFocusState(boolean isFocus) {
        super.handleFocusState(isFocus);
        // Forgetting the last focused view on focus loss makes the next downward entry land on the
        // card container.
        if (!isFocus) {
            mLastFocusedView = null;
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        mItemLevelLine.unbindData();
        mItemLevelCardContainer.unbindData();
        mItemRightsContainer.unbindData();
        // The background is cleared only when an image load was started.
        if (mBgTicket != null) {
            mBgTicket.cancel();
            mBgTicket.release();

            setBackgroundDrawable(null);
        }

        mBinded = false;
    }

    public void setCardSelected(int pos) {
        // Dropping the pending message means only the last call within 500 ms takes effect; for
        // example, calls with 1 and then 2 about 200 ms apart give a single update with pos 2.
        mHandler.removeMessages(MSG_CHANGEPOS);
        Message message = Message.obtain(mHandler);
        message.what = MSG_CHANGEPOS;
        message.arg1 = pos;

        mHandler.sendMessageDelayed(message, 500);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CHANGEPOS) {
            int pos = msg.arg1;
            // The level line's index is one higher than the card position, so card 2 selects level
            // 3, while the rights container takes the card position as it is.
            mItemLevelLine.setLevelSelected(pos + 1);
            mItemRightsContainer.setLevelSelected(pos);
        }
    }

    public void setItemBackground(String url) {
        // Requests an image sized to 1280 by 669 dp, converted to pixels for the URL.
        int width = mRaptorContext.getResourceKit().dpToPixel(1280f);
        int height = mRaptorContext.getResourceKit().dpToPixel(669f);
        String imgUrl = ImageUrlUtil.getSizedImageUrlDefined(url, width, height);
        mBgTicket = ImageLoader.create(getContext()).load(imgUrl).into(new ImageUser() {
            @Override
            public void onImageReady(Drawable drawable) {
                // setBackground exists from API 16, and older systems use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ItemUsercenterHead.this.setBackground(drawable);
                } else {
                    ItemUsercenterHead.this.setBackgroundDrawable(drawable);
                }
            }

            // A failed load leaves the current background unchanged.
            @Override
            public void onLoadFail(Exception e, Drawable drawable) {
            }
        }).start();
    }
}
