/*
 * Base for match cards that hands reservation work to an ItemReserveHelper: bindData has the
 * helper parse reservation info from the node, onClick and createReservation forward to it, and
 * unbindData releases it. When refreshReserve is called, it posts updateMatchState to the
 * context's weak handler; here updateMatchState is empty, and subclasses override it to redraw
 * from the helper's states.
 */
package com.youku.uikit.item.impl.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.reserve.IReserveItem;
import com.youku.uikit.item.impl.reserve.ItemReserveHelper;

public class ItemMatchBase  extends ItemBase  implements IReserveItem{
    public  ItemReserveHelper mItemReserveHelper;
    public  TextView     mMatchStateText;
    public String mIsRedPackIcon;

    public ItemMatchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    public ItemMatchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMatchBase(Context context) {
        super(context);
    }

    public ItemMatchBase(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // The helper is created here, and bindData, onClick, createReservation and refreshReserve
        // all dereference it, so initAttribute must run before any of them.
        mItemReserveHelper  = new ItemReserveHelper(this);
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // The check runs after super.bindData, so the base still sees invalid data, but the helper
        // never parses it.
        if(!isItemDataValid(data)) {
            return;
        }
        mItemReserveHelper.parseReserveInfo(data);
    }

    @Override
    public  void unbindData() {
        // Focus reset and helper release happen only while data is bound and run before
        // super.unbindData.
        if (this.mData != null ) {
            handleFocusState(false);
            mItemReserveHelper.release();
        }
        super.unbindData();

    }

    @Override
    public void onClick(View v) {
        mItemReserveHelper.handleClickEvent();
    }

    /**
     *  预约一个赛程
     */

    @Override
    public void createReservation() {
        mItemReserveHelper.createReservation();
    }

    /**
     * 更新赛程状态
     */
    public void updateMatchState() {

    }

    /**
     *   预约状态发生了变化
     */
    @Override
    public void refreshReserve() {
        Log.d(TAG, "refreshReserve: reserve state = " + mItemReserveHelper.getReserveState());
        if (this.mData != null) {
            // The redraw is posted to the weak handler rather than run inline, and is skipped when
            // no data is bound.
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateMatchState();
                }
            });
        }
    }




}
