/*
 * Applies a decoded page bitmap to a thumbnail ImageView on the main thread, either directly or as
 * a rounded drawable whose corner radius comes from the load task's scale.
 */
package pb.thumb;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 缩略图实际载入bitmap的逻辑
 */
public class BitmapApplyTask implements Runnable {
    public final ThumbImageLoader.LoadTask task;
    public final ImageView view;
    public final Bitmap bitmap;

    public BitmapApplyTask(ThumbImageLoader.LoadTask task, ImageView view, Bitmap bitmap) {
        this.task = task;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The view may have been recycled for another page since the load began, so its tag must
        // still equal the task's position; otherwise the bitmap is dropped.
        if ((int) view.getTag() != task.getPosition()) {
            return;
        }
        bitmap.setDensity(view.getResources().getConfiguration().densityDpi);
        if (task.getScale() > 0) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            int dw = drawable.getIntrinsicWidth();
            int vw = view.getWidth();
            // The radius is the drawable's intrinsic width times the scale, divided by the view
            // width: width 200, scale 10 and view width 100 give 20.
            float scale = (float) (dw * task.getScale()) / vw;
            drawable.setCornerRadius(scale);
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
