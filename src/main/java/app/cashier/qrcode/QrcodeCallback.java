/*
 * Completes the purchase QR code for Order2CodeCommonActivity once the code image reports its base
 * URL. The activity's buildPostUrl supplies the callback target, which goes into a JSON object
 * under "callback". That JSON is appended as the exp parameter, and the full URL is passed to
 * loadQrcode with the same image.
 */
package app.cashier.qrcode;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;
import vip.cashier.config.CashierApiConfig;
import app.cashier.utils.ToastUtils;
import app.resource.ids2.util.ByteEncoder;

import org.json.JSONObject;

public class QrcodeCallback implements YoukuQrcodeImage.OnUrlReadyListener {
    public final Order2CodeCommonActivity activity;
    public final YoukuQrcodeImage image;

    public QrcodeCallback(Order2CodeCommonActivity activity, YoukuQrcodeImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override // com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage.OnUrlReadyListener
    public void onUrlReady(String url) {
        try {
            // The post URL is URL-encoded and passed through ByteEncoder.encode. The JSON wrapper
            // is URL-encoded again below.
            String encodeFinishUrl = new String(ByteEncoder.encode(ToastUtils.urlEncode(this.activity.buildPostUrl()).getBytes()));
            JSONObject exp = new JSONObject();
            exp.put("callback", encodeFinishUrl);
            String encodedExp = ToastUtils.urlEncode(exp.toString());
            // The exp parameter is joined with "&", so the result is only well formed if url
            // already carries a query string.
            String qrcodeUrl = url + "&exp=" + encodedExp;
            if (CashierApiConfig.isDebugMode) {
                YLog.d("Order2CodeCommonActivity", url + "==qrcode==" + qrcodeUrl);
            }
            this.activity.loadQrcode(qrcodeUrl, this.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
