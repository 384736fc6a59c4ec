/*
 * Sends a click on a not-yet-granted gift row to the owning fragment's gift flow, passing the bean
 * that was captured when the row was bound.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;

public class GiftClickListener implements View.OnClickListener {

    public final LittleVipSendFragment.UnGrantedViewHolder holder;
    public final LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean bean;

    public GiftClickListener(LittleVipSendFragment.UnGrantedViewHolder holder, LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean bean) {

        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LittleVipSendFragment.giftFriendOf(holder.fragment, bean);
    }
}
