/*
 * Applies an order-list result to the bought-order fragment according to a status code. A
 * UserOrderInfoList replaces the adapter data, and the list then updates by a full refresh or by a
 * DiffUtil pass dispatched through OrderDataObserver. Status 2 without such data clears the list.
 * Statuses 2 and 4 hide the loading view, status 2 clears the needRefresh flag, and status 4 asks
 * a YingShiBoughtNewActivity host to reload its month info.
 */
package app.vip.littlesend;

import android.app.Activity;
import android.support.v7.util.DiffUtil;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfoList;
import com.yunos.tv.yingshi.vip.member.YingShiBoughtNewActivity;

import java.util.ArrayList;

import app.vip.util.ActivityStateUtils;

public class OrderListRefreshRunnable implements Runnable {

    public final BoughtOrderFragment fragment;

    public final int status;

    public final Object data;

    public OrderListRefreshRunnable(BoughtOrderFragment fragment, int status, Object data) {
        this.fragment = fragment;
        this.status = status;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.status == 2) {
            this.fragment.hideLoading();
        }
        if (this.data instanceof UserOrderInfoList) {
            if (this.fragment.recyclerView != null) {
                // The old list is captured before setData so the diff can compare the old rows
                // with the new ones.
                ArrayList<UserOrderInfo> orders = (ArrayList) this.fragment.adapter.getData();
                // A null orders field becomes an empty list, so null is never passed to setData
                // here.
                this.fragment.adapter.setData(((UserOrderInfoList) this.data).orders == null ? new ArrayList() : ((UserOrderInfoList) this.data).orders);
                BoughtOrderFragment.OrderDiffCallback diffCallback = this.fragment.new OrderDiffCallback();
                // With no old rows or no new rows there is nothing to diff, so the list is fully
                // refreshed. For example, an empty old list and 3 new orders leads to
                // notifyDataSetChanged.
                if (orders == null || orders.isEmpty() || this.fragment.adapter.getData() == null || this.fragment.adapter.getData().isEmpty()) {
                    this.fragment.adapter.setData(((UserOrderInfoList) this.data).orders == null ? new ArrayList() : ((UserOrderInfoList) this.data).orders);
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    diffCallback.setLists(orders, (ArrayList) this.fragment.adapter.getData());
                    DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(new OrderDataObserver(this));
                }
                // When a refresh was requested, focus returns to the header view.
                if (this.fragment.needRefresh && this.fragment.headerView != null) {
                    this.fragment.headerView.requestFocus();
                }
            }
        } else if (this.status == 2 && this.fragment.adapter != null) {
            this.fragment.adapter.setData(new ArrayList());
            this.fragment.adapter.notifyDataSetChanged();
        }
        if (this.status == 2) {
            this.fragment.needRefresh = false;
        }
        if (this.status == 4) {
            this.fragment.hideLoading();
        }
        if (this.status == 4) {
            Activity ac = Fragment.getActivity(this.fragment);
            if ((ac instanceof YingShiBoughtNewActivity) && !ActivityStateUtils.isActivityDestroyed(ac)) {
                ac.runOnUiThread(new BoughtActivityRefreshRunnable(this, ac));
            }
        }
    }
}
