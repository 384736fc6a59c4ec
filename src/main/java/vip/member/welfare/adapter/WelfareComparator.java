/*
 * Orders welfare beans by ascending numeric receive state through the adapter's parseState, so a
 * state that cannot be parsed counts as 0.
 */
package vip.member.welfare.adapter;

import com.yunos.tv.yingshi.vip.cashier.entity.VipGetWelfareInfo;

import java.util.Comparator;

/**
 * 福利列表按领取状态升序排列
 */
public class WelfareComparator implements Comparator<VipGetWelfareInfo.WelfareInfoBean.WelfareListBean> {

    public final WelfareAdapter adapter;

    public WelfareComparator(WelfareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(VipGetWelfareInfo.WelfareInfoBean.WelfareListBean bean1, VipGetWelfareInfo.WelfareInfoBean.WelfareListBean bean2) {

        // For example, states 2 and 0 give 2 - 0 = 2, which places the item with state 0 first.
        return adapter.parseState(bean1) - adapter.parseState(bean2);
    }
}
