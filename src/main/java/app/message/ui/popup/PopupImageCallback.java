/*
 * Receives the result of loading the popup image and turns it into a shown dialog. It sizes a
 * PopupView from the image and wraps it in an OttMessageDialog stored on the controller. It then
 * shows the dialog with a timeout, deletes the message, saves the show time and reports exposure.
 * A load failure, a null image or any exception while building reports a show failure and resets
 * controller state. Dismissal goes to a PopupDismissListener that holds this callback.
 */
package app.message.ui.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.tv.home.FlyPigeonManager;
import app.message.config.MessageUtReporter;
import app.message.config.OttMessageManager;
import message.popup.time.MessageTimeUtils;
import app.passport.dialog.OttMessageDialog;
import app.exit.data.ExitCodes;
import app.message.util.LayoutParamsCreater;
import app.message.util.PopupSizeUtil;
import app.message.util.PushPopLogger;

import com.youku.message.ui.view.PopupView;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.utils.ResUtils;

import java.util.List;

public class PopupImageCallback implements ImageUser {
    public final OttMessageUiController controller;
    
    public PopupImageCallback(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onImageReady(Drawable bitmap) {
        // A null drawable reports code105, the same code as a build exception, and resets without
        // building a dialog.
        if (bitmap == null) {
            MessageUtReporter.reportShowFail(
                OttMessageUiController.getCurrentMessage(this.controller),
                OttMessageUiController.getMessageItem(this.controller),
                ExitCodes.code105
            );
            PushPopLogger.logError("OttMessageUIController", "loadImage bitmap is null or recycle");
            OttMessageUiController.resetState(this.controller);
            return;
        }
        
        PushPopLogger.logDebug("OttMessageUIController", "preload pic success! pos = ");
        try {
            // The fallback size divides the intrinsic size by 1.5 and converts the result as dip.
            // For example, a 300x150 intrinsic image gives dipToPx(200) by dipToPx(100).
            int width = PopupSizeUtil.dipToPx(bitmap.getIntrinsicWidth() / 1.5f, ResUtils.getResources());
            int height = PopupSizeUtil.dipToPx(bitmap.getIntrinsicHeight() / 1.5f, ResUtils.getResources());
            // A usable bitmap replaces the fallback with its pixel size. A missing or recycled
            // bitmap keeps the fallback, so no recycled bitmap is ever read.
            if (bitmap instanceof BitmapDrawable) {
                Bitmap bitmapPopup = ((BitmapDrawable)bitmap).getBitmap();
                if (bitmapPopup != null && !bitmapPopup.isRecycled()) {
                    width = bitmapPopup.getWidth();
                    height = bitmapPopup.getHeight();
                }
            }
            
            FlyPigeonManager.setBubbleList((List)null);
            // The view and the dialog both use the controller's current activity, and the layout
            // params fix width by height at the item's position.
            PopupView adView = new PopupView(this.controller.getCurrentActivity());
            adView.setAdLayoutParams(LayoutParamsCreater.createFixedLayoutParams(
                this.controller.getCurrentActivity(),
                width,
                height,
                OttMessageUiController.getMessageItem(this.controller).position
            ));
            adView.setBackgroundMaskUrl(OttMessageUiController.getMessageItem(this.controller).backgroudMask);
            adView.setContentUrl(OttMessageUiController.getMessageItem(this.controller).pic);
            adView.setDataItem(
                OttMessageUiController.getCurrentMessage(this.controller),
                OttMessageUiController.getMessageItem(this.controller)
            );
            adView.setPosition(OttMessageUiController.getMessageItem(this.controller).position);
            OttMessageUiController.setDialog(this.controller,
                new OttMessageDialog(this.controller.getCurrentActivity(), adView)
            );
            // The item duration is multiplied by 1000 before it is passed as the timeout; for
            // example, 5 becomes 5000.
            OttMessageUiController.getDialog(this.controller).setTimeout(
                OttMessageUiController.getMessageItem(this.controller).duration * 1000
            );
            OttMessageUiController.getDialog(this.controller).setMessageItem(
                OttMessageUiController.getCurrentMessage(this.controller)
            );
            OttMessageUiController.getDialog(this.controller).showDialog();
            OttMessageUiController.getDialog(this.controller).setDismissListener(
                new PopupDismissListener(this)
            );
            // Deleting the message, saving the show time and reporting exposure happen only when
            // building and showing raised no exception.
            OttMessageManager.getInstance().deleteMessage(
                OttMessageUiController.getCurrentMessage(this.controller)
            );
            MessageTimeUtils.saveDialogShowTime(MessageTimeUtils.getCurrentTime());
            MessageUtReporter.reportExposure(
                OttMessageUiController.getCurrentMessage(this.controller),
                OttMessageUiController.getMessageItem(this.controller)
            );
            Log.d("OttMessageUIController", "tbs_onExpose, position =");
        } catch(Exception e) {
            // Any exception reports code105 and resets, including one from a null item or
            // activity. Steps already done, such as a shown dialog, are not undone here.
            e.printStackTrace();
            MessageUtReporter.reportShowFail(
                OttMessageUiController.getCurrentMessage(this.controller),
                OttMessageUiController.getMessageItem(this.controller),
                ExitCodes.code105
            );
            OttMessageUiController.resetState(this.controller);
        }
    }
    
    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        // Load failures report code102, unlike the code105 used for a null image, and then reset
        // state.
        PushPopLogger.logError("OttMessageUIController", "preload pic failed! pos = ");
        OttMessageUiController.isDialogOrSideShowing(this.controller);
        MessageUtReporter.reportShowFail(
            OttMessageUiController.getCurrentMessage(this.controller),
            OttMessageUiController.getMessageItem(this.controller),
            ExitCodes.code102
        );
        OttMessageUiController.resetState(this.controller);
    }
}
