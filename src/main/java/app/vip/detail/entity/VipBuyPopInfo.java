/*
 * create wraps a buy popup only for non-VIP users: it returns null unless raw is a JSONObject
 * whose isVip is false, and a missing isVip key reads as false.
 */
package app.vip.detail.entity;

import com.youku.message.ui.entity.DetailBuyPopInfo;

import org.json.JSONObject;

public class VipBuyPopInfo {
    public DetailBuyPopInfo buyPopInfo;
    public Object rawJson;

    public static VipBuyPopInfo create(DetailBuyPopInfo info, Object raw) {
        VipBuyPopInfo vipBuyPopInfo = null;
        if (raw != null && raw instanceof JSONObject) {
            boolean isVip = ((JSONObject) raw).optBoolean("isVip");
            if (!isVip) {
                vipBuyPopInfo = new VipBuyPopInfo();
                vipBuyPopInfo.buyPopInfo = info;
                vipBuyPopInfo.rawJson = raw;
            }
        }
        return vipBuyPopInfo;
    }
}
