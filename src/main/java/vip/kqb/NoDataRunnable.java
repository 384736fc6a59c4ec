/*
 * Runnable that selects VipMyWelfareActivityNew's tab labelled "暂无数据" ("no data") and then
 * attaches the tab group to the root_layout view.
 */
package vip.kqb;

import android.view.ViewGroup;

import com.yunos.tv.yingshi.vip.member.VipMyWelfareActivityNew;

import app.res4.ResourceIds;

public class NoDataRunnable implements  Runnable {

    public final VipMyWelfareActivityNew activity;

    public NoDataRunnable(VipMyWelfareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VipMyWelfareActivityNew.selectTab(activity, "暂无数据");

        VipMyWelfareActivityNew.attachTabGroup(activity, (ViewGroup) activity.findViewById(ResourceIds.root_layout));
    }
}
