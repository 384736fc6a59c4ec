/*
 * Handles the main font download: on success it makes the downloaded file the default font in
 * FontsManager and, for a debug font, also replaces the system fonts with it; errors are ignored.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import app.font2.FontModel2;
import app.font2.FontReplacer;
import app.font2.FontsManager;

public final class TypefaceDownloadCallback implements FontsManager.Callback2 {
    public final String debugFontName;
    public final Context context;
    public final FontModel2 fontModel;

    public TypefaceDownloadCallback(String debugFontName,
                                    Context context,
                                    FontModel2 fontModel) {
        this.debugFontName = debugFontName;
        this.context = context;
        this.fontModel = fontModel;
    }

    @Override
    public void onSuccess() {
        // System fonts are replaced only when FontInitJob passed a debug font name, which it does
        // only in DEBUG builds.
        if (!TextUtils.isEmpty(debugFontName)) {
            Typeface typeface = FontsManager.getInstance(context).getTypeface(fontModel.fileName);
            FontReplacer.replaceSystemFonts(context, typeface);
        }
        // Runs on every successful download, debug font or not.
        FontsManager.getInstance(context).setDefaultFontName(fontModel.fileName);
        Log.i("FontInitJob", "download typeface success");
    }

    @Override
    public void onError(Exception err) {

    }
}
