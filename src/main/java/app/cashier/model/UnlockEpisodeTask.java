/*
 * Fetches the episode map for one product when no valid cached map exists, then answers with
 * message 4 or, on any failure, with message 5.
 */
package app.cashier.model;

import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.tv.uiutils.log.Log;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

// 解锁剧集
public class UnlockEpisodeTask implements Runnable {
    public final CashierSinglePayModel model;
    public final String productId;
    public final String skuId;

    public UnlockEpisodeTask(CashierSinglePayModel model, String productId, String skuId) {
        this.model = model;
        this.productId = productId;
        this.skuId = skuId;
    }

    @Override
    public void run() {
        // Same unquoted JSON shape as the fallback in buildParamsWithProduct.
        final String unlockTabUrl = "cibntv_yingshi://vip_single_qr_buy?cashierParams={\"tabs\":{\"default\":[{\"productId\":" + this.productId
                + ",\"skuId\":" + this.skuId
                + "}]},\"tabCode\":\"default\"}";
        CashierPaySceneInfo cashierPaySceneInfo = new CashierPaySceneInfo(unlockTabUrl);
        try {
            final PayScene paySceneInfo = cashierPaySceneInfo.getProductLoadCallable().call();
            CashierDTO cashierDTO = CashierDtoMapper.buildFirstCashier(paySceneInfo, model.params);
            // Override is off, so the shown products stay and only the episode map is taken; a
            // null mapping leaves productData and its old map as they are.
            cashierDTO = model.mergeCashier(model.productData, cashierDTO, false);
            // Message 5 makes SinglePayPresenter close the unlock dialog and toast this retry
            // text; the catch below sends the same.
            if (cashierDTO == null || cashierDTO.episodeMapDTO == null) {
                model.sendMessage(5, "未解锁剧集请求出错，请稍后重试哦~");
                return;
            }
            model.productData = cashierDTO;
            model.sendMessage(4, cashierDTO.episodeMapDTO.getEpisodeComposeDTO(this.productId, this.skuId));
        } catch (Exception e) {
            Log.e("CashierSinglePayModel", "onUnlockDlgRequest error, ", e);
            model.sendMessage(5, "未解锁剧集请求出错，请稍后重试哦~");
        }
    }
}
