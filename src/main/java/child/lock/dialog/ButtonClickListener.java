/*
 * Reports a fixed true or false result to the owning ChildDialog's callback when a button is
 * clicked; the dialog is not dismissed here.
 */
package child.lock.dialog;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

  public final ChildDialog dialog;

  public final boolean result;

  public ButtonClickListener(ChildDialog dialog, boolean result) {
    this.dialog = dialog;
    this.result = result;
  }

  @Override
  public void onClick(View v) {
    if (dialog.callback != null) {
      dialog.callback.onResult(result);
    }
  }
}
