/*
 * Callback for the dialog's title icon: a non-null drawable is set on the title icon view, while a
 * failure only logs and leaves the icon as it was.
 */
package app.autoboot;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.yunos.tv.bitmap.ImageUser;

public class ServerIconListener implements ImageUser {

    public final AppExitServerDialog dialog;

    public ServerIconListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onImageReady(Drawable bitmap) {
        Log.d("AppExitServerDialog", "load icon pic success!");
        if (bitmap != null) {
            AppExitServerDialog.getTitleIcon(this.dialog).setImageDrawable(bitmap);
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        Log.e("AppExitServerDialog", "load icon pic failed!");
    }
}
