/*
 * Receives the result of loading a shopping popup image and, on success, builds and shows the
 * native float dialog. The controller, event, position and URL arrive through the constructor.
 * onImageReady sizes a PopupView from the image, binds it to a PopupItem and a MessageTime, and
 * wraps it in a DoubleKeyDialog stored on the controller. It then shows the dialog with the
 * event's duration as the timeout and reports an exposure. A dismiss listener built from this
 * object handles cleanup, and a failed load dismisses the popup at once.
 */
package app.message.ui.popup.weex.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.message.entity.MessageTime;
import app.passport.dialog.DoubleKeyDialog;
import app.message.util.LayoutParamsCreater;
import app.message.util.PopupSizeUtil;
import app.message.util.PushPopLogger;
import popup.event.FilmPopupEvent;
import popup.event.ShoppingPopupEvent;
import app.message.config.MessageUtReporter;

import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.view.PopupView;
import com.youku.message.ui.weex.dialog.WXFloatDialogController;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.utils.ResUtils;

public class FloatImageCallback implements ImageUser {

    public final WXFloatDialogController controller;
    public final FilmPopupEvent eventInfo;
    public final int position;
    public final String imageUrl;

    /**
     * Must be an Activity, because it is cast to one when the dialog is created.
     */
    public final Context context;

    public FloatImageCallback(WXFloatDialogController controller, FilmPopupEvent eventInfo, int position, String imageUrl, Context context) {
        this.controller = controller;
        this.eventInfo = eventInfo;
        this.position = position;
        this.imageUrl = imageUrl;
        this.context = context;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // A null drawable is only logged, and the popup is neither shown nor dismissed here.
        if(drawable == null) {
            PushPopLogger.logError("WXFloatDialogController", "showNativeFloatView loadImage bitmap is null or recycle");
            return;
        }
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "showNativeFloatView preload pic success! pos = " + position + " url = "
                    + imageUrl);
        }
        try {
            // The intrinsic size is divided by 1.5 and then converted to pixels, so an intrinsic
            // width of 300 gives 200 dp, which is 300 px at density 1.5.
            int iw = PopupSizeUtil.dpToPx(drawable.getIntrinsicWidth() / 1.5F, ResUtils.getResources());
            int ih = PopupSizeUtil.dpToPx(drawable.getIntrinsicHeight() / 1.5F, ResUtils.getResources());
            // A live bitmap's pixel size replaces that estimate.
            if(drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if(bitmap != null && !bitmap.isRecycled()) {
                    iw = bitmap.getWidth();
                    ih = bitmap.getHeight();
                }
            }
            PopupView anyFrameView = new PopupView(context);
            anyFrameView.setAdLayoutParams(LayoutParamsCreater.createFixedLayoutParams(context, iw, ih, position));
            anyFrameView.setContentUrl(imageUrl);
            anyFrameView.setPosition(2);
            // The cast assumes a shopping event. Any exception while building or showing, this one
            // included, is caught below and printed, and then no dialog appears.
            PopupItem popupItem = WXFloatDialogController.buildPopupItemFor(controller, (ShoppingPopupEvent) eventInfo);
            MessageTime messageTime = new MessageTime();
            messageTime.showSubBizType = "shopping";
            messageTime.showBizType = "shopping";
            messageTime.pushId = eventInfo.getItemId();
            anyFrameView.setDataItem(messageTime, popupItem);
            WXFloatDialogController.setDialog(controller, new DoubleKeyDialog((Activity) context, anyFrameView));

            // Already in milliseconds, since the event multiplies seconds by 1000.
            int durationTims = eventInfo.getShowDuration();
            if (DebugConfig.DEBUG) {
                PushPopLogger.logDebug("WXFloatDialogController", "durationTims value = " + durationTims);
            }
            WXFloatDialogController.getPlayInfo(controller).setTimeout((long) durationTims);
            WXFloatDialogController.getPlayInfo(controller).show();
            // The listener is set after show, and dismissal clears the controller's play info.
            WXFloatDialogController.getPlayInfo(controller).setOnDismissListener(new FloatDialogDismissListener(this));
            MessageUtReporter.reportExposure(messageTime, popupItem);
            if (DebugConfig.DEBUG) {
                PushPopLogger.logDebug("WXFloatDialogController", "tbs_onExpose, position = " + position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        PushPopLogger.logError("WXFloatDialogController", "showNativeFloatView preload pic failed! pos = ");
        WXFloatDialogController.dismissPopup(controller, eventInfo);
    }
}
