/*
 * Applies the dialog's button focus styling to whichever view reports the focus change, and logs
 * each change in debug builds.
 */
package app.autoboot;

import android.util.Log;
import android.view.View;

import com.youku.tv.uiutils.DebugConfig;

public class TextButtonFocusListener implements View.OnFocusChangeListener {

    public final AppExitServerDialog dialog;

    public TextButtonFocusListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (DebugConfig.DEBUG) {
            Log.d("AppExitServerDialog", "textButtonFocusChangedListener=" + hasFocus);
        }
        AppExitServerDialog.applyButtonFocus(this.dialog, v, hasFocus);
    }
}
