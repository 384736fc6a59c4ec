package app.babyinfo2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.youku.child.tv.babyinfo.ui.BabyInfoEditDialog;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.factory.DialogCreator;
import com.youku.raptor.framework.model.interfaces.IDialog;

/**
 * BabyInfo dialog creator, should be registered to DialogFactory firstly to show this dialog
 */

public final class BabyInfoDialogCreator extends DialogCreator {

    @Override
    public IDialog createDialog(RaptorContext raptorContext) {
        // The dialog receives the host page name for reporting and a flag asking for a
        // Gaussian-blurred background.
        BabyInfoEditDialog dialog = new BabyInfoEditDialog();
        //set the pageName for reporting.
        Bundle bundle = new Bundle();
        bundle.putString(ReportUtils.PAGE_NAME_KEY, BabyInfoDialogHelper.getPageName(raptorContext));
        bundle.putBoolean("need_guass_blur_host", true);//需要高斯模糊背景
        dialog.setArguments(bundle);

        // The RaptorContext's context must be a FragmentActivity, or this cast fails.
        dialog.setHost((FragmentActivity) raptorContext.getContext());
        return dialog;
    }
}
