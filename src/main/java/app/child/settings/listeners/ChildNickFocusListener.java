package app.child.settings.listeners;

import android.view.View;

import app.core.log.LogFacade;

import com.youku.child.tv.app.activity.manager.ChildNickSettingActivity;

/**
 * Focus listener for the nickname input in ChildNickSettingActivity.
 * Schedules a delayed handler message on focus and updates the edit style.
 */
public class ChildNickFocusListener implements View.OnFocusChangeListener {

    public final ChildNickSettingActivity activity;

    public ChildNickFocusListener(ChildNickSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogFacade.debug(ChildNickSettingActivity.getTag(),
                "onFocusChange hasFocus : " + hasFocus);

        // Message 1002 is posted 500 ms after focus is gained, only then; losing focus does not
        // remove a pending message.
        if (hasFocus) {
            ChildNickSettingActivity.getHandler(activity).sendEmptyMessageDelayed(1002, 500);
        }
        // The edit style is updated on both gain and loss of focus.
        ChildNickSettingActivity.setEditStyle(activity, hasFocus);
    }
}
