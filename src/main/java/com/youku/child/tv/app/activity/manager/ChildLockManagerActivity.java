/*
 * Presents two buttons for the child lock and keeps them in step with ChildModeStatus. The set
 * button's click goes to ChildLockResetClickListener and the remove button's to
 * ChildLockClickListener. The static helpers take the activity as an argument and read or write
 * its fields directly. onResume calls refreshLockButtons every time the page comes back. Only one
 * confirmDialog is held, so it can be replaced or dismissed along with the page.
 */
package com.youku.child.tv.app.activity.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import app.child.settings.listeners.ChildLockClickListener;
import app.child.settings.listeners.ChildLockCloseCallback;
import app.child.settings.listeners.ChildLockResetClickListener;
import app.childmode.ChildModeStatus;
import child.lock.dialog.ChildDialog;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.router.ARouter;

/**
 * 童锁管理: sets or changes the child lock password through the lock validation page, and removes
 * the lock after a confirmation. The remove button only shows while a password is set.
 */
@ARouter(path = "childlock_manager")
public class ChildLockManagerActivity extends ChildBaseActivity {

    public Button setButton;
    public Button removeButton;
    public ChildDialog confirmDialog;

    /** Shows set or modify, and the remove button, after the current lock state. */
    public static void refreshLockButtons(ChildLockManagerActivity activity) {
        boolean hasPassword = ChildModeStatus.getInstance().hasChildLockPassword();
        activity.setButton.setText(hasPassword ? StringIds.child_lock_modify : StringIds.child_lock_open);
        activity.removeButton.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        // A GONE view that holds focus would leave the page with no focused button, so focus moves
        // to the set button.
        if (!hasPassword && activity.removeButton.hasFocus()) {
            activity.setButton.requestFocus();
        }
    }

    /**
     * Asks before the lock is removed; the negative answer removes it (see
     * ChildLockCloseCallback), and focus starts on keeping it.
     */
    public static void openRemoveConfirm(ChildLockManagerActivity activity) {
        Bundle args = new Bundle();
        args.putString(ChildDialog.ALERT_MESSAGE_KEY, activity.getString(StringIds.child_lock_tip));
        // Positive carries the cancel label and negative the remove label, so
        // ALERT_FOCUS_ON_POSITIVE puts the default on cancel.
        args.putString(ChildDialog.ALERT_POSITIVE_BUTTON_KEY, activity.getString(StringIds.cancel));
        args.putString(ChildDialog.ALERT_NEGATIVE_BUTTON_KEY, activity.getString(StringIds.child_lock_remove));
        args.putBoolean(ChildDialog.ALERT_FOCUS_ON_POSITIVE, true);
        // Any dialog still held is dismissed before a new one takes its place, so at most one is
        // open.
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
        // The callback is built with this activity, so the answer acts on this screen.
        activity.confirmDialog = new ChildDialog(activity, args, new ChildLockCloseCallback(activity));
        activity.confirmDialog.show();
    }

    /**
     * Gives the held dialog, which is null before the first confirmation.
     */
    public static ChildDialog getConfirmDialog(ChildLockManagerActivity activity) {
        return activity.confirmDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_child_lock_manager);
        setButton = (Button) findViewById(ResourceIds.child_lock_set_btn);
        removeButton = (Button) findViewById(ResourceIds.child_lock_remove_btn);
        // Both buttons must exist in the layout. A missing id leaves a null here, and setting the
        // listener throws.
        setButton.setOnClickListener(new ChildLockResetClickListener(this));
        removeButton.setOnClickListener(new ChildLockClickListener(this));
        setButton.requestFocus();
    }

    /** The lock may have been set or changed on the validation page. */
    @Override
    public void onResume() {
        super.onResume();
        refreshLockButtons(this);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity goes, so its window is not left
        // tied to a destroyed activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "childlock_manager";
    }
}
