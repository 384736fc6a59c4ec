/*
 * Acts on the parent verification dialog: cancelling only logs, while success switches the
 * validation page into setting a new lock.
 */
package app.child.settings.listeners;

import android.view.View;

import app.core.log.LogFacade;
import child.lock.dialog.ChildLockDialog;

import BaseCore.StringIds;

import com.youku.child.tv.app.activity.manager.ValidateLockActivity;

public class ValidateLockParentListener implements ChildLockDialog.ChildLockCallback {

    public final ValidateLockActivity activity;

    public ValidateLockParentListener(ValidateLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LogFacade.debug("ValidateLockActivity", "Resetting cancel");
    }

    @Override
    public void onSuccess() {
        // Switches to the set-lock title, blocks retries, hides the error tip, disables the reset
        // key, empties the password field and makes the focus root visible.
        LogFacade.info("ValidateLockActivity", "onParentConfirm success!");
        ValidateLockActivity.getTitleView(activity).setText(StringIds.set_lock_title);
        ValidateLockActivity.setRetryBlocked(activity, true);
        ValidateLockActivity.setErrorTipVisible(activity, false);

        activity.setResetKeyEnabled(false);
        ValidateLockActivity.getPasswdEditText(activity).setContentChars(null);
        ValidateLockActivity.getFocusRoot(activity).setVisibility(View.VISIBLE);
    }
}
