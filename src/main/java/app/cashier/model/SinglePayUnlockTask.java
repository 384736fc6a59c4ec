/*
 * Worker-thread job that rebuilds the single-pay cashier for chosen episodes: it loads a scene
 * from a cashierParams URL and merges the result into productData with override. It then refreshes
 * floatPresenter and sends message 0.
 */
package app.cashier.model;

import android.text.TextUtils;

import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.tv.uiutils.log.Log;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierSinglePayScene;

// Reloads the single-pay cashier for the selected episodes
public class SinglePayUnlockTask implements Runnable {
    public final CashierSinglePayModel model;
    public final String episodeData;
    public final String productId;
    public final String skuId;

    public SinglePayUnlockTask(CashierSinglePayModel model, String episodeData, String productId, String skuId) {
        this.model = model;
        this.episodeData = episodeData;
        this.productId = productId;
        this.skuId = skuId;
    }

    @Override
    public void run() {
        StringBuilder url = new StringBuilder();
        url.append("braletor_yingshi://vip_single_qr_buy?cashierParams=");
        // With no episodeData the stored cashierParams go out unchanged; otherwise the chosen
        // product is put first in the default tab and episodeData is appended raw.
        if (TextUtils.isEmpty(this.episodeData)) {
            url.append(model.getCashierParams());
        } else {
            url.append(model.buildParamsWithProduct(this.productId, this.skuId));
            url.append("&episodeData=");
            url.append(this.episodeData);
        }
        CashierSinglePayScene scene = new CashierSinglePayScene(url.toString());
        try {
            // The load runs synchronously on this thread; any exception from it, the mapping or
            // the merge is logged, and no message follows.
            final PayScene paySceneInfo = scene.getProductLoadCallable().call();
            CashierDTO cashierDTO = CashierDtoMapper.buildFirstCashier(paySceneInfo, model.params);
            // Null only when productData is null, since a null mapping result makes mergeCashier
            // return productData itself.
            cashierDTO = model.mergeCashier(model.productData, cashierDTO, true);
            if (null == cashierDTO) {
                return;
            }
            model.productData = cashierDTO;
            if (null != model.floatPresenter) {
                model.floatPresenter.end();
                model.floatPresenter.start();
                MainHandler.post(new ShowProductTask(this, paySceneInfo));
            }
            model.sendMessage(0, cashierDTO);
        } catch (Exception e) {
            Log.e("CashierSinglePayModel", "onUnlockDlgRequest error, ", e);
        }
    }
}
