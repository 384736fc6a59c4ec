/*
 * Sets up the cashier's bottom bar for the current tab. The first button leads to upgrade
 * products, but only when the pay scene's productsMap has an "upgrade" entry. The field key picks
 * its listener and label. The next three buttons are bound in order to the tab's bottomActionBtns,
 * each with a link click listener and a focus listener. Two static helpers pass tracking calls on
 * to utSend.
 */
package app.cashier.fastpay.listener;

import android.util.Pair;
import android.view.View;
import android.widget.Button;

import app.res4.ResourceIds;

import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;

public class BottomBarBinder extends CashierOpenVipFragment {
	@Override
	public void bindBottomButtons(CashierTabInfo.TabsBean currentTab) {
		// The first slot is shown only when productsMap is non-null and holds "upgrade"; otherwise
		// it is set to GONE. A missing button is skipped.
		Button confirm = (Button) bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_1);
		if ("marked".equals(key) || "upgrade".equals(key)) {
			if (confirm != null) {
				if (paySceneInfo.productsMap != null && paySceneInfo.productsMap.containsKey("upgrade")) {
					confirm.setOnClickListener(new UpgradeClickListener(BottomBarBinder.this));
					confirm.setText("查看更多会员商品");
					confirm.setVisibility(View.VISIBLE);
				} else {
					confirm.setVisibility(View.GONE);
				}
			}
		} else {
			if (null != confirm) {
				if (paySceneInfo.productsMap != null && paySceneInfo.productsMap.containsKey("upgrade")) {
					confirm.setOnClickListener(new UpgradeSecondaryClickListener(BottomBarBinder.this));
					confirm.setText("升级星河VIP");
					confirm.setVisibility(View.VISIBLE);
				} else {
					confirm.setVisibility(View.GONE);
				}
			}
		}
		// With no tab or no action list, the action slots are not touched and keep whatever state
		// they had.
		if (null == currentTab || null == currentTab.bottomActionBtns || currentTab.bottomActionBtns.isEmpty()) {
			return;
		}
		// Action i goes to slot bottom_2 plus i, and at most three are bound. For example, five
		// actions fill three slots, and one action fills only bottom_2, leaving bottom_3 and
		// bottom_4 as they were.
		for (int i = 0; i < 3 && i < currentTab.bottomActionBtns.size(); i++) {
			Button button = null;
			if (i == 0) {
				button = (Button) bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_2);
			} else if (i == 1) {
				button = (Button) bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_3);
			} else if (i == 2) {
				button = (Button) bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_4);
			}
			if (null != button) {
				button.setOnFocusChangeListener(new ButtonFocusListener(BottomBarBinder.this));
				BottomActionBtn item = currentTab.bottomActionBtns.get(i);
				button.setText(item.title);
				button.setOnClickListener(new LinkClickListener(BottomBarBinder.this, item));
				button.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Static wrappers that forward to utSend. trackSend passes nowTab and uuid as utSend's first
     * two arguments.
     */
    public static void trackSendSpm(BottomBarBinder bottomBarBinder, String uuid, String key, Pair[] args) {
        bottomBarBinder.utSend(uuid, key, args);
    }

    public static void trackSend(BottomBarBinder bottomBarBinder, String nowTab, String uuid, Pair[] arg) {

        bottomBarBinder.utSend(nowTab, uuid, arg);
    }
}
