/*
 * Click handler for one granted entry. It passes the entry's user to the fragment's renewFriend
 * and skips entries with no user or a ytid of 0.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;

public class GrantedUserClickListener implements View.OnClickListener {
    public final LittleVipSendFragment.GrantedViewHolder holder;
    public final LittleVipManage.GrantedTabVOBean.GrantedVOsBean bean;

    public GrantedUserClickListener(LittleVipSendFragment.GrantedViewHolder holder, LittleVipManage.GrantedTabVOBean.GrantedVOsBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.userVO != null && bean.userVO.ytid != 0) {
            holder.fragment.renewFriend(bean.userVO);
        }
    }
}
