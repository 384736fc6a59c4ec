/*
 * Turns a power query result into the JSON string carried by the bridge's answer, choosing between
 * success and error.
 */
package vip.info.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.provider.Proxy.WAProxy;

/**
 * Answers the web page's "getEquityById": {"isPass": ...} when the server answered, else the
 * error's code and message.
 */
public class EquityCallback implements NotPaidDiscountFragment {
    public final WAProxy.IWAResult result;

    public EquityCallback(VipUserService.WAJSBridge bridge, WAProxy.IWAResult result) {
        this.result = result;
    }

    @Override
    public void onResult(PowerQueryResult powerQueryResult) {
        JSONObject json = new JSONObject();
        // A pass counts as success even without a response. A successful response also counts,
        // with isPass false. Only a failed or missing answer goes to error.
        if (powerQueryResult != null && (powerQueryResult.isPass
                || (powerQueryResult.response != null && powerQueryResult.response.isSuccess()))) {
            json.put("isPass", powerQueryResult.isPass);
            result.success(json.toJSONString());
        } else {
            if (powerQueryResult != null && powerQueryResult.response != null) {
                json.put("retCode", powerQueryResult.response.retCode);
                json.put("retMsg", powerQueryResult.response.retMsg);
            }
            // With no result or no response, the error carries an empty JSON object.
            result.error(json.toJSONString());
        }
    }
}
