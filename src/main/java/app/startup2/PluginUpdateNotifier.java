/*
 * Shows an update dialog that cannot be cancelled, whose button label counts down for ten seconds
 * before the process is killed. A receiver registered at run time listens for the
 * agile_plugin_force_update broadcast, checks that it names this app's package, and opens the
 * dialog over the current activity. The countdown ticks on a daemon Timer thread, but its
 * CountdownTask only sends messages to an UpdateCountdownHandler bound to the main looper, so the
 * label changes and the kill happen on the UI thread.
 */
package app.startup2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.youku.uikit.widget.alertDialog.AlertDialog;

import java.util.Timer;

import app.startup.AppLaunchState;

public class PluginUpdateNotifier {

    public static void showUpdateNote(final Activity activity, String updateNote) {
        showUpdateDialog(activity, updateNote);
    }

    public static void showUpdateDialog(Activity activity, String msg) {
        // Daemon timer, so its thread does not keep the process alive by itself.
        final Timer timer = new Timer(true);
        TextView textView = new TextView(activity);
        textView.setText(msg);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("检测到更新")
                .setCancelable(false)
                .setView(textView)
                .setMessage(msg).setPositiveButton("10秒后将重启进程", null)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // The handler overwrites this positive button's label on every tick.
        TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Handler handler = new UpdateCountdownHandler(Looper.getMainLooper(), button, activity);
        // The first tick comes after 1 s and then one every second: the labels read 9 down to 1,
        // and the tenth tick, at about 10 s, sends 0, which kills the process.
        timer.schedule(new CountdownTask(handler), 1000L, 1000L);
    }

    public static void registerForceUpdateReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("agile_plugin_force_update");
        // From Android 13 (API 33) a receiver registered at run time must declare its export
        // state; RECEIVER_NOT_EXPORTED lets it receive only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new ForceUpdateReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ForceUpdateReceiver(), intentFilter);
        }
    }

    static class ForceUpdateReceiver extends BroadcastReceiver {

        public ForceUpdateReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Log.e("PluginBroadcast", "receiver plugin force update broadcast.");
            try {
                String action = intent.getAction();
                if (action != null && action.equals("agile_plugin_force_update")) {
                    String packageName = intent.getStringExtra("package_name");
                    // Only a broadcast that names this app's package shows the dialog; a missing
                    // extra gives null, which never equals the package name.
                    if (context.getPackageName().equals(packageName)) {
                        String updateNote = intent.getStringExtra("update_note");
                        // The current activity from AppLaunchState is cast to Activity; any
                        // exception on the way, including a failed cast, is printed and ignored.
                        PluginUpdateNotifier.showUpdateNote((Activity) AppLaunchState.getCurrentActivity(), updateNote);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
