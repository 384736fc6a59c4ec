/*
 * Adapts the shared pay presenter to a fragment-based cashier view. Showing a product also shows
 * the scene's own fragment, and a completed purchase swaps in a success fragment chosen from the
 * order. The purchased order is kept in a field so the later success broadcast can carry its
 * product, SKU and order IDs. Order polling uses a Callable built from the scene's session,
 * second-session and channel info. Each query result is also copied onto the current product when
 * that product is a BasePayScene.
 */
package com.yunos.tv.yingshi.vip.pay;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import app.sdk.vip.pay.view.FragmentPayView;
import app.tv.client.vip.cashier.callback.QueryOrderCallable;
import app.tv.client.vip.cashier.callback.UngrantedVOsCallback;
import app.vip.cashier.helpers.PayScenePolicy;
import app.vip.littlesend.DetailPanel;
import app.vip.littlesend.SendSuccessDialog;
import app.cashier.fastpay.listener.BuySuccessFragment;
import app.cashier.fastpay.listener.CashierPage;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.pay.BasePayPresenterImpl;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.yingshi.vip.cashier.model.BasePayScene;
import com.yunos.tv.yingshi.vip.member.helper.UserListViewModel;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class VIPPayPresenterImpl extends BasePayPresenterImpl<String> {

	//是否是测试环境
	public boolean isTest = false;

	public AtomicInteger count = new AtomicInteger();

	/**
	 * Set by onProductPurchased and read by sendPaysuccessBroadcast; while it is null or lacks
	 * product details, the broadcast sends empty IDs.
	 */
	public OrderPurchase orderPurchase;
	public VIPPayPresenterImpl(Context context, @NonNull FragmentPayView payView) {
		// Each presenter gets its own new PayScenePolicy, handed to the base class together with
		// the view.
		super(context, payView,new PayScenePolicy());
	}

	@Override
	public Callable<OrderPurchase> getQueryCallable(PayScene scene){

		// A null scene yields null, so there is nothing to poll. Otherwise the three info values
		// are passed as read, even if absent, to a QueryOrderCallable that also gets this
		// presenter.
		if(scene!=null){
			String sessionId = scene.getInfo("sessionID");
			String secondSession =  scene.getInfo("secondSession");
			String channel = scene.getInfo("channel");
			return new QueryOrderCallable(this,sessionId,channel, secondSession);
		}else {
			return null;
		}
	}

	@Override
	public void showProduct(PayScene scene) {
		super.showProduct(scene);

		// The scene's fragment is shown only when the view is a FragmentPayView and the scene is a
		// VipPayScene; any other pairing gets just the base display.
		if(payView instanceof FragmentPayView && scene instanceof VipPayScene){
			((FragmentPayView) payView).showFragment(((VipPayScene) scene).getShowFragment());
		}
	}


	@Override
	public void onProductPurchased(OrderPurchase orderPurchase) {
		super.onProductPurchased(orderPurchase);
		// Kept so sendPaysuccessBroadcast can read the product, SKU and order IDs from this order.
		this.orderPurchase = orderPurchase;
		if(payView instanceof FragmentPayView){
			((FragmentPayView) payView).showSuccessFragment(getSuccessFragment(orderPurchase));
		}
	}

	/**
	 * Picks the result page in priority order. A present order with grant data gets a DetailPanel.
	 * Otherwise a successful present recharge with a success VO gets a SendSuccessDialog.
	 * Otherwise successMode picks CashierPage or BuySuccessFragment.
	 */
	private Fragment getSuccessFragment(OrderPurchase orderPurchase) {

		// 购买成功页
		Fragment payResultFragment = null;

		// 赠送会员
		if (orderPurchase != null && orderPurchase.presentOrder && orderPurchase.presentGrant != null) {
			payResultFragment = new DetailPanel();
			// The grant's users, the grant itself and an UngrantedVOsCallback go into the
			// UserListViewModel obtained through the view, where DetailPanel can read them. If the
			// view is not an ActivityViewModelOwner, the panel is returned without this data.
			if (payView instanceof ActivityViewModelOwner) {
				UserListViewModel userListViewModel = new ViewModelProviderWrapper((ActivityViewModelOwner) payView).get(UserListViewModel.class);
				userListViewModel.data = orderPurchase.presentGrant.userDTOs;
				userListViewModel.presentGrant = orderPurchase.presentGrant;
				userListViewModel.UnGrantedVOsBean = new UngrantedVOsCallback(this,orderPurchase);
			}
		} else if (orderPurchase != null && orderPurchase.presentRechargeOrder
				&& orderPurchase.presentRechargeStatus != null
				&& orderPurchase.presentRechargeStatus.isStatus()
				&& orderPurchase.presentRechargeStatus.getSuccessVO() != null) {//赠送充值成功页

			SendSuccessDialog sendSuccessDialog = new SendSuccessDialog();
			// Texts are passed as title, received phone, product name and subtitle, each read from
			// the same success VO.
			sendSuccessDialog.setTexts(
					orderPurchase.presentRechargeStatus.getSuccessVO().getTitle(),
					orderPurchase.presentRechargeStatus.getSuccessVO().getReceivedPhone(),
					orderPurchase.presentRechargeStatus.getSuccessVO().getProductName(),
					orderPurchase.presentRechargeStatus.getSuccessVO().getSubTitle()
			);

			payResultFragment = sendSuccessDialog;
		}

		//购买成功页
		if (payResultFragment == null) {
			// A successMode of "2" selects CashierPage; any other value, or no order, falls
			// back to BuySuccessFragment.
			if (orderPurchase != null && "2".equals(orderPurchase.successMode)) {
				payResultFragment = new CashierPage();
			} else {
				payResultFragment = new BuySuccessFragment();
			}

			// Only the two plain success pages get arguments: the presenter's current product
			// under the key "content".
			Bundle bundle = new Bundle();
			bundle.putSerializable("content", product);
			payResultFragment.setArguments(bundle);
		}
		return payResultFragment;
	}

	@Override
	public void sendPaysuccessBroadcast() {
		LogProviderProxy.d("BaseProduct", "===sendPaysuccessBroadcast==");
		// Sent through LocalBroadcastManager on the application context, so only receivers
		// registered in this process for this action receive it.
		Intent intent = new Intent();
		intent.setAction("com.yunos.update.buystats");
		// shopType is added only for a BasePayScene product; the instanceof test also rules out
		// null.
		if (product != null && product instanceof BasePayScene) {
			intent.putExtra("key_shop_type", ((BasePayScene) product).shopType);
		}
		// IDs default to empty strings, so all three extras are present even when no order detail
		// was recorded.
		String productId = "";
		String skuId = "";
		String orderId = "";
		if (null != this.orderPurchase && null != this.orderPurchase.orderDetail
				&& null != this.orderPurchase.orderDetail.getProduct()) {
			productId = this.orderPurchase.orderDetail.getProduct().getProductId(); //商品id
			skuId = this.orderPurchase.orderDetail.getProduct().getSkuId(); //商品sku
			orderId =  this.orderPurchase.orderDetail.getOrderId();
		}
		intent.putExtra("isUpdate", true);
		intent.putExtra("productId", productId);
		intent.putExtra("skuId", skuId);
		intent.putExtra("orderId", orderId);
		LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(intent);
	}


	/**
	 * Runs only the base showProduct and skips the scene-fragment display done by this class's
	 * override. VipPayFloatPresenterImpl routes its showProduct here.
	 */
	public void pollProductState(PayScene scene) {

		super.showProduct(scene);

	}



	/**
	 * 将查询结果保存到商品场景
	 * @param orderPurchase
	 */
	@Override
	public void applyQueryOrderResult(OrderPurchase orderPurchase) {
		// The base handling runs first. The same order object is then stored on a BasePayScene
		// product, so code reading the scene sees the latest query result; other product types get
		// only the base handling.
		super.applyQueryOrderResult(orderPurchase);

		if (product instanceof BasePayScene) {
			((BasePayScene) product).orderPurchase = orderPurchase;
		}

	}
}
