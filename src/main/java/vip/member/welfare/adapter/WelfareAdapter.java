/*
 * Base adapter for welfare lists. It keeps the welfare beans sorted by receive state and, on the
 * first data set only, sends one exposure event per welfare. A result change with reason 3
 * carrying a claim result refreshes only that welfare's row, found by id; every other change goes
 * to the parent. For list diffing, two items are the same when their welfare ids match and have
 * the same content when their receive states match. The nested holder turns a state code into the
 * state text, and shows a VIP-only text to users who are not OTT VIPs.
 */
package vip.member.welfare.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.stats.TrackerManager;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.vip.cashier.desk.ui.adapter.ClearableAdapter;
import app.vip.cashier.helpers.ScmHelper;

import com.youku.passport.PassportManager;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.yingshi.vip.cashier.entity.VipDoGetWelfareResult;
import com.yunos.tv.yingshi.vip.cashier.entity.VipGetWelfareInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.PageRepository;

import java.util.Collections;
import java.util.List;

public abstract class WelfareAdapter extends ClearableAdapter<VipGetWelfareInfo.WelfareInfoBean.WelfareListBean> {

    public WelfareAdapter(PageRepository repository) {
        super(repository);
    }

    @Override
    public void onResultChangeListener(int reason, Object obj) {
        // 领取福利后只刷新对应的条目
        if(reason == 3 && obj instanceof VipDoGetWelfareResult){
            VipDoGetWelfareResult result = (VipDoGetWelfareResult) obj;
            // With no items held there is no row to refresh, so nothing is notified.
            if(items != null && !items.isEmpty()){
                notifyItemChanged(indexOfWelfare(result));
            }
        }else {
            super.onResultChangeListener(reason, obj);
        }
    }

    public final int parseState(VipGetWelfareInfo.WelfareInfoBean.WelfareListBean item) {
        if(item == null) return 0;
        try {
            // A null or non-numeric state throws here and is mapped to 0, the same value as a
            // receivable welfare, so such items sort together with receivable ones.
            return Integer.valueOf(item.getReceiveState());
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void setData(List<VipGetWelfareInfo.WelfareInfoBean.WelfareListBean> items) {
        // Exposure is reported only when the adapter held no list before this call, so later
        // refreshes do not report the same welfares again.
        if(this.items == null && items != null){
            for(VipGetWelfareInfo.WelfareInfoBean.WelfareListBean bean : items){
                ScmHelper helper = new ScmHelper("exposure_vipclub","TboMemberCenter","",null);
                helper.putCommonParams();
                // The spm value ends with the welfare id; id 12 gives a value ending in get_12.
                helper.setSpmCnt("a2o4r.vipclub.detail.get_"+bean.getId());
                helper.put("welfare_state",bean.getReceiveState());
                TrackerManager.getInstance().track(helper.pageName,helper.actionName,helper.params,null);
            }
        }
        // Sorting runs after the parent stores the list and acts on the list the adapter now
        // holds. The sort keeps equal states in their incoming order, so states 2, 0, 1 end up as
        // 0, 1, 2.
        super.setData(items);
        List<VipGetWelfareInfo.WelfareInfoBean.WelfareListBean> its = this.items;
        if(its != null && !its.isEmpty()){
            List<VipGetWelfareInfo.WelfareInfoBean.WelfareListBean> tmp = this.items;
            if(tmp != null && !tmp.isEmpty()) Collections.sort(this.items, new WelfareComparator(this));
        }
    }

    /**
     * Linear search by id. When the result has no welfare or no id matches, it returns 0, so the
     * first row is the one refreshed.
     */
    public int indexOfWelfare(VipDoGetWelfareResult result) {
        String welfareId = "";
        if(result.getWelfare() != null) welfareId = result.getWelfare().getId();
        if(items != null) {
            for (int i = 0; i < items.size(); i++) {
                VipGetWelfareInfo.WelfareInfoBean.WelfareListBean welfare = items.get(i);
                if (welfare.getId().equals(welfareId)) return i;
            }
        }
        return 0;
    }


    @Override
    public boolean areItemsSame(VipGetWelfareInfo.WelfareInfoBean.WelfareListBean item1, VipGetWelfareInfo.WelfareInfoBean.WelfareListBean item2) {
        // Requires a non-null id on the first item, since equals is called on it.
        return item1.getId().equals(item2.getId());
    }

    @Override
    public boolean areContentsSame(VipGetWelfareInfo.WelfareInfoBean.WelfareListBean item1, VipGetWelfareInfo.WelfareInfoBean.WelfareListBean item2) {
        // TextUtils.equals counts two null states as equal.
        return TextUtils.equals(item1.getReceiveState(), item2.getReceiveState());
    }

    public static class WelfareViewHolder extends BaseViewHolder {

        /**
         * Receive-state codes as sent in the bean, compared as strings in bindState.
         */
        public static final String STATE_TO_RECEIVE = "0";  //可领取
        public static final String STATE_CANNT = "1"; //不可领取
        public static final String STATE_RECEIVED = "2";  //已领取
        /**
         * WelfareItemAdapter also treats this state as an outdated row and gives it the fixed
         * background.
         */
        public static final String STATE_NO_EXTRA = "3";

        public final View contentView;

        public final TextView titleView;
        public final TextView timeView;// 有效期
        public final TextView priceView;// 售卖价格
        public final TextView levelView;// xx会员等级获得该权益
        public final TextView limitView;// 每周期领取xx次
        public final TextView stateView;// 领取状态
        /**
         * Handle of the running background load, kept so a rebind can cancel it.
         */
        public Ticket bgTicket;// 背景图加载

        public WelfareViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(ResourceIds.vip_welfare_content);
            titleView = (TextView) itemView.findViewById(ResourceIds.vip_welfare_title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            timeView = (TextView) itemView.findViewById(ResourceIds.vip_welfare_time);
            priceView = (TextView) itemView.findViewById(ResourceIds.vip_welfare_price);
            levelView = (TextView) itemView.findViewById(ResourceIds.vip_welfare_level_des);
            limitView = (TextView) itemView.findViewById(ResourceIds.vip_welfare_limilt_des);
            stateView = (TextView) itemView.findViewById(ResourceIds.vip_welfare_state);
            stateView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        public void bindState(String state){
            // Whether the current user is an OTT VIP is read afresh on every bind.
            boolean isOtt = PassportManager.getInstance().getUserInfo().isOttVip;
            // A state outside the four codes leaves the text empty.
            String text = "";
            if(STATE_RECEIVED.equals(state)){  //已领取
                text = "查看福利";
            }else if(STATE_TO_RECEIVE.equals(state)){  //可领取
                text = "立即领取";
            }else if(STATE_CANNT.equals(state)){  //不可领取
                text = itemView.getContext().getString(StringResources.vip_string_welfare_cannt);
            }else if(STATE_NO_EXTRA.equals(state)){
                text = itemView.getContext().getString(StringResources.vip_string_welfare_noextra);
            }
            // For a user who is not an OTT VIP, every state except STATE_NO_EXTRA shows the
            // VIP-only string instead. For example, such a user with state 0 does not see 立即领取.
            if(isOtt || STATE_NO_EXTRA.equals(state)){  //ott是直接显示领福利的
                stateView.setText(text);
            }else{
                stateView.setText(StringResources.vip_string_vip_only);
            }
        }
    }
}
