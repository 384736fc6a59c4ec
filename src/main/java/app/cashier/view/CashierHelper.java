/*
 * Builds and sends the cashier page exposure event. The page properties of the view's activity are
 * combined with values from the view's link parameters, and the result is sent under the view's
 * exposure action and page name.
 */
package app.cashier.view;

import com.youku.tv.uiutils.map.MapUtils;

import app.cashier.ut.CashierUtSender;
import app.cashier.util.CashierUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helpers shared by the cashier pages.
 */
public class CashierHelper {

    /**
     * Sends the page's exposure, with the page properties of its activity and the program and
     * cashier of its link.
     */
    public static void reportExposure(CashierView<?> view) {
        // Nothing is sent for a missing view or one whose activity is unavailable.
        if (view == null || view.isActivityUnavailable()) {
            return;
        }
        ConcurrentHashMap<String, String> properties = view.getActivity().getPageProperties();
        if (properties == null) {
            // If the activity gives no properties, a new map is used, so the event still carries
            // the link values.
            properties = new ConcurrentHashMap<>();
        }
        HashMap<String, String> params = view.getParams();
        if (params != null) {
            MapUtils.putValue(properties, "en_spm", params.get("en_spm"));
            MapUtils.putValue(properties, "en_scm", params.get("en_scm"));
            MapUtils.putValue(properties, "en_sid", params.get("en_sid"));
            MapUtils.putValue(properties, "en_vid", params.get("en_vid"));
            MapUtils.putValue(properties, "cashierType", params.get("cashierType"));
            // The readable cashier name is derived from the same cashierType parameter that is
            // sent beside it.
            MapUtils.putValue(properties, "cashierName", CashierUtils.getCashierTypeName(params.get("cashierType")));
            // The link's "vid" parameter is sent under the key "video_id".
            MapUtils.putValue(properties, "video_id", params.get("vid"));
            MapUtils.putValue(properties, "name", params.get("name"));
        }
        // false selects the exposure action name rather than the click one.
        CashierUtSender.sendExposure(view.getActionName(false), view.getPageName(), properties);
    }
}
