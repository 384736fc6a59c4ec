/*
 * Loads cashier-desk data for a small-cashier pay scene on whichever thread calls it. It merges
 * the scene's crm_params request parameter into the urlExtParams JSON and gathers the scene's info
 * values. It then requests the desk from ShortLinkApi and applies the result to the scene. It
 * returns the scene, or null when no desk comes back.
 */
package pay.cashier;

import android.text.TextUtils;

import paysdk.core.link.BuyLinkBuilder;
import app.resource.ids2.data.ShortLinkApi;

import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.pay.external.SmallCashierPayScene;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class SceneLoadCallable implements Callable<PayScene> {
    public final SmallCashierPayScene scene;

    public SceneLoadCallable(SmallCashierPayScene scene1) {
        this.scene = scene1;
    }

    @Override
    public PayScene call() throws Exception {
        String urlExtParams = scene.requestParas.get("urlExtParams");
        try {
            JSONObject jsonObject;
            // With no urlExtParams and crm_params set to "x", the text sent becomes
            // {"crm_params":"x"}.
            if (!TextUtils.isEmpty(urlExtParams))
                jsonObject = new JSONObject(urlExtParams);
            else
                jsonObject = new JSONObject();
            String crmParams = scene.requestParas.get("crm_params");
            if (!TextUtils.isEmpty(crmParams)) {
                jsonObject.put("crm_params", crmParams);
            }
            urlExtParams = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String businessType = scene.getInfo("businessType");
        // The value of businessType is itself used as an info key, and the value found under it is
        // passed as a later argument.
        String tmpStr = scene.getInfo(businessType);
        String showId = scene.getInfo("showId");
        String showCategory = scene.getInfo("showCategory");
        String videoId = scene.getInfo("videoId");
        String activityCode = scene.getInfo("activityCode");
        String productkeys = scene.getInfo("productkeys");
        String activityId = scene.getInfo("activityId");
        String preSessionId = scene.getInfo("preSessionId");

        String tags = scene.getInfo("tags");
        // Concatenation turns a null license into the text "null".
        String appid = LicenseProxy.getProxy().getLicense() + "";
        CashierDeskInfo cashierDeskInfo = ShortLinkApi.fetchCashierDesk(
                appid,
                showCategory,
                showId,
                videoId,
                activityCode,
                BuyLinkBuilder.buildProductKeys(productkeys, activityId),
                tags,
                urlExtParams,
                true,
                TextUtils.isEmpty(preSessionId),
                activityId,
                tmpStr,
                "",
                1);
        // applyCashier runs only when a desk was returned; otherwise the scene is left unchanged
        // and null is returned.
        if (cashierDeskInfo == null) return null;
        scene.applyCashier(cashierDeskInfo);
        return scene;
    }
}
