/*
 * Serves typefaces through the font provider interface: the default and named fonts come from
 * FontsManager, and the Akrobat bold face is loaded from the APK assets. init stores the context
 * and runs FontInitJob on the calling thread before returning.
 */
package app.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import app.font2.FontsManager;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.font.FontModel;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

public class FontModelProviderImpl implements FontModel {
    public Context context;
    public Typeface akrobatTypeface;

    public final Context getContext() {
        // Until init sets a context, the OneService application context is used.
        if (context == null) {
            return OneService.getAppCxt();
        } else {
            return context;
        }
    }

    @Override
    public Typeface getAkrobatTypeface() {
        // Loaded lazily and kept; a failed load leaves it null, so the next call tries again.
        if (akrobatTypeface == null) {
            try {
                AssetManager mgr = getContext().getAssets();
                akrobatTypeface = Typeface.createFromAsset(mgr, "fonts/akrobat_bold.ttf");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return akrobatTypeface;
    }

    @Override
    public Typeface getDefaultTypeface() {
        return FontsManager.getInstance(getContext()).getCurrentTypeface();
    }

    @Override
    public Typeface getTypeface(String s) {
        return FontsManager.getInstance(getContext()).getTypeface(s);
    }

    @Override
    public Typeface getTypeface(int i) {
        // Type 1 is the default font, 2 is Akrobat, and any other value gets null.
        if (i == 1) {
            return getDefaultTypeface();
        } else if (i == 2) {
            return getAkrobatTypeface();
        } else {
            return null;
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;

        if (DebugConfig.DEBUG) {
            Log.v("FontModelProviderImpl", "Init Start");
        }

        // FontInitJob works on the LegoApp context, not on the one passed in here.
        new FontInitJob().run();

        if (DebugConfig.DEBUG) {
            Log.v("FontModelProviderImpl", "Init end");
        }
    }
}
