/*
 * Applies the exit dialog's background once, just before its first draw, using the dialog's
 * context, background image and focus root layout.
 */
package app.autoboot;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.res.drawable2.ColorRes2;
import app.res.drawable2.ViewIds;
import app.message.util.PopupSizeUtil;

import com.yunos.tv.utils.ResUtils;

public class BrokenPicPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final AppExitServerDialog dialog;

    public BrokenPicPreDrawListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public boolean onPreDraw() {
        // The flag is set before the work, so later pre-draw passes skip it even if applying the
        // background threw.
        if (!AppExitServerDialog.getAutoBootFlag(this.dialog)) {
            AppExitServerDialog.setAutoBootFlag(this.dialog, true);
            try {
                PopupSizeUtil.applyBackground(AppExitServerDialog.getDialogContext(this.dialog), AppExitServerDialog.getBackgroundImage(this.dialog), AppExitServerDialog.getFocusRootLayout(this.dialog));
            } catch (Throwable e) {
                e.printStackTrace();
                ((ImageView) this.dialog.findViewById(ViewIds.mask)).setBackgroundColor(ResUtils.getColor(ColorRes2.color_black_90));
            }
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
