package app.child.settings.listeners;

import android.view.View;

import com.youku.child.tv.app.activity.manager.ChildNickSettingActivity;

/**
 * Click listener in the child nickname setting page that triggers the save action.
 */
public class ChildNickClickListener implements View.OnClickListener {

    public final ChildNickSettingActivity activity;

    public ChildNickClickListener(ChildNickSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saving is delegated to the activity; the clicked view is ignored.
        ChildNickSettingActivity.triggerSave(activity);
    }
}
