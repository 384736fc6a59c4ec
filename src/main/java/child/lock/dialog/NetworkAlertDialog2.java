/*
 * Keeps one network error alert in a static field so callers can show, query and hide it without
 * holding a reference. showDialog dismisses any current alert before building a new one, and both
 * showDialog and hide log exceptions instead of throwing.
 */
package child.lock.dialog;

import android.app.Dialog;
import android.content.Context;

import BaseCore.DrawableRes2;
import BaseCore.StringIds;

import app.core.log.LogFacade;

import com.youku.uikit.widget.alertDialog.AlertDialog;

public final class NetworkAlertDialog2 {

  public static Dialog dialog;

  public static void show(Context context) {
    showDialog(context, true);
  }

  public static boolean isShowing() {
    // False when no alert has been created or after hide cleared it.
    return (dialog != null) ? dialog.isShowing() : false;
  }

  public static void showDialog(Context context, boolean showSetting) {
    hide();

    try {
      SettingsClickListener settingsListener = new SettingsClickListener(context);

      AlertDialog.Builder builder = new AlertDialog.Builder(context);

      builder.setIcon(DrawableRes2.child_icon_network_error);
      builder.setTitle(StringIds.child_network_dialog_title);
      builder.setMessage(StringIds.child_network_dialog_msg);

      // With showSetting, the button opens system settings through SettingsClickListener;
      // otherwise it is a plain confirm button with no listener.
      if (showSetting) {
        builder.setPositiveButton(StringIds.btn_setting, settingsListener);
      } else {
        builder.setPositiveButton(StringIds.confirm, null);
      }

      dialog = builder.create();

      if (dialog != null) {
        dialog.show();
      }
    } catch (Exception e) {
      LogFacade.warn("NetworkAlertDialog", "showDialog", e);
    }
  }

  public static void hide() {
    try {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    } catch (Exception e) {
      LogFacade.warn("NetworkAlertDialog", "hideDialog", e);
    }
  }
}
