package app.alvenia.adapter;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Loads the images of the templates: exactly one of success (with the drawable) or fail is called
 * for a load.
 */
public interface DrawableFactory {

    void loadImage(String url, Function1<? super Drawable, Unit> success, Function0<Unit> fail);
}
