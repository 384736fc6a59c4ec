/*
 * Builds a Resources that shares the given object's assets, display metrics and configuration, but
 * sends drawable, color and color-state-list lookups by id to SkinResources so skinned values are
 * returned instead of the packaged ones.
 */
package app.context;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import app.core.context.SkinResources;

public class ResourcesWrapper extends Resources {

    public ResourcesWrapper(Resources resources) {
        // Lookups not overridden below, including other getDrawable overloads, resolve through the
        // parent Resources using these copied values.
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return SkinResources.getDrawable(id);
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        return SkinResources.getColor(id);
    }

    @NonNull
    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        return SkinResources.getColorStateList(id);
    }
}
