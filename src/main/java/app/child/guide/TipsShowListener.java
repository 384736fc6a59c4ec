/*
 * Runs when the tip appears. It closes the tip at once if the host is gone or refuses tips.
 * Otherwise it tracks anchor layout, speaks the tip text and arms a 12 s auto-dismiss. It then
 * calls the outside show listener and records an exposure.
 */
package app.child.guide;

import android.content.DialogInterface;

import app.analytics.ut.UtHelper;
import app.core.log.LogFacade;
import app.tts.TtsManager;

public class TipsShowListener implements DialogInterface.OnShowListener {

    public final ChildTipsDialog tipsDialog;

    public TipsShowListener(ChildTipsDialog tipsDialog) {
        this.tipsDialog = tipsDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A null host means release has already run.
        if (ChildTipsDialog.getHost(tipsDialog) == null || !ChildTipsDialog.getHost(tipsDialog).canShowTips()) {
            this.tipsDialog.dismiss();
            return;
        }
        if (ChildTipsDialog.getAnchorView(tipsDialog) != null) {
            ChildTipsDialog.getAnchorView(tipsDialog).addOnLayoutChangeListener(tipsDialog);
        }
        LogFacade.verbose("ChildTipsDialog", "the tips dialog is showing.");
        TtsManager.getInstance().playText(ChildTipsDialog.getTipsTarget(tipsDialog));
        // The handler is null after release, and then no timer is set.
        if(ChildTipsDialog.getHandler(tipsDialog) != null){
            ChildTipsDialog.getHandler(tipsDialog).postDelayed(new TipsDismissRunnable(this), 12000);
        }
        if (ChildTipsDialog.getShowListener(tipsDialog) != null) {
            ChildTipsDialog.getShowListener(tipsDialog).onShow(dialog);
        }
        if (ChildTipsDialog.getHost(tipsDialog) != null) {
            // Time-manager tips report "time"; every other type reports "age".
            String spmCD = ChildTipsDialog.getTipsType(tipsDialog) == ChildTipsDialog.TIPS_TYPE_TIME_MANAGER ? "time" : "age";
            UtHelper.fillShowContentSpm(ChildTipsDialog.getHost(tipsDialog).getPageTrack(), "navigation_pop", spmCD, null);
        }
    }
}
