/*
 * Receives the short-link response for ChildLockDialog, stores it and turns its link into a QR
 * bitmap sized by a dimension resource. Every outcome ends in showQrCode. A failed request, null
 * data, an empty link or a WriterException leaves the bitmap null, which the dialog shows as a QR
 * error.
 */
package child.lock.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.youku.child.tv.base.entity.ChildLockShortChainDTO;
import com.youku.child.tv.base.mtop.MtopException;

import BaseCore.Dimens;
import app.core.context.SkinResources;
import app.tools.ImageLoader2;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import app.exception.ExceptionHandler;

public class ShortChainCallback extends MtopRequestCallback<ChildLockShortChainDTO> {

  public final ChildLockDialog dialog;

  public ShortChainCallback(ChildLockDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResult(boolean success, ChildLockShortChainDTO data,
                MtopTask<ChildLockShortChainDTO> task, MtopException exception) {
    // Cleared first so that a click can retry whatever the outcome.
    dialog.loading = false;
    Bitmap bitmap = null;
    if (success && data != null) {
      dialog.shortChain = data;
      if (!TextUtils.isEmpty(data.shortChain)) {
        try {
          int size = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_336);
          bitmap = ImageLoader2.createQrCode(data.shortChain, size);
        } catch (WriterException e) {
          ExceptionHandler.handle(e);
        }
      }
    }
    dialog.showQrCode(bitmap);
  }
}
