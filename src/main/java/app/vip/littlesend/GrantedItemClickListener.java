/*
 * Click handler for one granted entry. It asks the holder's fragment to delete that grant, but
 * only when the entry has a user with a non-zero ytid.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;

public class GrantedItemClickListener implements View.OnClickListener {
    public final LittleVipSendFragment.GrantedViewHolder holder;
    public final LittleVipManage.GrantedTabVOBean.GrantedVOsBean bean;

    public GrantedItemClickListener(LittleVipSendFragment.GrantedViewHolder holder, LittleVipManage.GrantedTabVOBean.GrantedVOsBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A ytid of 0 is treated like a missing user, so such entries ignore the click.
        if (bean.userVO != null && bean.userVO.ytid != 0) {
            holder.fragment.deleteGranted(bean);
        }
    }
}
