/*
 * Interface through which the template engine gets drawables. loadImage is the asynchronous path,
 * with success and fail callbacks. createDrawable and applyTextData are optional hooks whose
 * defaults do nothing.
 */
package app.alvenia.adapter;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Loads the images of the templates: exactly one of success (with the drawable) or fail is called
 * for a load. A factory that can make a drawable at once from the text of an element (a url)
 * returns it from createDrawable; by default none is made there and the image is loaded.
 */
public interface DrawableFactory {

    void loadImage(String url, Function1<? super Drawable, Unit> success, Function0<Unit> fail);

    default Drawable createDrawable(String text) {
        return null;
    }

    /**
     * Hears the image data ({"value": url}) of an element that reports it, with the size it is
     * shown at; by default nothing is done with it.
     */
    default void applyTextData(JSONObject data, int width, int height) {
    }
}
