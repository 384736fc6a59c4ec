/*
 * Parses the charge JSON from the opening link's query, turns its playerBarList into pay options,
 * and builds one inflated button per option, focusing the first after the pass. Options carrying
 * all three notice fields get a notice button and overwrite the subtitle; the others get a
 * BuyClickListener that calls buy, which picks its path by buyType. Static helpers let outside
 * code reach the page's context, main handler and order number, and end the trade.
 * handleTradeFinished broadcasts a buy-state update and closes the page three seconds later.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.cashier.qrcode.ConsumeCouponTask;
import app.cashier.qrcode.FocusRunnable;
import app.cashier.qrcode.NoticeJumpClickListener;
import app.common.log.ApiLogger;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.cashier.helpers.CashierExitHelper;

import com.alibaba.fastjson.JSON;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy center of a program (link vip_buy_center: show_id, name, channel and the program's
 * charge): one button for each way to buy it that the charge offers. A notice is shown as its
 * button; buying with a coupon makes the order here, buying the single program opens its QR code
 * page, and the membership opens the member cashier. Only a finished trade counts as bought.
 */
public class VipBuyCenterActivity extends VipBaseActivity {
    public static final String TAG = "VipBuyCenterActivity";
    /**
     * The only message the main handler acts on; any other what value is ignored.
     */
    public static final int MSG_TRADE_FINISHED = 1;
    /**
     * Host of the single-program QR buy link that buy builds for buyType 2.
     */
    public static final String HOST_SINGLE_BUY = "vip_single_qr_buy";

    /**
     * Query values of the opening link; each is null when the link lacks it.
     */
    public String showId;
    public String name;
    public String channel;
    public Charge charge;
    /**
     * Filled only by loadIntent. It stays empty when the charge has no player bar list, and then
     * the page closes.
     */
    public final List<ChargePayInfo> payInfos = new ArrayList<>();
    public String orderNo;
    public TextView titleView;
    public TextView subtitleView;
    public ViewGroup buttonLayout;
    /**
     * Bound to the main looper, so MSG_TRADE_FINISHED sent from any thread updates the subtitle on
     * the UI thread. It also runs the delayed finish from handleTradeFinished.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The null check covers a layout without the subtitle view.
            if (msg.what == MSG_TRADE_FINISHED && subtitleView != null) {
                subtitleView.setText(Resources.getString(getResources(), StringResources.order_buy_success));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found before the link is read. Any of them may be null, and each later use
        // checks for that.
        setContentView(LayoutRes2.activity_buy_center);
        titleView = (TextView) findViewById(ResourceIds.vip_buy_center_title);
        subtitleView = (TextView) findViewById(ResourceIds.vip_buy_center_title2);
        buttonLayout = (ViewGroup) findViewById(ResourceIds.vip_buy_center_btn_layout);
        // Without a usable charge, the page shows the missing-parameter text with _charge appended
        // and closes. Returning keeps bindButtons from running.
        if (!loadIntent()) {
            Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params) + "_charge",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (titleView != null && !TextUtils.isEmpty(name)) {
            titleView.setText(name);
        }
        bindButtons();
    }

    /**
     * Reads the link; false when it offers nothing to buy.
     */
    public final boolean loadIntent() {
        // A missing intent or missing data gives null here, and the method returns false.
        Uri uri = getIntent() == null ? null : getIntent().getData();
        // getQueryParameter throws UnsupportedOperationException on an opaque URI, so such links
        // are refused before any parameter is read.
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        showId = uri.getQueryParameter("show_id");
        name = uri.getQueryParameter("name");
        channel = uri.getQueryParameter("channel");
        String chargeStr = uri.getQueryParameter("charge");
        ApiLogger.log(TAG, "loadIntent show_id = " + showId + ", charge = " + chargeStr);
        // Only the charge is required; show_id, name and channel may each be missing.
        if (TextUtils.isEmpty(chargeStr)) {
            return false;
        }
        try {
            // Malformed JSON, or a failure inside the Charge constructor, is logged and treated as
            // no charge.
            charge = new Charge(new JSONObject(chargeStr));
        } catch (Exception e) {
            ApiLogger.log(TAG, "charge parse error: " + e.getMessage());
            return false;
        }
        // A null pay-info response or an empty bar list adds nothing, so payInfos stays empty and
        // false is returned.
        if (charge.tvPayInfoResp != null && !TextUtils.isEmpty(charge.tvPayInfoResp.playerBarList)) {
            payInfos.addAll(ChargePayInfo.parseArray(charge.tvPayInfoResp.playerBarList));
        }
        return !payInfos.isEmpty();
    }

    public final void bindButtons() {
        // Without the container no button can be shown, and the page stays empty.
        if (buttonLayout == null) {
            return;
        }
        Button first = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ChargePayInfo payInfo : payInfos) {
            // Inflated through the redirected inflater with attachToRoot false, so the item is
            // added by hand below only after its button is set up.
            View item = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,
                    LayoutRes2.activity_buy_center_item, buttonLayout, false);
            View found = item.findViewById(ResourceIds.vip_buy_center_btn);
            // The button is either a child with the button id or the item root itself. An item
            // that is neither is skipped and never added.
            Button button = found instanceof Button ? (Button) found : item instanceof Button ? (Button) item : null;
            if (button == null) {
                continue;
            }
            // Each notice option overwrites the subtitle, so with several notices the last one's
            // noticeTitle stays.
            if (hasNotice(payInfo)) {
                button.setText(payInfo.getInfo("noticeBtn"));
                if (subtitleView != null) {
                    subtitleView.setText(payInfo.getInfo("noticeTitle"));
                }
                // Clicks on a notice button go to NoticeJumpClickListener with the option and the
                // cashier link, never to buy.
                button.setOnClickListener(new NoticeJumpClickListener(this, payInfo,
                        CashierExitHelper.link(CashierExitHelper.HOST_CASHIER)));
            } else {
                String title = payInfo.getInfo("sceneTitle");
                // A non-empty sceneTitle wins over the option's own title.
                button.setText(TextUtils.isEmpty(title) ? payInfo.getTitle() : title);
                button.setOnClickListener(new BuyClickListener(payInfo));
            }
            buttonLayout.addView(item);
            // The first button actually added, notice or not, is the one that gets focus.
            if (first == null) {
                first = button;
            }
        }
        if (first != null) {
            // Focus is posted rather than set at once, so it runs after this pass has added all
            // the items.
            mHandler.post(new FocusRunnable(this, first));
        }
    }

    /**
     * All three notice fields must be non-empty. If any one is missing, the option becomes a plain
     * buy button.
     */
    public static boolean hasNotice(ChargePayInfo payInfo) {
        return !TextUtils.isEmpty(payInfo.getInfo("noticeTitle")) && !TextUtils.isEmpty(payInfo.getInfo("noticeBtn"))
                && !TextUtils.isEmpty(payInfo.getInfo("noticeType"));
    }

    /**
     * Reads buyType as an int. parseInt throws on null or on text such as "2a", and then 1 is
     * returned, which buy treats like every type other than 2 and 3.
     */
    public static int buyTypeOf(ChargePayInfo payInfo) {
        try {
            return Integer.parseInt(payInfo.getInfo("buyType"));
        } catch (Exception e) {
            return 1;
        }
    }

    public final void buy(ChargePayInfo payInfo) {
        int buyType = buyTypeOf(payInfo);
        // Coupon purchase uses the option's code, or else the coupon the charge lists as used. The
        // loading view shows while ConsumeCouponTask runs; the task receives this activity twice,
        // plus the program's id, coupon, channel and name.
        if (buyType == 3) { // 用券购买
            String couponNo = payInfo.getInfo("code");
            // couponNo may still be empty when neither source has one, and the task gets it as is.
            if (TextUtils.isEmpty(couponNo) && charge != null) {
                couponNo = charge.usedCouponNo;
            }
            showLoading();
            executeTask(new ConsumeCouponTask(this, this, showId, couponNo, channel, name));
        } else if (buyType == 2) { // 单片购买
            Uri.Builder builder = Uri.parse(CashierExitHelper.link(HOST_SINGLE_BUY)).buildUpon();
            if (!TextUtils.isEmpty(showId)) {
                builder.appendQueryParameter("show_id", showId);
            }
            if (!TextUtils.isEmpty(name)) {
                builder.appendQueryParameter("name", name);
            }
            if (!TextUtils.isEmpty(channel)) {
                builder.appendQueryParameter("channel", channel);
            }
            builder.appendQueryParameter("pay_info", JSON.toJSONString(payInfo));
            CashierExitHelper.open(this, builder.build().toString(), getTBSInfo());
        } else {
            // Any other type, 1 included, opens the option's buy link, or the general cashier link
            // when the option has none.
            String buyLink = payInfo.getBuyLink();
            CashierExitHelper.open(this, TextUtils.isEmpty(buyLink)
                    ? CashierExitHelper.link(CashierExitHelper.HOST_CASHIER) : buyLink, getTBSInfo());
        }
    }

    /**
     * Static accessors give code outside this class this page's context, main handler and order
     * number without touching its fields directly.
     */
    public static Context getActivityContext(VipBuyCenterActivity activity) {
        return activity;
    }

    public static Handler getMainHandler(VipBuyCenterActivity activity) {
        return activity.mainHandler;
    }

    public static void setOrderNo(VipBuyCenterActivity activity, String orderNo) {
        activity.orderNo = orderNo;
    }

    /**
     * The program is bought: the pages that show its state are told, and the buy center closes.
     */
    public static void handleTradeFinished(VipBuyCenterActivity activity) {
        // The local broadcast reaches only receivers in this process registered for this action;
        // it carries isUpdate set to true.
        Intent intent = new Intent("com.yunos.update.buystats");
        intent.putExtra("isUpdate", true);
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(intent);
        // The page closes three seconds later on the main handler. This method does not send
        // MSG_TRADE_FINISHED itself.
        activity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 3000);
    }

    /**
     * An inner class, not static, so each click calls buy on the enclosing activity with the
     * option it was made for.
     */
    public class BuyClickListener implements View.OnClickListener {
        public final ChargePayInfo payInfo;

        public BuyClickListener(ChargePayInfo payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        public void onClick(View v) {
            buy(payInfo);
        }
    }
}
