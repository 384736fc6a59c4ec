/*
 * Shows the user's purchase orders in a three-column grid and lets them continue paying or close
 * pending orders. When the activity is created, the fragment takes the shared order repository,
 * forces a reload, registers itself as a listener and shows loading. Repository results arrive
 * through onResultChangeListener and are posted to the UI thread. OrderAdapter binds each
 * UserOrderInfo to a card: pay state "2" shows a buy area, and any other state shows a result
 * area. Button clicks go through onOrderButtonClick, which opens either a payment QR dialog or a
 * close confirmation that leads to closeOrder.
 */
package app.vip.littlesend;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.vip.util.ActivityStateUtils;
import app.common.log.ApiLogger;
import app.cashier.util.PriceFormatter;
import app.res4.ColorIds;
import app.res4.DrawableIds2;
import app.res4.EmptyStateRes;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.res2.StyleIds;
import app.stats.TrackerManager;
import app.vip.cashier.helpers.PayDialog;
import app.vip.cashier.helpers.ScmHelper;
import vip.cashier.ui.BasePageNameFragment;
import vip.kqb.OrderQrDialog;

import com.calbetra.agileplugin.redirect.Fragment;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipTabActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;
import com.yunos.tv.yingshi.vip.member.widget.InnerFocusLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BoughtOrderFragment extends BasePageNameFragment implements BaseRepository.OnResultChangeListener {
    /**
     * Assigned in onActivityCreated and null before that, which is why onDestroy, onResume and
     * closeOrder check it first.
     */
    public OrderRepository repository;//订单数据层
    /**
     * Created on the first close request and reused for each later confirmation.
     */
    public PayDialog cancelDialog;
    /**
     * Read only in onResume: while it is true, resuming does not reload, and while it is false,
     * each resume shows loading and forces a refresh.
     */
    public boolean needRefresh = true;
    /**
     * One-shot flag: the first bind of position 0 while the pager shows page 0 requests focus for
     * that card and clears the flag, so later rebinds do not pull focus back.
     */
    public boolean welcomFocus = true;
    /**
     * Replaced by a new dialog on each continue-payment click.
     */
    public OrderQrDialog payDialog;

    public BoughtOrderFragment() {
        pageName = "全部购买记录";
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_recycler_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast relies on getInstance(90000) returning an OrderRepository; any other type
        // throws ClassCastException here.
        repository = (OrderRepository) BaseRepository.getInstance(90000);
        repository.forceRefresh();
        repository.registerListener(this);
        // Loading stays visible until a result comes back through onResultChangeListener.
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the repository from calling back into a destroyed fragment; the null
        // check covers a destroy before onActivityCreated ran.
        if (repository != null) repository.unRegisterListener(this);
    }

    @Override
    public void onResultChangeListener(int type, Object o) {
        Activity activity = Fragment.getActivity(this);
        // The update touches views, so it is posted to the UI thread; if the fragment has no
        // activity, the result is dropped.
        if (activity != null) activity.runOnUiThread(new OrderListRefreshRunnable(this,type,o));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when needRefresh is false and the repository exists.
        if (!needRefresh && repository != null) {
            showLoading();
            repository.forceRefresh();
        }
    }

    /**
     * 空白的订单列表
     * @return 头布局
     */
    @Nullable
    @Override
    public View createHeaderView() {
        YKEmptyView emptyView = new YKEmptyView(Fragment.getActivity(this));
        YkEmptyViewCfg cfg = new YkEmptyViewCfg()
                .setImg(EmptyStateRes.yk_empty_nothing)
                .setTitle("您暂时没有购买影片哦");
        emptyView.apply(cfg);
        // Hides the adapter's own empty view so that only this header's empty state is shown.
        if (adapter != null) adapter.setEmptyVisible(false);
        return emptyView;
    }

    @NonNull
    @Override
    public RecyclerView createRecyclerView() {
        // Returns null when the fragment's view has not been created yet.
        if (getView() == null) return null;
        RecyclerView recyclerView = (RecyclerView) (getView().findViewById(ResourceIds.vip_base_recycler_view));
        recyclerView.addItemDecoration(new OrderListItemDecoration(this));
        // The list itself takes no focus, so focus lands on the cards inside it.
        recyclerView.setFocusable(false);
        return recyclerView;
    }

    @NonNull
    @Override
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(Fragment.getActivity(this), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @NonNull
    @Override
    public BaseAdapter2 createAdapter() {
        return new OrderAdapter();
    }

    /**
     * 处理针对item内块的逻辑，如，支付按钮和取消按钮的点击事件
     *
     * @param view  item内容块
     * @param order 原始数据
     */
    public void onOrderButtonClick(View view, UserOrderInfo order) {
        // Only InnerFocusLinearLayout cards carry the two buttons; other views are ignored. The
        // button that is currently selected decides the action: close opens the confirmation, and
        // pay opens the QR dialog and logs the click as position 0.
        if (!(view instanceof InnerFocusLinearLayout)) return;
        InnerFocusLinearLayout root = (InnerFocusLinearLayout) view;
        if (root.closeButton.isSelected()) showCloseConfirm(order);
        else if (root.payButton.isSelected()) {
            payDialog = new OrderQrDialog(Fragment.getActivity(this), StyleIds.vip_xuanji_style);
            payDialog.setOrderInfo(order);
            payDialog.show();
            logOrderClick(0, order, "a2o4r.8527602.order.continue");
        }
    }

    /**
     * 取消订单逻辑弹窗
     * @param order 原始数据
     */
    public final void showCloseConfirm(UserOrderInfo order) {
        if (cancelDialog == null) cancelDialog = new PayDialog(Fragment.getActivity(this));
        // A confirmation that is already open is not shown a second time; the call is logged and
        // ignored.
        if (cancelDialog.isShowing()) {
            ApiLogger.log("vip", "showSaveColseCrashierDialog is showing");
            return;
        }
        // The positive button runs OrderCloseClickCallback for this order; the dialog is sized 526
        // by 288.
        cancelDialog.setMessage("确认关闭当前订单？")
                .setPositiveButton("确认", new OrderCloseClickCallback(this,order))
                .setNegativeButton("取消", new EmptyClickListener(this))
                .setSize(526, 288)
                .showDialog();
    }

    public void closeOrder(UserOrderInfo order) {
        // A null order is ignored, and without a repository nothing happens and no loading is
        // shown.
        if (order == null) return;
        if (repository != null) {
            repository.closeOrder(order.getOrderId());
            showLoading();
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////          ADAPTER         ///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 单组格子内容类，一个类处理所有视图
     */
    class OrderAdapter extends BaseAdapter2<UserOrderInfo> {
        // owning fragment, used by the click listeners of this package
        public final BoughtOrderFragment owner = BoughtOrderFragment.this;

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = ResUtils.inflate(LayoutRes2.vip_bought_info_card, parent, false);
            return new BoughtOrderFragment.OrderAdapter.OrderViewHolder(itemView);
        }

        @Override
        public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
            BoughtOrderFragment.OrderAdapter.OrderViewHolder orderViewHolder = (BoughtOrderFragment.OrderAdapter.OrderViewHolder) holder;
            bindOrderInfo(orderViewHolder, position);
            try {
                // Initial focus is requested only when the host is a VipTabActivity that is not
                // destroyed and whose pager is on its first page. Any exception here, such as a
                // missing pager view, is swallowed so that binding continues.
                Activity activity = Fragment.getActivity(BoughtOrderFragment.this);
                if (activity instanceof VipTabActivity
                        && Fragment.getActivity(BoughtOrderFragment.this) != null
                        && !ActivityStateUtils.isDestroyed(Fragment.getActivity(BoughtOrderFragment.this))
                        && ((ViewPager) (Fragment.getActivity(BoughtOrderFragment.this).findViewById(ResourceIds.content_viewpager))).getCurrentItem() == 0) {
                    if (welcomFocus && position == 0) {
                        orderViewHolder.itemView.requestFocus();
                        welcomFocus = false;
                    }
                }
            } catch (Exception e) {

            }
            // Listeners are set again on every bind because holders are recycled across different
            // orders.
            UserOrderInfo order = items.get(position);//点击payButton和closeButton事件设置
            if (holder.itemView instanceof InnerFocusLinearLayout) {
                ((InnerFocusLinearLayout) orderViewHolder.itemView).payButton.setOnClickListener(new OrderContinueClickListener(this,order));
                ((InnerFocusLinearLayout) orderViewHolder.itemView).closeButton.setOnClickListener(new OrderDetailClickListener(this,order));
            }
        }

        public final void bindOrderInfo(BoughtOrderFragment.OrderAdapter.OrderViewHolder holder, int position) {

            UserOrderInfo orderInfo = items.get(position);
            // Expects at least one detail entry; an empty details list throws
            // IndexOutOfBoundsException.
            holder.nameText.setText("商品：" + orderInfo.getDetails().get(0).getProductName());
            holder.orderIdText.setText("订单号：" + orderInfo.getOrderId());
            // This state text is temporary; priceText is overwritten with the price text at the
            // end of this method.
            holder.priceText.setText(orderInfo.getOrderStateDesc());
            // Pay state "2" (case-insensitive) shows the buy area and makes the whole card
            // clickable. Any other state shows the result area and clears the card listener, so a
            // recycled holder keeps no listener from an earlier order.
            if (orderInfo.getPayState() != null && orderInfo.getPayState().equalsIgnoreCase("2")) {
                holder.buyContainer.setVisibility(View.VISIBLE);
                holder.resultContainer.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new OrderActionClickListener(this, orderInfo));
            } else {
                holder.buyContainer.setVisibility(View.GONE);
                holder.resultContainer.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(null);
                // Order state "500" shows the close icon and "400" the success icon and colour.
                // Any other state clears the icon background to transparent and uses the close
                // colour.
                if ("500".equalsIgnoreCase(orderInfo.getOrderState())) {//订单关闭
                    holder.stateImage.setBackgroundResource(DrawableIds2.vip_icon_close);
                    holder.stateText.setTextColor(Resources.getColorStateList(Fragment.getResources(BoughtOrderFragment.this), ColorIds.vip_order_close_selector));
                } else if ("400".equalsIgnoreCase(orderInfo.getOrderState())) {//订单完成
                    holder.stateImage.setBackgroundResource(DrawableIds2.vip_icon_success);
                    holder.stateText.setTextColor(Resources.getColorStateList(Fragment.getResources(BoughtOrderFragment.this), ColorIds.vip_success_txt));
                } else {
                    holder.stateImage.setBackgroundColor(Color.TRANSPARENT);
                    holder.stateText.setTextColor(Resources.getColorStateList(Fragment.getResources(BoughtOrderFragment.this), ColorIds.vip_order_close_selector));

                }
                holder.stateText.setText(orderInfo.getOrderStateDesc());
            }
            // Without a creation time, only the label is shown.
            if (!TextUtils.isEmpty(orderInfo.getGmtCreate())) {
                holder.createTimeText.setText("下单时间：" + orderInfo.getGmtCreate());
            } else {
                holder.createTimeText.setText("下单时间：");
            }
            //处理金额格式&样式  金额：XXX
            CharSequence text = "";
            // Worked example: a 30px text size gives normalSize 30 and reducedSize (int)(30 *
            // 0.684) = 20.
            int normalSize=(int)(holder.priceText.getTextSize()*1);
            int reducedSize=(int)(normalSize*684e-3);
            try {
                // With a pay price, the text is the label, a string resource and the formatted
                // price. If a channel description also exists, both parts go to PriceFormatter as
                // (text, pixel size) pairs, with the channel at the reduced size.
                if (orderInfo.getPayPrice() != null && orderInfo.getPayPrice().length() > 0) {
                    String buyPrice_text = "金额：" + ResUtils.getString(StringResources.yingshi_buy_type_price_text_after) + PriceFormatter.format(orderInfo.getPayPrice());
                    text = buyPrice_text;
                    //处理支付渠道  XXX
                    if (!TextUtils.isEmpty(orderInfo.getPayChannelDesc())) {
                        text = PriceFormatter.format(new Pair[]{new Pair<>(buyPrice_text,Integer.valueOf(normalSize)), new Pair<>("  "+orderInfo.getPayChannelDesc(), Integer.valueOf(reducedSize))});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                text = "";
            }
            //加上支付渠道
            if (!TextUtils.isEmpty(orderInfo.getPayChannelDesc())) {
                holder.priceText.setText( text);
            } else {//不加支付渠道
                holder.priceText.setText(text);
            }
        }


        /**
         * Looks up each card view once per holder so that binds reuse the references.
         */
        class OrderViewHolder extends BaseViewHolder {
            public TextView nameText;
            public TextView priceText;
            public TextView orderIdText;
            public TextView createTimeText;

            public ViewGroup buyContainer;
            public ViewGroup resultContainer;
            public ImageView stateImage;
            public TextView stateText;

            public OrderViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(ResourceIds.vip_bought_card_order_name);
                priceText = itemView.findViewById(ResourceIds.vip_bought_card_order_price);
                orderIdText = itemView.findViewById(ResourceIds.vip_bought_card_order_id);
                createTimeText = itemView.findViewById(ResourceIds.vip_bought_card_order_create_time);
                buyContainer = itemView.findViewById(ResourceIds.vip_order_card_buy);
                resultContainer = itemView.findViewById(ResourceIds.vip_bought_card_result);
                stateImage = itemView.findViewById(ResourceIds.vip_bought_state_img);
                stateText=itemView.findViewById(ResourceIds.vip_bought_state_txt);
            }
        }
    }

    /**
     * setLists must be called before DiffUtil uses this callback; otherwise the size methods throw
     * NullPointerException.
     */
    public class OrderDiffCallback extends android.support.v7.util.DiffUtil.Callback {
        public ArrayList<UserOrderInfo> oldList;
        public ArrayList<UserOrderInfo> newList;

        public void setLists(ArrayList<UserOrderInfo> oldL, ArrayList<UserOrderInfo> newL) {
            oldList = oldL;
            newList = newL;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            String oldState = oldList.get(oldItemPosition).getPayState();
            String newState = newList.get(newItemPosition).getPayState();
            // Contents count as unchanged when the pay states are equal, and also whenever the old
            // pay state is null. For example, an old state of null and a new state of "2" are
            // reported as the same.
            return oldState == null || ( oldState.equals(newState)  );
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Orders are matched by order id; a null old order id throws NullPointerException.
            return oldList.get(oldItemPosition).getOrderId().equals(newList.get(newItemPosition).getOrderId());
        }
    }

    //点击支付按钮
    public final void logOrderClick(int pos,UserOrderInfo info ,String spm) {
        // A null order returns without tracking, and any exception is printed rather than thrown.
        // pos is zero-based and is sent as pos + 1, so 0 is reported as "1".
        try {
            Map<String, Object> properties = new HashMap<>();
            if (info == null) return;
            ScmHelper mScmHelper = new ScmHelper("click_myorder", getPageName(), "", null);
            mScmHelper.putCommonParams();
            mScmHelper.setSpmCnt(spm);
            mScmHelper.put("orderid", info.getOrderId());
            if (mScmHelper.params != null) {
                mScmHelper.params.put("order_id", info.getOrderId());
                mScmHelper.params.put("controlname", properties.get("item_type") + "_" + info.getOrderId());
                mScmHelper.params.put("item_name", info.getDetails().get(0).getProductName());
                mScmHelper.params.put("status", info.getOrderStateDesc());
                mScmHelper.params.put("pos", String.valueOf(pos + 1));
                mScmHelper.params.put("pay_price", String.valueOf(info.getPayPrice()));
            }
            // Sends the helper's page name, action name and collected params to the tracker.
            TrackerManager.getInstance().track(mScmHelper.pageName, mScmHelper.actionName, mScmHelper.params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
