/*
 * Renders one entry of a reservation list: a classic item card, with a timeline icon and text, a
 * reservation-count text and a reserve button around it. bindStyle sizes the card from the node
 * layout and records the extra height in the item data. bindData fills the texts and shows the
 * button only when the extra JSON carries an id. Focus on the card or the button posts an
 * item_reserve_select event, and each subscribed instance uses it to record which child regains
 * focus next.
 */
package com.youku.uikit.item.impl.reserve;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.SystemUtil;

public class ItemReserveListContent extends ItemBase{
    public static final String TAG = "ItemReserveListContent";

    /**
     * Card margins in pixels: 50dp above the card, and 56dp plus 24dp below it to leave room for
     * the button and the count. ReserveContentAdapter adds the same three values to the cell
     * height, so changing one here changes both sizes.
     */
    public static final int CONTENT_MARGIN_TOP = ResourceKit.getGlobalInstance().dpToPixel(50.0F);
    public static final int CONTENT_MARGIN_BOTTOM_BTN = ResourceKit.getGlobalInstance().dpToPixel(56.0F);
    public static final int CONTENT_MARGIN_BOTTOM_COUNT = ResourceKit.getGlobalInstance().dpToPixel(24.0F);

    public ItemClassicBase mItemView;
    public ItemReserveBtn mReserveBtn;
    public TextView mReserveCount;
    public TextView mTimeText;
    public ImageView mTimeIcon;

    public ItemReserveListContent(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemReserveListContent(Context context) {
        super(context);
    }

    public ItemReserveListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemReserveListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initViews() {
        // The casts require the inflated layout to hold these ids with these exact view types,
        // otherwise a ClassCastException is thrown. The card and the button get the context before
        // any binding uses them.
        mItemView = (ItemClassicBase) findViewById(R.id.item_view);
        mItemView.init(mRaptorContext);
        mReserveBtn = (ItemReserveBtn) findViewById(R.id.reserve_button);
        mReserveBtn.init(mRaptorContext);
        mReserveCount = (TextView) findViewById(R.id.reserve_count);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mTimeIcon = (ImageView) findViewById(R.id.time_icon);
    }

    @Override
    public void bindStyle(ENode data) {
        super.bindStyle(data);

        handleLayout(data);
    }

    private void handleLayout(ENode data) {
        // Invalid data leaves the current card size untouched.
        if (!isItemDataValid(data)) {
            return;
        }

        ResourceKit resourceKit = mRaptorContext.getResourceKit();

        // This size applies when the node has no layout. Otherwise the layout values are divided
        // by 1.5 before the dp conversion, so a layout width of 300 becomes dpToPixel(200).
        int width = resourceKit.dpToPixel(165.33F);
        int height = resourceKit.dpToPixel(372F / 1.5F);
        ELayout layout = data.layout;
        if (layout != null) {
            width = resourceKit.dpToPixel(layout.width / 1.5F);
            height = resourceKit.dpToPixel(data.layout.height / 1.5F);
        }

        // The extra height is added to the card height and also stored in the item data, the same
        // field that getItemViewHeight in the adapter writes.
        int increasedHeight = getIncreasedHeight(data);
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleLayout: width = " + width + ", height = " + height +
                    ", increasedHeight = " + increasedHeight);
        }

        ((EItemClassicData) data.data.s_data).increaseHeight = increasedHeight;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mItemView.getLayoutParams();
        // Params are rebuilt only when they are missing or when the width or the total height has
        // changed, so rebinding at the same size keeps the existing params. For example, a height
        // of 248 with 20 increased expects 268, and any other value triggers new params.
        if (layoutParams == null || layoutParams.width != width ||
                layoutParams.height != (height + increasedHeight)) {
            layoutParams = new FrameLayout.LayoutParams(width, height + increasedHeight);
            layoutParams.topMargin = CONTENT_MARGIN_TOP;
            layoutParams.bottomMargin = CONTENT_MARGIN_BOTTOM_BTN + CONTENT_MARGIN_BOTTOM_COUNT;
            mItemView.setViewLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (!isItemDataValid(data)) {
            return;
        }

        EItemClassicData itemClassicData = (EItemClassicData) data.data.s_data;
        // A missing time line clears the text instead of keeping the last bound value.
        mTimeText.setText(TextUtils.isEmpty(itemClassicData.timeLine) ? "" : itemClassicData.timeLine);

        // The count text comes from reservationTips in the extra JSON. A failure while reading it
        // is only logged, and the rest of the binding continues.
        if (itemClassicData.extra != null && itemClassicData.extra.xJsonObject != null) {
            try {
                IXJsonObject xObject = itemClassicData.extra.xJsonObject;
                String reservationTips = xObject.optString("reservationTips");
                mReserveCount.setText(TextUtils.isEmpty(reservationTips) ? "" : reservationTips);
            } catch (Exception e) {
                Log.e(TAG, "parseReserveInfo fail: " + SystemUtil.getSimpleMsgOfThrowable(e));
            }
        }

        mItemView.bindData(data);
        mItemView.setScaleValue(1.1F);
        // Focus on the card posts false and focus on the button posts true. handleEvent then
        // stores the matching child as the one to refocus.
        mItemView.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRaptorContext.getEventKit().post(new EventDef.EventItemReserveSelect(false), false);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the button's space, so the card position does not
        // depend on whether reserve info exists.
        if (hasReserveInfo(data)) {
            mReserveBtn.bindData(data);
            mReserveBtn.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mRaptorContext.getEventKit().post(new EventDef.EventItemReserveSelect(true), false);
                    }
                }
            });
            mReserveBtn.setVisibility(VISIBLE);
        }  else {
            mReserveBtn.setVisibility(INVISIBLE);
        }

        // Reapplies the focused or unfocused icon and text colour, so a rebound view matches its
        // current focus.
        handleFocusState(hasFocus());
    }

    /**
     * Any one non-empty liveId, matchId or programId is enough. Null data, non-classic data or a
     * missing extra JSON give false.
     */
    private boolean hasReserveInfo(ENode item) {
        if (item != null && item.data != null && item.data.s_data instanceof EItemClassicData) {
            EUnknown extra = ((EItemClassicData) item.data.s_data).extra;
            if (extra != null && extra.xJsonObject != null) {
                IXJsonObject xObject = extra.xJsonObject;
                String liveId = xObject.optString("liveId");
                String matchId = xObject.optString("matchId");
                String programId = xObject.optString("programId");

                if (!TextUtils.isEmpty(liveId) || !TextUtils.isEmpty(matchId) || !TextUtils.isEmpty(programId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void unbindData() {
        // Children are unbound and both texts cleared only when data was bound, so a reused view
        // shows no stale text.
        if (mData != null) {
            mItemView.unbindData();
            mReserveBtn.unbindData();
            mTimeText.setText("");
            mReserveCount.setText("");
        }
        super.unbindData();
    }

    @Override
    public void handleFocusState(boolean isFocus) {
        super.handleFocusState(isFocus);

        Log.d(TAG, "handleFocusState: hasFocus = " + isFocus);
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if (isFocus) {
            mTimeIcon.setImageDrawable(resourceKit.getDrawable(R.drawable.time_line_dot_focus));
            mTimeText.setTextColor(resourceKit.getColor(R.color.white));
        } else {
            mTimeIcon.setImageDrawable(resourceKit.getDrawable(R.drawable.time_line_dot_normal));
            mTimeText.setTextColor(resourceKit.getColor(R.color.white_opt70));
        }
    }

    @Override
    public String[] getSubscribeEventTypes() {
        // The single type here is the one handleEvent switches on.
        return new String[]{"item_reserve_select"};
    }

    @Override
    public void handleEvent(Event event) {
        switch (event.eventType) {
            case "item_reserve_select":
                // The cast assumes every event of this type is an EventItemReserveSelect.
                EventDef.EventItemReserveSelect eventItemReserveSelect = (EventDef.EventItemReserveSelect) event;
                setButtonDescendantFocused(eventItemReserveSelect.isButtonSelected);
                break;
        }
    }

    // Chooses which child regains focus when this item is focused again
    public void setButtonDescendantFocused(boolean isButtonSelected) {
        if (isButtonSelected) {
            mLastFocusedView = mReserveBtn;
        } else {
            mLastFocusedView = mItemView;
        }
    }
}
