/*
 * Builds the final QR code URL once the code image reports a base URL, and hands it back to the
 * activity to render. The activity's buildUrl, driven by the autoLogin flag, gives the callback
 * target. That target is stored as the "callback" field of a JSON object, which is appended as the
 * exp query parameter before loadQrcode draws the result into the same image.
 */
package app.cashier.qrcode;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;
import app.common.log.ApiLogger;
import app.cashier.utils.ToastUtils;
import app.resource.ids2.util.ByteEncoder;
import vip.cashier.config.CashierApiConfig;

import org.json.JSONObject;

public class NoLoginQrcodeCallback implements YoukuQrcodeImage.OnUrlReadyListener {
    public final boolean autoLogin;
    public final Order2CodeActivity activity;
    public final YoukuQrcodeImage qrcodeImage;

    public NoLoginQrcodeCallback(Order2CodeActivity activity, boolean autoLogin, YoukuQrcodeImage qrcodeImage) {
        this.activity = activity;
        this.autoLogin = autoLogin;
        this.qrcodeImage = qrcodeImage;
    }

    @Override // com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage.OnUrlReadyListener
    public void onUrlReady(String url) {
        try {
            ApiLogger.log("GetQRCode for noLoginImgCode");
            String finishUrl = this.activity.buildUrl(this.autoLogin);
            // The callback URL is URL-encoded and then passed through ByteEncoder.encode. The JSON
            // that wraps it is URL-encoded a second time.
            String encodeFinishUrl = new String(ByteEncoder.encode(ToastUtils.urlEncode(finishUrl).getBytes()));
            JSONObject exp = new JSONObject();
            exp.put("callback", encodeFinishUrl);
            String encodedExp = ToastUtils.urlEncode(exp.toString());
            // exp is joined with "&", so the result is only well formed if url already has a query
            // part.
            String qrcodeUrl = url + "&exp=" + encodedExp;
            if (CashierApiConfig.isDebugMode) {
                YLog.d("Order2CodeActivity", url + "==qrcode==" + qrcodeUrl);
            }
            this.activity.loadQrcode(qrcodeUrl, this.qrcodeImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
