package app.child.settings.listeners;

import android.view.View;
import android.widget.TextView;

import com.youku.child.tv.app.activity.manager.DialogActivity;
import com.youku.uikit.utils.ViewUtil;

/**
 * Focus change listener for DialogActivity buttons.
 * Toggles bold text on the focused dialog button.
 */
public class DialogFocusListener implements View.OnFocusChangeListener {

    public final DialogActivity activity;

    public DialogFocusListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views that are not TextViews are skipped, since bold text only applies to them.
        if (v instanceof TextView) {
            ViewUtil.enableBoldText((TextView) v, hasFocus);
        }
    }
}
