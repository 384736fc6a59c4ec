/*
 * A focusable button item that lets the user reserve, watch or look up the program, live stream or
 * match described by its data node. It hands parsing, reservation requests and click routing to an
 * ItemReserveHelper. bindData has the helper parse the node first, then picks the icon and
 * gradient background from the parsed states. handleFocusState picks the title from the same
 * states. When shared reservation data changes the helper calls refreshReserve, which re-runs the
 * focus pass so the title follows the new state, and unbindData makes the helper drop its
 * listeners and controller.
 */
package com.youku.uikit.item.impl.reserve;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.utils.ViewUtil;

public class ItemReserveBtn extends ItemButton implements IReserveItem {
    public static final String TAG = "ItemReserveBtn";
    /**
     * Created in initAttribute; every method below dereferences it without a null check, so
     * initAttribute must run before binding, focus or click handling.
     */
    public ItemReserveHelper mItemReserveHelper;

    public ItemReserveBtn(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemReserveBtn(Context context) {
        super(context);
    }

    public ItemReserveBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemReserveBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        mItemReserveHelper = new ItemReserveHelper(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setButtonStyle("button_middle_alpha10");
    }

    @Override
    public void createReservation() {
        mItemReserveHelper.createReservation();
    }

    @Override
    public void handleClick(View view) {
        // The button's own click handling is replaced entirely; the helper chooses between the
        // router, the detail page, a new reservation, the reservation list or a toast.
        mItemReserveHelper.handleClickEvent();
    }

    @Override
    public void handleFocusState(boolean focus) {
        // The item-select event is posted before the title is chosen, on every focus change,
        // gained or lost.
        super.handleFocusState(focus);
        handleFocusEvent(focus);
        // Live titles win only for LIVE items with live state 1 or 2: the title is then the same
        // focused or not, and the early return skips the reserve-state titles. Every other case
        // uses reserve state: 0 shows the reserve title, and a reserved item shows one title when
        // focused and another when not.
        if (mItemReserveHelper.getReserveType() == ItemReserveHelper.ReserveType.LIVE) {
            if (mItemReserveHelper.getLiveState() == 1) {
                setButtonTitle("立即观看");
                return;
            } else if (mItemReserveHelper.getLiveState() == 2) {
                setButtonTitle("查看详情");
                return;
            }
        }
        if (mItemReserveHelper.getReserveState() == 0) {
            setButtonTitle("预约");
        } else if (focus) {
            setButtonTitle("查看预约");
        } else {
            setButtonTitle("已预约");
        }
    }

    /**
     * Posts only for item nodes whose grandparent is a module node of type "28"; items placed
     * anywhere else post nothing.
     */
    private void handleFocusEvent(final boolean focus) {
        if (mData != null && mData.isItemNode()) {
            ENode parent = mData.parent;
            if (parent != null) {
                ENode grandParent = parent.parent;
                if (grandParent != null && grandParent.isModuleNode()
                        && "28".equals(mData.parent.parent.type)) {
                    mRaptorContext.getEventKit().post(new EventDef.EventItemSelect(mData, focus), false);
                }
            }
        }
    }

    @Override
    public void bindData(ENode data) {
        // Invalid data returns before parsing, so the helper keeps whatever it parsed for the
        // previous node.
        if (!isItemDataValid(data)) {
            return;
        }
        // Parsing has to come first because bindButtonData reads the reserve type, live state and
        // reserve state that parseReserveInfo sets.
        mItemReserveHelper.parseReserveInfo(data);
        bindButtonData();
        super.bindData(data);
    }

    private void bindButtonData() {
        // Each color string is checked before parsing, so a missing or malformed color leaves the
        // current title color or background as it is.
        if (ViewUtil.isColorValid(getFocusTitleColor())) {
            setButtonFocusTitleColor(Color.parseColor(getFocusTitleColor()));
        }
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        String startColor = getFocusTabBgStartColor();
        String endColor = getFocusTitleBgEndColor();
        if (ViewUtil.isColorValid(startColor) && ViewUtil.isColorValid(endColor)) {
            // A 20dp radius on all four corners with a top-left to bottom-right gradient; null is
            // passed as the first background argument.
            final int corner = resourceKit.dpToPixel(20.0F);
            Drawable bg = resourceKit.getDrawable(startColor, endColor, GradientDrawable.Orientation.TL_BR, corner, corner, corner, corner, false);
            setButtonBgDrawable(null, bg);
        }
        // LIVE and MATCH items with a positive live state get the detail icon pair. Otherwise
        // reserve state 0 or 1 picks the unreserved or reserved pair, and state 2 sets no icon
        // here.
        if ((mItemReserveHelper.getReserveType() == ItemReserveHelper.ReserveType.LIVE
                || mItemReserveHelper.getReserveType() == ItemReserveHelper.ReserveType.MATCH)
                && mItemReserveHelper.getLiveState() > 0) {
            setButtonIcon(resourceKit.getDrawable(R.drawable.reserve_detail_icon_normal),
                    resourceKit.getDrawable(R.drawable.reserve_detail_icon_focus));
        } else {
            if (mItemReserveHelper.getReserveState() == 0) {
                setButtonIcon(resourceKit.getDrawable(R.drawable.reserve_icon_normal),
                        resourceKit.getDrawable(R.drawable.reserve_icon_focus));
            } else if (mItemReserveHelper.getReserveState() == 1) {
                setButtonIcon(resourceKit.getDrawable(R.drawable.reserved_icon_normal),
                        resourceKit.getDrawable(R.drawable.reserved_icon_focus));
            }
        }
    }

    @Override
    public void refreshReserve() {
        Log.d(TAG, "refreshReserve: reserve state = " + mItemReserveHelper.getReserveState());
        if (mData != null) {
            // Deferred through the context's handler instead of running inside the cache callback;
            // passing hasFocus() re-applies the current focus so only the title is recomputed.
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleFocusState(hasFocus());
                }
            });
        }
    }

    @Override
    public void unbindData() {
        // Release is tied to bound data, so an unbind with nothing bound skips it.
        if (mData != null) {
            mItemReserveHelper.release();
        }
        super.unbindData();
    }

    @Override
    public void handleAttribute() {
        // In a type "28" module the focus scroll offset reaches upward by the height of the node
        // just before this item's parent, plus 16dp, so scrolling to this item also brings that
        // node into view. Example: a previous layout height of 300 and 16dp converting to 24px
        // give a rect top of -324.
        if (mData != null && mData.parent != null && mData.parent.parent != null
                && mData.parent.parent.isModuleNode()
                && "28".equals(mData.parent.parent.type)) {
            int position = mData.parent.getPosInParent() - 1;
            // Position -1 means the parent is the module's first child, so there is no earlier
            // node to measure and the default attributes apply.
            if (position < 0) {
                super.handleAttribute();
                return;
            }
            ELayout layout = mData.parent.parent.nodes.get(position).layout;
            if (layout != null) {
                mFocusScrollParam.focusScrollOffsetRect = new Rect(0, -(layout.height + mRaptorContext.getResourceKit().dpToPixel(16.0F)), 0, 0);
            }
        }
        super.handleAttribute();
    }

}
