/*
 * Full-screen order dialog that shows a name, price, period and coupon line, with a buy label.
 * Clicking the order layout forwards to an OrderClickCallback. Callers fill it through showCharge,
 * which reads a Charge, or showPayInfo, which reads a ChargePayInfo bar. Each records the action
 * and then calls show(). BUY hides the coupon line and uses the plain buy label. MAKE_COUPON shows
 * the coupon line and a "use N tickets" label. Views exist only after initView, which the
 * two-argument constructor calls at once and onCreate calls otherwise.
 */
package app.vip.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.TvPayInfoResp;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.utils.PriceUtils;
import app.vip.widget.dialog.BaseDialog2;

import java.util.ArrayList;
import java.util.Locale;

public class OrderDialog extends BaseDialog2 {
    /**
     * Receives the clicked view when the order layout is clicked.
     */
    public interface OrderClickCallback {
        public void onBuyClick(View view);
    };

    public static final String BUY = "buy";
    public static final String MAKE_COUPON = "make_coupon";

    public View rootView;
    public View orderView;
    public TextView nameView;
    public TextView priceView;
    public TextView timeView;
    public TextView couponView;
    public TextView buyButton;

    /**
     * Last action passed to showCharge or showPayInfo. Only BUY and MAKE_COUPON change the coupon
     * line and button; other values leave them as they were.
     */
    public String action;

    /**
     * When non-null, dismiss clears the window background and drops this reference.
     */
    public Bitmap backgroundBitmap = null;


    public OrderDialog(Context context) {
        super(context);
    }

    public OrderDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public OrderClickCallback clickListener;

    public void setClickListener(OrderClickCallback callback) {
        clickListener = callback;
    }


    public void setCouponText(String couponNum) {
        // Null or empty hides the line as INVISIBLE, which keeps its layout space. The BUY path
        // uses GONE instead.
        if (TextUtils.isEmpty(couponNum)) {
            couponView.setVisibility(View.INVISIBLE);
        } else {
            couponView.setVisibility(View.VISIBLE);
            couponView.setText(couponNum);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != backgroundBitmap) {
            YLog.e("MenuDialog", "dismiss bitmap null");
            getWindow().setBackgroundDrawable(null);
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-down: it cancels and consumes the event. All other keys and
        // actions go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                cancel();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. If inflation yields null, all view fields stay null and
        // onCreate tries again.
        rootView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_dialog_tbo_order_buy, null);

        if(null == rootView) {
            YLog.e("MenuDialog", "===view null==");
            return;
        }

        orderView = rootView.findViewById(ResourceIds.tbo_order_view);
        View orderLayout = rootView.findViewById(ResourceIds.tbo_order_lay);
        nameView = (TextView) rootView.findViewById(ResourceIds.tbo_text_name);
        couponView = (TextView) rootView.findViewById(ResourceIds.tbo_text_coupon);
        priceView = (TextView) rootView.findViewById(ResourceIds.tbo_text_price);
        timeView = (TextView) rootView.findViewById(ResourceIds.tbo_text_time);
        buyButton = (TextView) rootView.findViewById(ResourceIds.tbo_buy_btn);
        buyButton.setTypeface(Typeface.DEFAULT_BOLD);
        // The listener sits on the whole order layout, not only on the buy text.
        orderLayout.setOnClickListener(buyClickListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        YLog.d("MenuDialog", "onAttachedToWindow");
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Both dimensions match the parent, so the content covers the whole window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Covers the one-argument constructor, which never inflated the views.
        if (null == rootView) {
            initView();
        }
        addContentView(rootView, lp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YLog.d("MenuDialog", "onDetachedFromWindow");
    }

    @Override
    public void show() {
        super.show();
    }

    @SuppressLint("NewApi")
    public void showCharge(String action, String name, Charge charge) {
        this.action = action;
        // When the charge carries a player bar list, its first parsed entry takes priority and
        // showPayInfo renders it. The Charge's own fields are used only when that list is absent,
        // empty or starts with null.
        if (null != charge && null != charge.tvPayInfoResp && null != charge.tvPayInfoResp.playerBarList) {
            ArrayList<ChargePayInfo> list = ChargePayInfo.parseArray(charge.tvPayInfoResp.playerBarList);
            if (null != list && !list.isEmpty()) {
                ChargePayInfo bar = list.get(0);
                if (null != bar) {
                    showPayInfo(action, name, bar);
                    return;
                }
            }
        }

        if (nameView != null) {
            nameView.setText(getResString(StringResources.vip_dialog_tbo_order_name) + name);
            // The text is still set, but a blank name hides the row.
            if(PriceUtils.isBlank(name))
                nameView.setVisibility(View.GONE);
        }
        if (null != priceView) {
            priceView.setText(getResString(StringResources.vip_dialog_tbo_order_price) + getResString(StringResources.yingshi_buy_type_price_text_after) + PriceUtils.formatPrice(charge.currentPrice));
            // For coupon orders a zero or negative price is hidden. For example, a currentPrice of
            // 0 with MAKE_COUPON sets the price view to GONE.
            if(action.equals(MAKE_COUPON) && charge.currentPrice <= 0){
                priceView.setVisibility(View.GONE);
            }
        }
        if (null != timeView) {
            timeView.setText(getResString(StringResources.vip_dialog_tbo_order_time) + charge.periodText);
        }
        if (action.equals(BUY)) {
            if (null != couponView) {
                couponView.setVisibility(View.GONE);
            }
            buyButton.setText(getResString(StringResources.dialog_tbo_order_btn_buy));
        } else if (action.equals(MAKE_COUPON)) {
            if (null != couponView) {
                couponView.setVisibility(View.VISIBLE);
                // An empty date and vipType 1 are passed. With promoTicketNum "3" this reads
                // "您有3张观影券有效期至", since only 2 selects 观赛券.
                setCouponValidity(charge.promoTicketNum, "", 1);
            }
            // With the arguments ("1", "1", null), setBuyButtonText yields "使用1张观影券购买".
            setBuyButtonText("1", "1", null);
        }
        this.show();
    }

    public void setCouponValidity(String couponNum, String date, int vipType) {
        // vipType 2 gives 观赛券; every other value gives 观影券.
        couponView.setText(String.format("您有%s张%s有效期至%s", couponNum, vipType == 2 ? "观赛券" : "观影券", date));
    }

    public void setBuyButtonText(String couponNumber, String vipType, ChargePayInfo bar ) {
        // A non-empty sceneTitle on the bar replaces the generated label entirely.
        if(null != bar && !TextUtils.isEmpty(bar.getInfo("sceneTitle"))) {
            buyButton.setText(bar.getInfo("sceneTitle"));
            return;
        }

        String text = "使用%s张%s购买";
        // Here an empty type or "2" both map to 观赛券, and any other type maps to 观影券.
        vipType = (TextUtils.isEmpty(vipType) || vipType.equals("2")) ? "观赛券" : "观影券";
        // A missing or zero count is shown as 1. For example, ("0", "3") gives "使用1张观影券购买".
        couponNumber = (TextUtils.isEmpty(couponNumber) || couponNumber.equals("0")) ? "1" : couponNumber;

        text = String.format(Locale.getDefault(), text, couponNumber, vipType);
        buyButton.setText( text );
    }

    @SuppressLint("NewApi")
    public void showPayInfo(String action, String name, ChargePayInfo bar) {
        if (null == bar) {
            return;
        }

        this.action = action;
        if (null != nameView) {
            nameView.setText(getResString(StringResources.vip_dialog_tbo_order_name) + name);
            if(PriceUtils.isBlank(name))
                nameView.setVisibility(View.GONE);
        }

        if (null != priceView) {
            long currentPrice = 0;
            try {
                // A missing or non-numeric discountPrice leaves 0, so a MAKE_COUPON order then
                // hides the price.
                currentPrice = Long.parseLong(bar.getInfo("discountPrice"));
            } catch (Exception ex){}
            priceView.setText(getResString(StringResources.vip_dialog_tbo_order_price) + getResString(StringResources.yingshi_buy_type_price_text_after) + PriceUtils.formatPrice(currentPrice));
            if(action.equals(MAKE_COUPON) && currentPrice <= 0){
                priceView.setVisibility(View.GONE);
            }
        }

        if(null != timeView) {
            timeView.setText( getResString(StringResources.vip_dialog_tbo_order_time) + bar.getInfo("periodText") );
        }

        if (action.equals(BUY)) {
            if (null != couponView) {
                couponView.setVisibility(View.GONE);
            }
            buyButton.setText(getResString(StringResources.dialog_tbo_order_btn_buy));
        } else if (action.equals(MAKE_COUPON)) {
            if (null != couponView) {
                couponView.setVisibility(View.VISIBLE);
                // The validity text from the bar is shown as given. When it is empty,
                // setCouponText makes the line invisible again.
                setCouponText(bar.getInfo("ticketValidityPeriod"));
            }
            setBuyButtonText(bar.getInfo("useTicketCount"), bar.getInfo("type"), bar);
        }
        this.show();
    }

    public final String getResString(int resId) {
        // Strings are looked up through the plugin's resource redirect, not directly from
        // Resources.
        return Resources.getString(getContext().getResources(), resId);
    }

    /**
     * Clicks are ignored until setClickListener supplies a callback.
     */
    public View.OnClickListener buyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(null != clickListener) {
                clickListener.onBuyClick(view);
            }
        }

    };

}
