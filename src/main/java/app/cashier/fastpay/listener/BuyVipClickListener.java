/*
 * Builds a deep-link URI to the VIP purchase cashier from the owning fragment's pay scene, opens
 * it, and then reports the click. Every query value comes from the owner's paySceneInfo, and any
 * exception in building, jumping or reporting is printed and swallowed.
 */
package app.cashier.fastpay.listener;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;
import app.vip.cashier.helpers.ScmHelper;

public class BuyVipClickListener implements View.OnClickListener {

     public final SingleQrCodeBuyFragment owner;

     public BuyVipClickListener(SingleQrCodeBuyFragment tryGetAttr) {
          this.owner = tryGetAttr;
     }

     @Override
     public void onClick(View view) {
          try {
               // show_long_id falls back to an empty string when payInfo is null or has no showId,
               // while showCategory and video_id are passed as they are.
               Uri.Builder appendQueryParameter = new Uri.Builder().scheme(MiscUtils.getAppSchema()).authority("vip_cashier_desk_vip_buy").appendQueryParameter("show_long_id", (this.owner.paySceneInfo.payInfo == null || TextUtils.isEmpty(this.owner.paySceneInfo.payInfo.getInfo("showId"))) ? "" : this.owner.paySceneInfo.payInfo.getInfo("showId")).appendQueryParameter("showCategory", this.owner.paySceneInfo.showCategory).appendQueryParameter("video_id", this.owner.paySceneInfo.videoId);
               // productkeys and cashierParams are added only when non-empty, so absent entries
               // leave no key in the query at all.
               if (!TextUtils.isEmpty(this.owner.paySceneInfo.getInfo("products"))) {
                    appendQueryParameter.appendQueryParameter("productkeys", this.owner.paySceneInfo.getInfo("products"));
               }
               if (!TextUtils.isEmpty(this.owner.paySceneInfo.getInfo("cashierParams"))) {
                    appendQueryParameter.appendQueryParameter("cashierParams", this.owner.paySceneInfo.getInfo("cashierParams"));
               }
               String url = appendQueryParameter.build().toString();
               // Any occurrence of this literal scheme string in the built URL, including inside
               // the cashierParams value, is rewritten to the app schema.
               if (url.contains("braletor_yingshi")) {
                    url = url.replaceAll("braletor_yingshi", MiscUtils.getAppSchema());
               }
               ActivityJumperUtils.startActivityByUri(BusinessConfig.getApplicationContext(), url, this.owner.getTBSInfo(), true);
               // Reporting runs after the jump, so a jump that throws skips the report; if
               // getSpmAB returns a.b, the spm becomes a.b.singlepoint.buyvip.
               ScmHelper scmHelper = new ScmHelper("click_singlepoint_buyvip", this.owner.getPageName(), "", this.owner.getTBSInfo());
               scmHelper.setSpmCnt(owner.getSpmAB() + ".singlepoint.buyvip");
               scmHelper.report();
          } catch (Exception exc) {
               exc.printStackTrace();
          }
     }
}
