/*
 * Receives the loaded image for the side float message view. It sizes the view from the image, has
 * the controller build it through initMsgView, and sets the image as its background. A null image,
 * a load failure or an exception while building reports a show failure and resets the controller.
 * Unlike PopupImageCallback, it builds no dialog and deletes no message.
 */
package app.message.ui.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.message.config.MessageUtReporter;
import app.exit.data.ExitCodes;
import app.message.util.PopupSizeUtil;
import app.message.util.PushPopLogger;

import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.utils.ResUtils;

public class PopupImageLoader implements ImageUser {
    public final OttMessageUiController controller;
    
    public PopupImageLoader(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onImageReady(Drawable bitmap) {
        // A null drawable reports code105 and resets state without building the view.
        if (bitmap == null) {
            MessageUtReporter.reportShowFail(
                OttMessageUiController.getCurrentMessage(this.controller),
                OttMessageUiController.getMessageItem(this.controller),
                ExitCodes.code105
            );
            PushPopLogger.logError("OttMessageUIController", "loadImage bitmap is null or recycle");
            OttMessageUiController.resetState(this.controller);
        } else {
            PushPopLogger.logDebug("OttMessageUIController", "preload pic success! pos = ");
            try {
                // Same sizing as the dialog popup: the intrinsic size divided by 1.5 as dip,
                // replaced by the bitmap's pixel size when that bitmap is usable. For example, a
                // 300x150 intrinsic image gives dipToPx(200) by dipToPx(100).
                int width = PopupSizeUtil.dipToPx(bitmap.getIntrinsicWidth() / 1.5f, ResUtils.getResources());
                int height = PopupSizeUtil.dipToPx(bitmap.getIntrinsicHeight() / 1.5f, ResUtils.getResources());
                if (bitmap instanceof BitmapDrawable) {
                    Bitmap bitmapPopup = ((BitmapDrawable)bitmap).getBitmap();
                    if (bitmapPopup != null && !bitmapPopup.isRecycled()) {
                        width = bitmapPopup.getWidth();
                        height = bitmapPopup.getHeight();
                    }
                }
                
                OttMessageUiController.initMsgView(this.controller, width, height);
                // If initMsgView leaves no side view, the background is not set, and nothing else
                // reports a failure.
                if (OttMessageUiController.getSideFloatView(this.controller) != null) {
                    OttMessageUiController.getSideFloatView(this.controller).setBgImage(bitmap);
                }
                Log.d("OttMessageUIController", "tbs_onExpose, position =");
            } catch(Exception e) {
                // Any exception reports code105 and resets state.
                e.printStackTrace();
                MessageUtReporter.reportShowFail(
                    OttMessageUiController.getCurrentMessage(this.controller),
                    OttMessageUiController.getMessageItem(this.controller),
                    ExitCodes.code105
                );
                OttMessageUiController.resetState(this.controller);
            }
        }
    }
    
    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {
        // Load failures report code102 and then reset state.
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
