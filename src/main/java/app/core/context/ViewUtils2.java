/*
 * Small view helpers: a layered default window background, unwrapping an ItemContext, finding the
 * first selected child of a group, and rendering a view in grayscale.
 */
package app.core.context;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import BaseCore.DrawableRes2;

import com.youku.raptor.framework.model.context.ItemContext;

import java.util.ArrayList;

public class ViewUtils2 {

    /**
     * LayerDrawable draws its layers in list order, so the translucent ColorDrawable is painted
     * over the skin image; its alpha byte is 0xa6 out of 0xff.
     */
    public static void setDefaultBackground(Window window) {
        if (window == null) {
            return;
        }
        ArrayList<Drawable> layers = new ArrayList<Drawable>();
        layers.add(SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_default_img));
        int color = 0xa6112943;
        layers.add(new ColorDrawable(color));
        Drawable[] array = new Drawable[layers.size()];
        layers.toArray(array);
        LayerDrawable layerDrawable = new LayerDrawable(array);
        window.setBackgroundDrawable(layerDrawable);
    }

    /**
     * Other contexts, including null, are returned unchanged.
     */
    public static Context unwrapContext(Context context) {
        if (context instanceof ItemContext) {
            return ((ItemContext) context).getCurrentContext();
        }
        return context;
    }

    /**
     * Returns the first selected child in index order, or null when the group is null, empty or
     * has none selected.
     */
    public static View findSelectedChild(ViewGroup viewGroup) {
        int viewCount;
        View selectedView = null;
        if (viewGroup != null) {
            viewCount = viewGroup.getChildCount();
            View viewAt;
            for (int i = 0; i < viewCount; ++i) {
                viewAt = viewGroup.getChildAt(i);
                if (viewAt.isSelected()) {
                    selectedView = viewAt;
                    break;
                }
            }
        }
        return selectedView;
    }

    public static void makeGrayscale(View view) {
        if (view != null) {
            Paint grayscalePaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 maps every color to gray. Applying the filter through the paint of a
            // hardware layer affects the whole view and its children, and it replaces any layer
            // type set before.
            colorMatrix.setSaturation(0.0F);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            grayscalePaint.setColorFilter(colorMatrixColorFilter);
            view.setLayerType(view.LAYER_TYPE_HARDWARE, grayscalePaint);
        }
    }
}
