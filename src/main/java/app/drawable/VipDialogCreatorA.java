/*
 * Supplies a DialogCreator whose createDialog returns a new RaptorDialogD built from the given
 * RaptorContext on every call. The BusinessVIPAppLike taken by the constructor is kept in a field
 * that createDialog does not read.
 */
package app.drawable;

import app.video.business.vip.ui.dialog.RaptorDialogD;

import com.youku.business.vip.BusinessVIPAppLike;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.factory.DialogCreator;
import com.youku.raptor.framework.model.interfaces.IDialog;

public class VipDialogCreatorA extends DialogCreator {
    public final BusinessVIPAppLike appLike;


    public VipDialogCreatorA(BusinessVIPAppLike businessVIPAppLike) {
        this.appLike = businessVIPAppLike;
    }

    @Override
    public IDialog createDialog(RaptorContext context) {
        return new RaptorDialogD(context);
    }
}
