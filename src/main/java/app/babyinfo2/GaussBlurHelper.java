/*
 * Blurs what a window shows: it snapshots a view, blurs a quarter-size copy with RenderScript and
 * lays the result over the view as an ImageView with a fixed id. blurWindow blurs the first
 * ViewGroup child of the decor view, so the overlay lands in the decor view; that is why
 * removeWindowBlur searches from the decor view. Both window methods skip API levels below 17,
 * null windows and devices where isSupportGif is false.
 */
package app.babyinfo2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.resource.ids.ViewIds;

import com.youku.android.mws.provider.env.DeviceJudgeProxy;

/**
 * 本类是在TV高斯模糊功能的实现
 */

public class GaussBlurHelper {

    public static void blurWindow(Window desWindow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (desWindow == null) {
            return;
        }
        if (!DeviceJudgeProxy.getProxy().isSupportGif()) {
            return;
        }
        View rootView = desWindow.getDecorView();
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootGroupView = (ViewGroup) rootView;
        ViewGroup contentView = null;
        // The first child that is a ViewGroup is taken as the content; if no child is one, nothing
        // is blurred.
        for (int i = 0; i < rootGroupView.getChildCount(); i++) {
            //寻找contentView
            if (rootGroupView.getChildAt(i) instanceof ViewGroup) {
                contentView = (ViewGroup) rootGroupView.getChildAt(i);
                break;
            }
        }
        if (contentView != null) {
            blurView(contentView);
        }
    }

    public static void removeWindowBlur(Window desWindow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (desWindow == null) {
            return;
        }
        if (!DeviceJudgeProxy.getProxy().isSupportGif()) {
            return;
        }
        View rootView = desWindow.getDecorView();
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        removeBlurView((ViewGroup) rootView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void blurView(View srcView) {
        // The overlay is added to the source's parent, so a view without a parent cannot be
        // blurred.
        if (srcView == null || srcView.getParent() == null) {
            Log.d("GuassBlurHelper", "srcView is null or it has no parent view, cannot guass-blur");
            return;
        }

        Context context = srcView.getContext();
        ViewGroup contentView = (ViewGroup) srcView.getParent();

        ImageView imageView = new ImageView(context);
        imageView.setId(ViewIds.guass_blur_view_id);
        srcView.setDrawingCacheEnabled(true);
        srcView.buildDrawingCache();
        // getDrawingCache can return null, for instance for a view of zero size; then no overlay
        // is added.
        Bitmap bitmap = srcView.getDrawingCache();
        if (bitmap == null){
            Log.e("GuassBlurHelper", "guass blur failed, cause cannot get drawing cache.");
            return;
        }

        // Blurring a quarter-size copy cuts the pixel count sixteenfold, so 1920x1080 becomes
        // 480x270. The ImageView scales the result back up, which softens it further.
        Bitmap destBitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/4,bitmap.getHeight()/4,false);
        Bitmap blurredBitmap = Bitmap.createBitmap(destBitmap);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(
                rs, Element.U8_4(rs));

        Allocation allIn = Allocation.createFromBitmap(rs, destBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, blurredBitmap);

        // ScriptIntrinsicBlur accepts radii up to 25; 15 on the quarter-size image spreads over
        // roughly 60 pixels of the full-size view.
        intrinsicBlur.setRadius(15.f);
        intrinsicBlur.setInput(allIn);
        intrinsicBlur.forEach(allOut);

        // The RenderScript objects are created on each call and destroyed right after the copy;
        // none are kept between calls.
        allOut.copyTo(blurredBitmap);
        allIn.destroy();
        allOut.destroy();
        intrinsicBlur.destroy();
        rs.destroy();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), blurredBitmap);
        imageView.setImageDrawable(bitmapDrawable);

        // Reusing the source's layout params gives the overlay the same size as the blurred view.
        contentView.addView(imageView, srcView.getLayoutParams());
        srcView.setDrawingCacheEnabled(false);
    }

    /**
     * Removes at most one overlay per call. blurView adds a new overlay each time it runs, so two
     * blurs need two removals.
     */
    public static void removeBlurView(ViewGroup contentView) {
        if (contentView != null) {
            View bluredView = contentView.findViewById(ViewIds.guass_blur_view_id);
            if(bluredView != null) {
                contentView.removeView(bluredView);
            }
        }
    }
}
