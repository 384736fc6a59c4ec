/*
 * VIP purchase cashier model: it builds a vip_cashier_desk_vip_buy deep link from the page params
 * and maps a loaded PayScene to a CashierListDTO.
 */
package app.cashier.model;

import android.net.Uri;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.business.cashier.model.base.CashierListDTO;
import com.youku.vip.ottsdk.pay.PayScene;

public final class VipBuyCashierModel extends CashierModel<CashierListDTO> {

    @Override
    public String buildUrl() {
        StringBuilder on = new StringBuilder(DModeProxy.getProxy().getAppScheme())
                .append("://")
                .append("vip_cashier_desk_vip_buy")
                .append("?");
        // Unlike the float model, cashierType passes through unchanged. Only payInfos is renamed
        // and encoded, other values stay raw, and a trailing "&" remains.
        for (String key : params.keySet()) {
            if ("payInfos".equals(key)) {
                on.append("pay_info_list")
                        .append("=")
                        .append(Uri.encode(params.get(key)))
                        .append("&");
            } else {
                on.append(key)
                        .append("=")
                        .append(params.get(key))
                        .append("&");
            }
        }
        return on.toString();
    }

    @Override
    public CashierListDTO parseData(PayScene payScene) {
        return CashierDtoMapper.buildCashierList(payScene, params);
    }

}
