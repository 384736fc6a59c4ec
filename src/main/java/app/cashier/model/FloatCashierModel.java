/*
 * Float-style cashier model: it builds a vip_cashier_float deep link under the app scheme from the
 * page params, and maps a loaded PayScene to a CashierDTO using the same params.
 */
package app.cashier.model;

import android.net.Uri;

import app.cashier.util.CashierUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.vip.ottsdk.pay.PayScene;

public final class FloatCashierModel extends CashierModel<CashierDTO> {

    @Override
    public String buildUrl() {
        StringBuilder on = new StringBuilder(DModeProxy.getProxy().getAppScheme())
                .append("://")
                .append("vip_cashier_float")
                .append("?");
        for (String key : params.keySet()) {
            // payInfos is renamed to pay_info_list and URL-encoded, cashierType's value is
            // replaced by the name from CashierUtils, and other values are appended unencoded.
            if ("payInfos".equals(key)) {
                on.append("pay_info_list")
                        .append("=")
                        .append(Uri.encode(params.get(key)))
                        .append("&");
            } else if ("cashierType".equals(key)) {
                on.append(key)
                        .append("=")
                        .append(CashierUtils.getCashierTypeName(params.get(key)))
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
    public CashierDTO parseData(PayScene payScene) {
        return CashierDtoMapper.buildFirstCashier(payScene, params);
    }

}
