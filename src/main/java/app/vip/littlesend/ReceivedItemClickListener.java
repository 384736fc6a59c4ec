/*
 * Click handler for a received row. For an entry whose user has a non-zero ytid it opens the
 * cashier through the row's fragment; any other entry ignores the click.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;

public class ReceivedItemClickListener implements View.OnClickListener {
    public final ReceivedFragment.ReceivedViewHolder holder;
    public final LittleVipManage.ReceivedTabVOBean.ReceivedVOsBean bean;

    public ReceivedItemClickListener(ReceivedFragment.ReceivedViewHolder holder, LittleVipManage.ReceivedTabVOBean.ReceivedVOsBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.userVO != null && bean.userVO.ytid != 0) {
            holder.fragment.openCashier();
        }
    }
}
