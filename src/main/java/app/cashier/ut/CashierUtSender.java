/*
 * Sends cashier analytics exposure and click events through the global UT reporter and assembles
 * their parameter maps. Each send fills shared device and account fields into the caller's map,
 * creating a map when none is given. putItemProperties adds a JSON list of button properties plus
 * the same common fields. Exceptions are caught and logged rather than passed to the caller.
 */
package app.cashier.ut;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CashierUtSender {

    /**
     * Adds uuid and device model, plus account id and user name when account info exists. The
     * caller's map is mutated in place.
     */
    public static void fillCommonParams(ConcurrentHashMap<String, String> param) {
        MapUtils.putValue(param, "uuid", DeviceEnvProxy.getProxy().getUUID());
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo != null) {
            MapUtils.putValue(param, "yt_id", accountInfo.id);
            MapUtils.putValue(param, "yt_name", accountInfo.userName);
        }

        MapUtils.putValue(param, "device_model", DeviceEnvProxy.getProxy().getDeviceName());

    }

    public static void sendExposure(String name, String page, ConcurrentHashMap<String, String> param) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierUtSender", "tbsExposure event = " + name);
        }
        try {
            // A null map is replaced by a new local one, so in that case the caller never sees the
            // added fields.
            if (param == null) {
                param = new ConcurrentHashMap<>(16);
            }

            fillCommonParams(param);
            UTReporter.getGlobalInstance().reportExposureEvent(name, param, page, null);
        } catch (Exception e) {
            Log.w("CashierUtSender", "tbsExposure event = " + name, e);
        }
    }

    public static void sendClick(String name, String page, ConcurrentHashMap<String, String> param) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierUtSender", "tbsClick event = " + name);
        }
        try {
            if (param == null) {
                param = new ConcurrentHashMap<>(16);
            }
            fillCommonParams(param);


            UTReporter.getGlobalInstance().reportClickEvent(name, param, page, null);
        } catch (Exception e) {
            Log.w("CashierUtSender", "tbsClick event = " + name, e);
        }
    }

    /**
     * When params is null, a new local map is filled and then dropped, so callers must pass their
     * own map to receive the result.
     */
    public static void putItemProperties(ConcurrentHashMap<String, String> params, List<ButtonDTO> buttonDTOS) {
        if (params == null) {
            params = new ConcurrentHashMap<>(8);
        }

        List<ConcurrentHashMap<String, String>> itemList = new ArrayList<>();
        try {
            if (buttonDTOS != null) {
                // The index counts only non-null buttons, so positions stay contiguous: for
                // buttons [a, null, b] the p values are 0 and 1.
                int index = 0;
                for (int i = 0; i < buttonDTOS.size(); i++) {
                    ButtonDTO buttonDTO = buttonDTOS.get(i);
                    if (buttonDTO == null) {
                        continue;
                    }

                    ConcurrentHashMap<String, String> itemProperties = new ConcurrentHashMap<>(4);
                    buttonDTO.attachParam(itemProperties);
                    MapUtils.putValue(itemProperties, "p", index ++);
                    itemList.add(itemProperties);
                }
            }

            // With no non-null buttons the itempropertylist key is left out entirely, but the
            // common params are still filled.
            if (itemList.size() > 0) {
                params.put("itempropertylist", JSON.toJSONString(itemList));
            }

            fillCommonParams(params);
        } catch (Exception e) {
            Log.e("CashierUtSender", "getMultiItem error. ", e);
        }
    }
}
