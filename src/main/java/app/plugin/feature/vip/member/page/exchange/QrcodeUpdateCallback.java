/*
 * Rewrites each fresh login link from the code image so that it also carries the exchange page.
 * The page's link is URL-encoded and then Base64-encoded, and stored as the callback field of a
 * JSON object. That JSON is URL-encoded again into an exp parameter, and the page draws the result
 * into the same image.
 */
package app.plugin.feature.vip.member.page.exchange;

import app.cashier.utils.ToastUtils;
import app.plugin.feature.vip.res.util.codec.EncodeUtils;
import vip.cashier.config.CashierApiConfig;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import org.json.JSONObject;

/**
 * For a user who is not logged in: each new login code gets the exchange page as its callback
 * (encoded into the "exp" parameter), so that the phone opens that page once the login is done.
 */
public class QrcodeUpdateCallback implements YoukuQrcodeImage.UpdateCallback {
    public final VipExchangeActivity activity;
    public final YoukuQrcodeImage codeImage;

    public QrcodeUpdateCallback(VipExchangeActivity activity, YoukuQrcodeImage codeImage) {
        this.activity = activity;
        this.codeImage = codeImage;
    }

    @Override
    public void onUpdateQrcode(String qrcodeUrl) {
        try {
            // Null leaves the auth code out of the link.
            String finishUrl = VipExchangeActivity.buildExchangeUrlFor(activity, null);
            String encodeFinishUrl = new String(EncodeUtils.encode(ToastUtils.urlEncode(finishUrl).getBytes()));
            JSONObject exp = new JSONObject();
            exp.put("callback", encodeFinishUrl);
            // The "&" join requires the login link to carry a query string already.
            String url = qrcodeUrl + "&exp=" + ToastUtils.urlEncode(exp.toString());
            // The raw and final links are logged only in debug mode.
            if (CashierApiConfig.isDebugMode) {
                YLog.d("VipExchangeActivity", qrcodeUrl + "==qrcode==" + url);
            }
            VipExchangeActivity.loadQrcodeFor(activity, url, codeImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
