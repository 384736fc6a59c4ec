/*
 * Cleans up after the native shopping float dialog closes, then shows a hint toast.
 * FloatImageCallback attaches it, and it reads that callback's controller, event and position. It
 * clears the controller's play info and dismisses the popup for the event. If the controller's
 * context is still reachable, it builds a toast, stores it on the controller and shows it.
 */
package app.message.ui.popup.weex.handler;

import android.content.Context;
import android.content.DialogInterface;

import app.res.drawable2.DrawableIds;
import app.message.util.LayoutParamsCreater;
import app.message.util.PopupSizeUtil;
import app.message.util.PushPopLogger;

import com.youku.message.ui.weex.dialog.WXFloatDialogController;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.DebugConfig;

public class FloatDialogDismissListener implements DialogInterface.OnDismissListener {

    public final FloatImageCallback callback;

    public FloatDialogDismissListener(FloatImageCallback floatImageCallback) {
        callback = floatImageCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WXFloatDialogController.setPlayInfo(callback.controller, null);
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "onDismiss");
        }
        WXFloatDialogController.dismissPopup(callback.controller, callback.eventInfo);

        // The reference may already be empty, and then no toast is shown, although the popup has
        // still been dismissed above.
        Context context = WXFloatDialogController.getContextRef(callback.controller).get();
        if (context != null) {
            if (DebugConfig.DEBUG) {
                PushPopLogger.logDebug("WXFloatDialogController", "onDismiss show youku toast");
            }
            YKToast.YKToastBuilder builder = new YKToast.YKToastBuilder();
            // Toast gravity follows the popup's screen position, with a 40 dp offset on both axes
            // and a menu-key icon between the two text pieces.
            YKToast toast = builder.setContext(context).addText("按菜单").addIcon(DrawableIds.icon_key_menu_tip)
                    .addText("键挑选更多宝贝").setGravity(LayoutParamsCreater.resolveGravity(callback.position, 0))
                    .setXoffset(PopupSizeUtil.dpToPx(40.0F, context.getResources())).setYoffset(PopupSizeUtil.dpToPx(40.0F, context.getResources()))
                    .setDuration(1).setAutoClose(true).setToken("tips_overall").build();
            WXFloatDialogController.setToast(callback.controller, toast);
            WXFloatDialogController.getToast(callback.controller).show();
        }
    }
}
