/*
 * Image-load callback for the half-screen cashier: a ready drawable becomes the background of the
 * layout returned by CashierHalfView.getHalfLayout for the owning view, and a failed load changes
 * nothing.
 */
package app.cashier.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yunos.tv.bitmap.ImageUser;

/**
 * 加载半层收银台背景
 */
public class BackgroundImageUser implements ImageUser {
    public final CashierHalfView owner;

    public BackgroundImageUser(CashierHalfView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageReady(Drawable resource) {
        View layout = CashierHalfView.getHalfLayout(owner);
        layout.setBackgroundDrawable(resource);
    }

    @Override
    public void onLoadFail(Exception e, Drawable errorDrawable) {

    }
}
