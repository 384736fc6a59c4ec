/*
 * Handles the pay button of the buy fragment in one of two ways, chosen by the fragment's
 * multi-episode product and its episode map. Without an episode map, it asks the cashier
 * repository to load a cashier for that product. With a non-empty map, it opens an unlock dialog
 * listing locked episodes. A null product or an empty map makes the click do nothing.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PayClickListener implements View.OnClickListener {

      public final SingleQrCodeBuyFragment owner;

     public PayClickListener(SingleQrCodeBuyFragment tryGetAttr) {
          this.owner = tryGetAttr;
     }

     @Override
     public void onClick(View view) {
          // Clicks on a null, invisible or gone view are ignored.
          if (view == null || view.getVisibility() != View.VISIBLE) {
               return;
          }
          JSONObject productInfo = this.owner.getMultiEpProduct();
          if (productInfo != null && this.owner.episodeMap == null) {
               String str = "skuId";
               // The product and sku ids are spliced unquoted into the cashierParams JSON, so
               // productId 12 and skuId 34 give
               // {"tabs":{"default":[{"productId":12,"skuId":34}]},"tabCode":"default"}; the
               // request type passed is 3.
               this.owner.cashierRepository.loadCashierByUrlAndType("braletor_yingshi://vip_cashier_desk_vip_buy?cashierParams={\"tabs\":{\"default\":[{\"productId\":" + productInfo.getString("productId") + ",\"" + str + "\":" + productInfo.getString(str) + "}]},\"tabCode\":\"default\"}", 3);
               // The view is made unclickable after the request, and nothing in this listener
               // makes it clickable again, so repeat clicks send no second load.
               view.setClickable(false);
          } else if (productInfo != null && this.owner.episodeMap != null && this.owner.episodeMap.size() > 0) {
               // show the unlock dialog for the first key that still has locked episodes
               for (String key : this.owner.episodeMap.keySet()) {
                    List<EpisodeVideoInfo> list = this.owner.episodeMap.get(key);
                    // Episodes that are null or already unlocked are filtered out, and a null list
                    // for a key counts as having no locked episodes.
                    List<EpisodeVideoInfo> arrayList = new ArrayList<EpisodeVideoInfo>();
                    if (list != null) {
                         for (int i = 0; i < list.size(); i++) {
                              EpisodeVideoInfo episodeVideoInfo = list.get(i);
                              if (episodeVideoInfo != null && !episodeVideoInfo.isUnlock()) {
                                   arrayList.add(episodeVideoInfo);
                              }
                         }
                    }
                    if (arrayList.size() > 0) {
                         // The locked episodes go to the dialog as a JSON string together with
                         // their key, and keys are visited in the map's own iteration order.
                         UnlockVideoDialog.newInstance(JSON.toJSONString(arrayList), key).show(this.owner.getFragmentManager(), com.calbetra.agileplugin.redirect.Class.getSimpleName(UnlockVideoDialog.class));
                         return;
                    }
               }
          }
     }
}
