/*
 * Supplies the text and target of the buy-VIP tip, falling back to defaults when the tips object
 * or its field is missing.
 */
package app.ad.tips;

import android.text.TextUtils;
import android.view.View;

import app.ad.core.AppResources;

import com.calbetra.agileplugin.redirect.Resources;
import com.zalmefen.ad.pojo.VipTips;
import com.yunos.tv.utils.MiscUtils;

public class VipTipsHelper {
    /**
     * Default target, built once from the app schema when the class loads.
     */
    public static final String buyVipUrl = MiscUtils.getAppSchema() + "://vip_cashier_desk_vip_buy";
    /**
     * 获取跳转标签
     */
    public static String getTipsLabel(View view, VipTips tips) {
        String result;
        // A null tips or an empty label gives the localized string resource read through the
        // view's resources.
        if (tips == null || TextUtils.isEmpty(tips.label)) {
            result = Resources.getString(view.getResources(), AppResources.video_ad_click_buy_vip);
        } else {
            result = tips.label;
        }
        return result;
    }
    /**
     * 获取跳转链接
     */
    public static String getTipsLink(VipTips tips) {
        String result;
        if (tips == null || TextUtils.isEmpty(tips.link)) {
            result = buyVipUrl;
        } else {
            result = tips.link;
        }
        return result;
    }
}
