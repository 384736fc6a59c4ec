/*
 * Click handler that opens the dialog's actionUrl through ActivityJumperUtils, using the dialog's
 * context and stored TBSInfo; it leaves the dialog open.
 */
package vip.kqb;

import android.view.View;

import com.yunos.tv.utils.ActivityJumperUtils;

public class JumpClickListener implements View.OnClickListener {

    public final KqbQrDialog dialog;

    public JumpClickListener(KqbQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityJumperUtils.startActivityByUri(dialog.getContext(), dialog.actionUrl, KqbQrDialog.getTbsInfo(dialog), false);
    }
}
