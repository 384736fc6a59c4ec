/*
 * Shows the outcome of a nickname save. Success shows a fixed success message and closes the
 * nickname page. Failure shows the error text passed in and leaves the page open.
 */
package app.child.settings.listeners;

import android.widget.Toast;

import BaseCore.StringIds;

/**
 * Runnable that displays a toast with the save result and finishes
 * the activity on success.
 */
public class NickSaveResultTask implements Runnable {

    public final NickSaveCallback host;
    public final boolean success;
    public final String message;

    public NickSaveResultTask(NickSaveCallback host, boolean success, String message) {
        this.host = host;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        if (success) {
            Toast.makeText(host.activity, StringIds.edu_parent_kidsinfo_setting_success,
                    Toast.LENGTH_SHORT).show();
            host.activity.finish();
        } else {
            Toast.makeText(host.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
