package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity;

import app.res4.StringResources;
import app.vip.cashier.helpers.SourceMTopDao;
import app.vip.utils.PriceUtils;

/**
 * Loads program charge info and routes the page: purchased shows success, a promo ticket shows the
 * coupon buy layout, VIP shows the buy guide.
 */
public class ProgramPurchaseTask extends WorkAsyncTask<ProgramRBO> {
   public final ChargeVipActivity activity;

   public ProgramPurchaseTask(ChargeVipActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public ProgramRBO doProgress() throws Exception {
      try {
         // An empty or null program id skips the request and returns null, so onPost only hides
         // loading.
         if (!TextUtils.isEmpty(ChargeVipActivity.getProId(activity)) && ChargeVipActivity.getProId(activity) != null) {
            final ProgramRBO rbo = SourceMTopDao.getAroundProgram(ChargeVipActivity.getProId(activity),
                    true, "");
            if (rbo != null) {
               return rbo;
            }
         } else {
            YLog.e("WorkAsyncTask", "isPurchased mVideoId null");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void onPost(boolean result, ProgramRBO program) throws Exception {
      super.onPost(result, program);
      activity.hideLoading();

      if (program != null) {
         final Charge charge = program.charge;
         if (charge != null) {
            Log.d("WorkAsyncTask", "detail:onPostExecute purchased=" + charge.isPurchased + ",vip==" + charge.isVip);
            // The fetched charge replaces the activity's charge before any branch runs.
            ChargeVipActivity.setCharge(activity, program.charge);
            // Branches are exclusive and checked in order: purchased, then promo ticket, then VIP.
            // A charge matching none changes no layout.
            if (charge.isPurchased) {
               ChargeVipActivity.invokeShowBuySuccess(activity);
            } else if (charge.hasPromoTicket) {
               ChargeVipActivity.invokeShowXuanjiDialog(activity);
               if (ChargeVipActivity.getBuyGuildLayout(activity) != null) {
                  if (ChargeVipActivity.getBuyGuildLayout(activity).getVisibility() != View.VISIBLE) {
                     ChargeVipActivity.getBuyGuildLayout(activity).setVisibility(View.VISIBLE);
                  }
                  ChargeVipActivity.getBuyGuildLayout(activity).requestFocus();
               }
               // The login buy layout is hidden so the coupon buy layout takes its place.
               if (ChargeVipActivity.getLoginBuyLayout(activity) != null && ChargeVipActivity.getLoginBuyLayout(activity).getVisibility() != View.GONE) {
                  ChargeVipActivity.getLoginBuyLayout(activity).setVisibility(View.GONE);
               }
               if (ChargeVipActivity.getBuyVideoCouponLayout(activity) != null && ChargeVipActivity.getBuyVideoCouponLayout(activity).getVisibility() != View.VISIBLE) {
                  ChargeVipActivity.getBuyVideoCouponLayout(activity).setVisibility(View.VISIBLE);
               }
               if (ChargeVipActivity.getBuyCouponText(activity) != null && ChargeVipActivity.getBuyCouponText(activity).getVisibility() != View.VISIBLE) {
                  ChargeVipActivity.getBuyCouponText(activity).setVisibility(View.VISIBLE);
               }
               if (ChargeVipActivity.getBuyGuildTitle(activity) != null) {
                  if (ChargeVipActivity.getBuyGuildTitle(activity).getVisibility() != View.VISIBLE) {
                     ChargeVipActivity.getBuyGuildTitle(activity).setVisibility(View.VISIBLE);
                  }
                  ChargeVipActivity.getBuyGuildTitle(activity).setText(ResUtils.getString(StringResources.trial_end) + "  " + Resources.getString(ResUtils.getResources(), StringResources.trial_coupon));
               }
               ChargeVipActivity.getCharge(activity).usedCouponNo = program.charge.usedCouponNo;
               ChargeVipActivity.getCharge(activity).itemId = program.charge.itemId;
               // The channel becomes the program's show_from value as a string.
               ChargeVipActivity.setChannel(activity, String.valueOf(program.getShow_from()));
               if (ChargeVipActivity.getBuyVideoHandler(activity) != null) {
                  YLog.d("WorkAsyncTask", "MSG_START_BUY_remove_RESULT000");
                  // Pending message 1316 is dropped before the buy layout shows.
                  ChargeVipActivity.getBuyVideoHandlerAlt(activity).removeMessages(1316);
               }
               ChargeVipActivity.getBuyVideoLayout(activity).setVisibility(View.VISIBLE);
               // Button text is the price prefix, the formatted currentPrice, a space, then the
               // buy label.
               ChargeVipActivity.getBuyVideoButton(activity).setText(Resources.getString(ResUtils.getResources(), StringResources.yingshi_buy_type_price_text_after)
                       + PriceUtils.formatPrice(program.charge.currentPrice) + " " + Resources.getString(ResUtils.getResources(), StringResources.dialog_tbo_trial_btn_buy));
            } else if (charge.isVip) {
               ChargeVipActivity.invokeShowBuyGuild(activity);
            }
         }
      }
   }
}
