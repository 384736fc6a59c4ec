/*
 * Handles a click on the QR code only when no valid code is shown and no load is running, acting
 * on the dialog's errorState.
 */
package child.lock.dialog;

import android.view.View;

import app.core.context.AppContext;
import app.core.log.LogFacade;

public class ScanClickListener implements View.OnClickListener {

  public final ChildLockDialog dialog;

  public ScanClickListener(ChildLockDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (!dialog.qrCodeValid && !dialog.loading) {
      if (1 == dialog.errorState) {
        // 二维码加载失败，重新加载
        dialog.loadQrCode();
      } else if (dialog.errorState == 0) {
        // 网络异常，打开设置
        try {
          AppContext.openSettings(dialog.getContext());
          // failCount is reset only after settings opened, so a later QR error starts counting
          // again from zero.
          dialog.failCount = 0;
        } catch (Exception e) {
          LogFacade.warn("ParentConfirmDialog", "showDialog, onClick", e);
        }
      }
    }
  }
}
