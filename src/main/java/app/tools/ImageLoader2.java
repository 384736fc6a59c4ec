/*
 * Static helpers that share no state: a ZXing QR code rendered to a bitmap, a long toast, a
 * TBSInfo built from the calling activity, and an API host chosen from a debug system property and
 * the license value. The server-type constants are the values that the debug property is compared
 * against.
 */
package app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.ut.TBSInfo;

import java.util.Hashtable;

/**
 * 用来生成二维码等
 */
public class ImageLoader2 {
    public static final String LOGIN_QRCODE = "qrcode";

    /**
     * The same size is requested for width and height. The loop reads the dimensions back from the
     * matrix, because ZXing may return a larger matrix when size is too small for the content.
     * Encoding failures propagate as WriterException.
     */
    public static Bitmap createQrCode(String text, int size) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);//Margin of the QR code
        // Level H tolerates roughly 30% damaged codewords at the cost of a denser code.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码复杂度

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, size, size, hints);

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        // Row-major index y * width + x matches the stride of width passed to setPixels. Set
        // modules become opaque black and all others opaque white.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * 弹出一个提示框
     */
    public static void showToast(Context context, String message) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            YKToast.YKToastBuilder builder = new YKToast.YKToastBuilder().setContext(context).setDuration(YKToast.LENGTH_LONG).addText(message);
            builder.build().show();
        }
    }

    public static TBSInfo buildTbsInfo(Context context) {
        // Any context that is not a BaseActivity, null included, gets an empty TBSInfo.
        return (context != null && context instanceof BaseActivity) ? new TBSInfo(((BaseActivity) context).getTBSInfo()) : new TBSInfo();

    }

    public static final int SERVER_ONLINE = 0;
    public static final int SERVER_PRE = 1;
    public static final int SERVER_DAILY = 2;


    public static String getServerHost() {
        String host = "api.example";
        // The property defaults to SERVER_ONLINE when unset.
        int serverType = SystemProperties.getInt("debug.yingshi.server_type", SERVER_ONLINE);
        // The license is converted to a string so it can be compared with "1" and "7".
        String licenseStr = String.valueOf(LicenseProxy.getProxy().getLicense());
        switch (serverType) {
            case SERVER_ONLINE:
                // License values only matter in online mode; for example, server_type 2 gives the
                // daily host whatever the license is. Any other license, or an unknown server
                // type, keeps the default host.
                if ("1".equals(licenseStr)) {
                    host = "partner1-api.example";
                } else if ("7".equals(licenseStr)) {
                    host = "partner7-api.example";
                }
                break;
            case SERVER_PRE:
                host = "pre-api.example";
                break;
            case SERVER_DAILY:
                host = "daily-api.example";
                break;
            default:
                break;
        }
        return host;
    }


}
