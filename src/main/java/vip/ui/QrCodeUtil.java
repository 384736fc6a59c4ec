/*
 * Turns text into an Android bitmap of a QR code. ZXing encodes the text into a bit matrix, and
 * each module is copied into an ARGB pixel array.
 */
package vip.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the QR codes of the member pages: black modules on white.
 */
public class QrCodeUtil {

    /**
     * Encodes content as UTF-8 with a one-module margin; throws WriterException when it cannot be
     * encoded.
     */
    public static Bitmap createQrBitmap(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The bitmap is sized from the matrix, not from the requested width and height. ZXing
        // returns a larger matrix when the request is too small for the code.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major indexing puts module (x, y) at y*w+x, e.g. x=3, y=2 in a matrix 100
                // wide is index 203.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
