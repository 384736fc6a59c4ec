/*
 * Receives the result of an image load for the catalog title icon. A successful load shows the
 * loaded drawable. A failure ignores the supplied drawable and shows the bundled VIP filter icon
 * instead.
 */
package app.tv.catalog.page.handlers;

import android.graphics.drawable.Drawable;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.yunos.tv.bitmap.ImageUser;
import app.res.drawable3.DrawableRes2;

public class CatalogImageUser implements ImageUser {

    public final CatalogListActivity activity;

    public CatalogImageUser(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        activity.titleIcon.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        activity.titleIcon.setImageResource(DrawableRes2.icon_filter_vip);
    }
}
