/*
 * Registers the module's two cashier dialog creators with the shared DialogFactory under fixed
 * tags when the module is created, and unregisters the same tags when it stops. Each creator is
 * given this module object. Both methods use the same constants, so registration and removal stay
 * paired when a tag changes.
 */
package com.youku.business.vip;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.factory.DialogFactory;
import com.youku.tv.service.engine.applicationlike.IApplicationLike;
import com.youku.tv.uiutils.log.Log;

import app.drawable.VipDialogCreatorA;
import app.drawable.VipDialogCreatorB;

/**
 * The VIP business module: on create it registers its cashier dialogs with the dialog factory, so
 * that "dialog://TAG" links open them, and removes them on stop.
 */
@Keep
public class BusinessVIPAppLike implements IApplicationLike {
    public static final String TAG = "BusinessVIPAppLike";
    /** The carousel ("lunbo") cashier dialog: RaptorDialogC. */
    public static final String DIALOG_VIP_NORMAL = "vip_cashier_normal";
    /** The detail page's cashier dialog: RaptorDialogD. */
    public static final String DIALOG_VIP_MESSAGE = "vip_cashier_message";

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        // DIALOG_VIP_NORMAL goes to VipDialogCreatorB and DIALOG_VIP_MESSAGE to VipDialogCreatorA;
        // the letters do not follow the order of the constants.
        DialogFactory.getInstance().registerDialog(DIALOG_VIP_NORMAL, new VipDialogCreatorB(this));
        DialogFactory.getInstance().registerDialog(DIALOG_VIP_MESSAGE, new VipDialogCreatorA(this));
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        DialogFactory.getInstance().unRegisterDialog(DIALOG_VIP_NORMAL);
        DialogFactory.getInstance().unRegisterDialog(DIALOG_VIP_MESSAGE);
    }
}
