/*
 * Supplies an image effect whose bitmap processor fades the bottom rows of a loaded bitmap toward
 * transparency. The effect hands out the single GradientBitmapProcessor created in its
 * constructor. The processor copies the pixels, lowers the alpha of the bottom 40% of rows step by
 * step, builds a new ARGB_8888 bitmap from them and recycles the input.
 */
package image.loader;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.yunos.tv.bitmap.effect.ImageEffect;

public class GradientEffect extends ImageEffect {

    public GradientBitmapProcessor processor = null;

    public GradientEffect() {
        this.processor = new GradientBitmapProcessor();
    }

    @Override
    public Bitmap effect(String url, Bitmap bitmap) {
        return null;
    }

    @Override
    public BitmapProcessor getBitmapProcessor() {
        // return the phenix bitmap processor.
        return this.processor;
    }

    @Override
    public String getId() {
        return null;
    }

    public static class GradientBitmapProcessor implements BitmapProcessor {

        @Override
        public Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap) {
            // Copies every pixel, row by row, into one array with stride equal to the width, so
            // the index of pixel (x, y) is y * width + x.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels( 
                    pixels, 0, 
                    bitmap.getWidth(), 0, 0, 
                    bitmap.getWidth(), bitmap.getHeight() 
            );
            float rate = 0.4f; // bottom 40% of the rows fade out
            // Example: a 100-row bitmap fades 40 rows, so step is 2.5 percent per row.
            float step= 100f / (bitmap.getHeight() * rate); // transparent percent per row
            float percent = 100f;
            float alpha = 255;
            // Starts at the first pixel of row height - (int)(height * 0.4); for 100 rows that is
            // row 60, at index 60 * width.
            int index = bitmap.getWidth() * (bitmap.getHeight() - (int) (bitmap.getHeight() * rate));
            for(; index < pixels.length; ++index) {
                // Alpha drops at the start of each row, so even the first faded row is below full.
                // For 100 rows it is 97.5%, which gives 248.6 and is cast to 248, and the last row
                // reaches about 0.
                if (index % bitmap.getWidth() == 0) {
                    percent = percent - step;
                    alpha = percent * 255 / 100;
                }
                // The new alpha replaces the top byte, and the low 24 RGB bits are kept.
                if (((pixels[index] >> 24) & 0xff) >= 128) // skip mostly transparent pixels.
                    pixels[index] = ( (int) alpha << 24) | (pixels[index] & 0x00ffffff);
            }

            Bitmap newBitmap = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The input is recycled only when createBitmap returned a different object, so the
            // bitmap returned is never the recycled one.
            if (newBitmap != bitmap && !bitmap.isRecycled()) {
                // this bitmap is not used any more. recycle it.
                bitmap.recycle();
            }
            return newBitmap;
        }

        @Override
        public String getId() {
            return "GradientTransparentBitmapProcessor";
        }
    }
}
