/*
 * Loads the program for activity.proId and shows the screen its charge calls for. doProgress
 * returns the program from SourceMTopDao.getAroundProgram, or null for an empty id, a null reply
 * or an exception. Given a charge, onPost hides loading, stores the charge on the activity and
 * picks the first matching branch. A purchased charge shows success, a promo ticket switches to
 * the coupon purchase layout, and otherwise a VIP charge shows the buy guide.
 */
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

public class ProgramPurchaseTask extends WorkAsyncTask<ProgramRBO> {
   public final ChargeVipActivity activity;

   public ProgramPurchaseTask(ChargeVipActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public ProgramRBO doProgress() throws Exception {
      try {
         if (!TextUtils.isEmpty(activity.proId) && activity.proId != null) {
            final ProgramRBO rbo = SourceMTopDao.getAroundProgram(activity.proId,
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
            // The charge is stored before branching, so even a charge that matches no branch
            // replaces the activity's previous one.
            activity.charge = program.charge;
            if (charge.isPurchased) {
               activity.showBuySuccess();
            } else if (charge.hasPromoTicket) {
               activity.showXuanjiDialog();
               if (activity.buyGuildLayout != null) {
                  if (activity.buyGuildLayout.getVisibility() != View.VISIBLE) {
                     activity.buyGuildLayout.setVisibility(View.VISIBLE);
                  }
                  // Focus moves to the guide layout, so selection starts there.
                  activity.buyGuildLayout.requestFocus();
               }
               // Each view is changed only when it exists and is not already in the target state,
               // so running this again leaves the layout as it is.
               if (activity.loginBuyLayout != null && activity.loginBuyLayout.getVisibility() != View.GONE) {
                  activity.loginBuyLayout.setVisibility(View.GONE);
               }
               if (activity.buyVideoCouponLayout != null && activity.buyVideoCouponLayout.getVisibility() != View.VISIBLE) {
                  activity.buyVideoCouponLayout.setVisibility(View.VISIBLE);
               }
               if (activity.buyCouponText != null && activity.buyCouponText.getVisibility() != View.VISIBLE) {
                  activity.buyCouponText.setVisibility(View.VISIBLE);
               }
               if (activity.buyGuildTitle != null) {
                  if (activity.buyGuildTitle.getVisibility() != View.VISIBLE) {
                     activity.buyGuildTitle.setVisibility(View.VISIBLE);
                  }
                  activity.buyGuildTitle.setText(ResUtils.getString(StringResources.trial_end) + "  " + Resources.getString(ResUtils.getResources(), StringResources.trial_coupon));
               }
               activity.charge.usedCouponNo = program.charge.usedCouponNo;
               activity.charge.itemId = program.charge.itemId;
               activity.channel = String.valueOf(program.getShow_from());
               if (activity.mHandler != null) {
                  YLog.d("WorkAsyncTask", "MSG_START_BUY_remove_RESULT000");
                  // Pending 1316 messages are dropped while the coupon purchase layout is shown.
                  activity.mHandler.removeMessages(1316);
               }
               activity.buyVideoLayout.setVisibility(View.VISIBLE);
               // The button text is the price prefix, then the formatted current price, a space,
               // and the buy label.
               activity.buyVideoButton.setText(Resources.getString(ResUtils.getResources(), StringResources.yingshi_buy_type_price_text_after)
                       + PriceUtils.formatPrice(program.charge.currentPrice) + " " + Resources.getString(ResUtils.getResources(), StringResources.dialog_tbo_trial_btn_buy));
            } else if (charge.isVip) {
               activity.showBuyGuild();
            }
         }
      }
   }
}
