/*
 * Single-pay cashier model that turns loaded pay scenes into CashierDTO data and handles episode
 * unlocking. Unlock requests either answer from the cached episode map or queue UnlockEpisodeTask
 * or SinglePayUnlockTask on the thread pool. Those tasks reload a scene, merge it into productData
 * through mergeCashier and report back with message codes 0, 4 or 5.
 */
package app.cashier.model;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.model.base.ProductDTO;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

import app.cashier.util.CashierUtils;

public final class CashierSinglePayModel extends CashierModel<CashierDTO> {

    @Override
    public void start() {
        super.start();
    }

    @Override
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(DModeProxy.getProxy().getAppScheme());
        sb.append("://");

        String host = "vip_single_qr_buy";

        sb.append(host);
        sb.append("?");

        // Every params entry becomes key=value followed by '&', in HashMap iteration order.
        // payInfos is renamed pay_info_list and its value passes through Uri.encode. cashierType
        // is replaced by CashierUtils.getCashierTypeName, and other values are appended as they
        // are.
        for (String key : params.keySet()) {
            if ("payInfos".equals(key)) {
                key = "pay_info_list";
                sb.append(key);
                sb.append("=");

                String value = params.get("payInfos");
                sb.append(Uri.encode(value));
            } else if ("cashierType".equals(key)) {
                sb.append(key);
                sb.append("=");
                sb.append(CashierUtils.getCashierTypeName(params.get(key)));
            } else {
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
            }
            sb.append("&");
        }

        return sb.toString();
    }

    /**
     * SinglePayUnlockTask appends this unchanged when no episodes are selected; an absent key
     * yields an empty string.
     */
    public final String getCashierParams() {
        String cashierParams = params.get("cashierParams");
        return cashierParams == null ? "" : cashierParams;
    }

    public void unlock() {
        if (DebugConfig.DEBUG) {
            Log.i("CashierSinglePayModel", "onUnlockDlgRequest");
        }
        // Needs productData with a multiEpProduct holding non-empty productId and skuId; otherwise
        // nothing is loaded and no message is sent.
        if (productData == null || productData.multiEpProduct == null) {
            return;
        }
        final String productId = this.productData.multiEpProduct.getString("productId");
        final String skuId = this.productData.multiEpProduct.getString("skuId");
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(skuId)) {
            // 使用本地数据
            if (productData.episodeMapDTO != null && productData.episodeMapDTO.isValid()) {
                // A valid cached episode map answers at once with message 4, which
                // SinglePayPresenter shows as the unlock dialog; only otherwise is a reload
                // queued.
                sendMessage(4,
                        productData.episodeMapDTO.getEpisodeComposeDTO(productId, skuId));
                return;
            }

            // 重新请求
            ThreadProviderProxy.getProxy().execute(new UnlockEpisodeTask(this, productId, skuId));
        }
    }

    /**
     * Mutates and returns convertCashier: a null first argument gives null, and a null second
     * gives the first unchanged. The episode map is always copied across, even when null. With
     * override set, the products list is also taken over after focus scaling is turned off on each
     * product; UnlockEpisodeTask passes false, SinglePayUnlockTask passes true.
     */
    public final CashierDTO mergeCashier(CashierDTO convertCashier,
                                              CashierDTO cashierDTO, boolean override) {
        if (convertCashier == null) {
            return null;
        }
        if (cashierDTO == null) {
            return convertCashier;
        }

        convertCashier.episodeMapDTO = cashierDTO.episodeMapDTO;

        if (override) {
            for (ProductDTO product : cashierDTO.products) {
                product.enableFocusScale = false;
            }
            convertCashier.products = cashierDTO.products;
        }

        return convertCashier;
    }

    /**
     * A PayScene that is not a CashierPaySceneInfo counts as having tabs here, so only local data
     * or a CashierPaySceneInfo with null cashierTabInfo takes the product route.
     */
    @Override
    public CashierDTO parseData(PayScene scene) {
        // Local data, or a scene without tab info, is mapped as a product cashier
        if (!scene.isLocalData()
                && (!(scene instanceof CashierPaySceneInfo) || ((CashierPaySceneInfo) scene).cashierTabInfo != null)) {
            CashierDTO cashierDTO = CashierDtoMapper.buildTabCashier(scene, params);
            if (cashierDTO == null) {
                return null;
            }
            // Tab cashiers get focus scaling turned off on every product, the same treatment
            // mergeCashier applies when overriding.
            for (ProductDTO product : cashierDTO.products) {
                product.enableFocusScale = false;
            }
            return cashierDTO;
        }
        return CashierDtoMapper.buildProductCashier(scene, params);
    }

    // 解锁选中剧集
    public void unlockSelectedEpisode(final String episodeData) {
        // Same precondition as unlock(), but the reload always goes to the thread pool with no
        // cached shortcut.
        if (productData == null || productData.multiEpProduct == null) {
            return;
        }
        final String productId = this.productData.multiEpProduct.getString("productId");
        final String skuId = this.productData.multiEpProduct.getString("skuId");
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(skuId)) {
            return;
        }
        ThreadProviderProxy.getProxy().execute(
                new SinglePayUnlockTask(CashierSinglePayModel.this,
                        episodeData, productId, skuId));
    }

    /**
     * Puts the given product first in the default tab of cashierParams; blank ids return the
     * stored string, or empty, untouched. When tabs.default exists, the pair is prepended only if
     * no entry matches both ids: ids 3 and 4 against [{productId:1,skuId:2}] give
     * [{productId:3,skuId:4},{productId:1,skuId:2}].
     */
    public final String buildParamsWithProduct(String productId, String skuId) {
        String cashierParams = this.params.get("cashierParams");
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(skuId)) {
            return cashierParams == null ? "" : cashierParams;
        }
        if (!TextUtils.isEmpty(cashierParams)) {
            JSONObject json = JSON.parseObject(cashierParams);
            if (json.containsKey("tabs")) {
                JSONObject tabs = json.getJSONObject("tabs");
                if (tabs.containsKey("default")) {
                    JSONArray products = tabs.getJSONArray("default");
                    boolean addNewSku = true;
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject tmp = products.getJSONObject(i);
                        if (productId.equals(tmp.getString("productId")) && skuId.equals(tmp.getString("skuId"))) {
                            addNewSku = false;
                        }
                    }
                    if (addNewSku) {
                        JSONObject product = new JSONObject();
                        product.put("productId", productId);
                        product.put("skuId", skuId);
                        products.add(0, product);
                    }
                    return json.toJSONString();
                }
            }
        }
        // Reached when cashierParams is empty or lacks tabs.default. The ids are spliced in
        // unquoted, so ids 10 and 20 give
        // {"tabs":{"default":[{"productId":10,"skuId":20}]},"tabCode":"default"}, and other stored
        // fields are dropped.
        return "{\"tabs\":{\"default\":[{\"productId\":" + productId
                + ",\"skuId\":" + skuId
                + "}]},\"tabCode\":\"default\"}";
    }
}
