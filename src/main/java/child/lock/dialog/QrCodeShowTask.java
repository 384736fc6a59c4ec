/*
 * Runs on the main thread to apply a fetched QR bitmap. A bitmap replaces the placeholder, marks
 * the code valid and schedules the first state poll after 500 ms; null counts as a QR failure.
 */
package child.lock.dialog;

import android.graphics.Bitmap;

import app.core.thread.ThreadUtils;

public class QrCodeShowTask implements Runnable {

  public final ChildLockDialog dialog;
  public final Bitmap bitmap;

  public QrCodeShowTask(ChildLockDialog dialog, Bitmap bitmap) {
    this.dialog = dialog;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    if (bitmap != null) {
      dialog.qrCodeView.setImageBitmap(bitmap);
      dialog.hideFloatingInfo();
      dialog.qrCodeValid = true;
      ThreadUtils.removeMainCallbacks(dialog.refreshTask);
      ThreadUtils.postToMainDelayed(dialog.refreshTask, 500);
    } else {
      dialog.showQrError();
    }
  }
}
