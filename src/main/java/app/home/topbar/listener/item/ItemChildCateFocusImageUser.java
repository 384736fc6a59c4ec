/*
 * When the focus image loads, stores it on the category item both as its focus drawable and
 * wrapped in a static focus selector. Failures are ignored, leaving any earlier values in place.
 */
package app.home.topbar.listener.item;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.youku.child.tv.home.widget.item.ItemChildCate;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.yunos.tv.bitmap.ImageUser;

public class ItemChildCateFocusImageUser implements ImageUser {

    public final ItemChildCate cate;

    public ItemChildCateFocusImageUser(ItemChildCate cate) {
        this.cate = cate;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // The cast requires a BitmapDrawable. Any other drawable type throws ClassCastException
        // before the selector is set.
        cate.mFocusDrawable = (BitmapDrawable)drawable;
        cate.mFocusSelector = new StaticSelector(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        //nothing
    }
}
