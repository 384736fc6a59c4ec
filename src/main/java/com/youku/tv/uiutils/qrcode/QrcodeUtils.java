/*
 * Renders text as a QR code bitmap with ZXing. Both methods encode with UTF-8 and no quiet-zone
 * margin, then copy the BitMatrix into an ARGB pixel array where set modules become opaque black,
 * and build the Bitmap from it. The second overload also uses the highest error correction level
 * and can paint a caller-supplied picture in the center.
 */
package com.youku.tv.uiutils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrcodeUtils {

    public static Bitmap create2DCode(String str_content, int width, int height) throws WriterException {

        // 生成二维矩阵,编码时指定大小
        String CHARSET = "utf-8";
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, CHARSET);
        hints.put(EncodeHintType.MARGIN, 0);
        // The writer can return a matrix larger than requested when the code needs more modules.
        // The loops below therefore take their size from the matrix, not from width and height.
        BitMatrix matrix = new MultiFormatWriter().encode(str_content, BarcodeFormat.QR_CODE, width, height, hints);
        //生成二维码
        int width1 = matrix.getWidth();
        int height1 = matrix.getHeight();
        int[] pixels = new int[width1 * height1];
        for (int y = 0; y < height1; y++) {
            for (int x = 0; x < width1; x++) {
                if (matrix.get(x, y)) {
                    // The index is row-major. Cells left unset stay 0, which is fully transparent
                    // in ARGB_8888, so the background is transparent, not white.
                    pixels[y * width1 + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);

        return bitmap;
    }

    public static Bitmap create2DCode(String content, int widthAndHeight, int widthAndHeight2, Bitmap pictureBitMap) throws WriterException {
        // Empty content or a non-positive size returns null. Null content throws
        // NullPointerException on isEmpty.
        if(content.isEmpty() || widthAndHeight <=0 || widthAndHeight2 <=0){
            return null;
        }
        BitMatrix bitMatrix;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        String CHARSET = "utf-8";
        hints.put(EncodeHintType.CHARACTER_SET, CHARSET);
        hints.put(EncodeHintType.MARGIN, 0);
        // Level H lets the code still decode when part of it is covered, which the centered
        // picture below relies on.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        bitMatrix =new MultiFormatWriter().encode(content,BarcodeFormat.QR_CODE,widthAndHeight,widthAndHeight2,hints);
        //生成二维码
        int w = widthAndHeight;
        int h = widthAndHeight2;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // Without a picture the plain code is returned.
        if(pictureBitMap == null){
            return bitmap;
        }
        //自定义图标
        Canvas canvas =new Canvas(bitmap);
        // The thumbnail is one sixth of each side: a 300x300 code gives 50x50, drawn at (125,125).
        // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle pictureBitMap, so the caller should
        // not use it afterward.
        final Bitmap createPictureMap = ThumbnailUtils.extractThumbnail(pictureBitMap, bitmap.getWidth()/6, bitmap.getHeight()/6, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        canvas.drawBitmap(createPictureMap,(bitmap.getWidth()-createPictureMap.getWidth())/2, (bitmap.getHeight()-createPictureMap.getHeight())/2, new Paint());
        return bitmap;
    }
}
