/*
 * Image-load callback for the buy fragment. When the image arrives, it becomes the target view's
 * background, and the activity's pay root background is set to the transparent drawable.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.bitmap.ImageUser;
import app.res4.DrawableIds2;
import app.res4.ResourceIds;

public class ImageBackgroundListener implements ImageUser {
     public final SingleQrCodeBuyFragment owner;

     public final View view;

     public ImageBackgroundListener(SingleQrCodeBuyFragment tryGetAttr, View view) {
          this.owner = tryGetAttr;
          this.view = view;
     }

     @Override
     public void onImageReady(Drawable drawable) {
          view.setBackgroundDrawable(drawable);
          try {
               // The lookup and reset are best-effort: a missing activity or root view skips the
               // reset, and exceptions are swallowed after the target background is already set.
               Activity activity = Fragment.getActivity(owner);
               View findViewById = activity == null ? null : activity.findViewById(ResourceIds.vip_pay_root);
               if (findViewById != null) {
                    findViewById.setBackgroundResource(DrawableIds2.transparent_drawable);
               }
          } catch (Exception e) {
          }
     }

     /**
      * A failed load changes nothing, so both backgrounds keep what they had.
      */
     @Override
     public void onLoadFail(Exception exc, Drawable drawable) {
     }
}
