/*
 * A RelativeLayout that shows a QR code as its own background, with an operation icon, a text
 * label and a mask layered over it. The three child views are looked up by id in onFinishInflate,
 * so they stay null if the view is built without inflation or the ids are absent, and each method
 * checks for null before touching them. The showPrompt overloads all pass on to the four-flag
 * version, which sets each child's visibility and controls the icon's rotation. disable is the
 * opposite state: it blanks the icon and label and shows the mask.
 */
package com.youku.passport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.R;

public class QrCodeView extends RelativeLayout {
    
    public ImageView mOpIcon;
    
    public TextView mOpText;
    
    public View mMaskBg;
    
    public QrCodeView(Context context) {
        super(context);
    }

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These lookups only work once the layout's children are inflated; before that the fields
        // are null, which every other method allows for.
        mOpIcon = (ImageView) this.findViewById((R.id.passport_ott_op_icon));
        mOpText = (TextView) this.findViewById(R.id.passport_ott_op_text);
        mMaskBg = this.findViewById(R.id.passport_ott_mask);
    }

    /**
     * One flag drives icon, label and mask together; the second argument becomes the animation
     * flag, so a visible icon has any running rotation cleared when it is true.
     */
    public void showPrompt(boolean enable, boolean isClearAnimation) {
        showPrompt(enable, isClearAnimation, enable, enable);
    }

    /**
     * Animation is passed as false, so showing the icon leaves a rotation started by
     * startAnimation running.
     */
    public void showPrompt(boolean enable) {
        showPrompt(enable, false, enable, enable);
    }

    /**
     * When the icon is shown, animation true means clearing its current animation; it never starts
     * one.
     */
    public void showPrompt(boolean icon, boolean animation, boolean text, boolean mask) {
        if (mOpIcon != null) {
            if (icon) {
                mOpIcon.setVisibility(VISIBLE);
                if (animation) {
                    mOpIcon.clearAnimation();
                }
            } else {
                // The animation is cleared before the icon is hidden, so a rotation from
                // startAnimation does not carry on while the icon is gone.
                mOpIcon.clearAnimation();
                mOpIcon.setVisibility(GONE);
            }
        }

        if (mOpText != null) {
            mOpText.setVisibility(text ? VISIBLE : GONE);
        }
        if (mMaskBg != null) {
            mMaskBg.setVisibility(mask ? VISIBLE : GONE);
        }
    }

    public void setIcon(@DrawableRes int iconRes) {
        if (mOpIcon != null) {
            mOpIcon.setImageResource(iconRes);
        }
    }

    public void setIconColorFilter(@ColorRes int color) {
        if (mOpIcon != null) {
            // The argument is a colour resource id, not a colour value; the redirect Resources
            // helper resolves it to the actual colour first.
            mOpIcon.setColorFilter(Resources.getColor(getResources(), color));
        }
    }

    public void setText(@StringRes int resId) {
        if (mOpText != null) {
            mOpText.setText(resId);
        }
    }

    public void startAnimation() {
        if (mOpIcon != null) {
            // A new rotation is loaded on every call; showPrompt with the icon hidden, or with the
            // animation flag set, clears it.
            Animation anim = AnimationUtils
                    .loadAnimation(getContext(), R.anim.passport_ott_rotate_inverse);
            mOpIcon.startAnimation(anim);
        }
    }

    public void setQrCodeBitmapDrawable(BitmapDrawable bitmapDrawable) {
        // A null drawable is ignored, so the previous background stays.
        if (bitmapDrawable != null) {
            setBackgroundDrawable(bitmapDrawable);
        }
    }

    public void setQrCodeBitmap(Bitmap bitmap) {
        // Each call wraps the bitmap in a new BitmapDrawable, and the argument is not checked for
        // null the way setQrCodeBitmapDrawable checks its drawable.
        setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    public void disable() {
        // Only the contents are cleared; the icon and label keep their visibility, and the mask is
        // forced visible over the QR code.
        setEnabled(false);
        if (mOpIcon != null) {
            mOpIcon.setImageDrawable(null);
        }
        if (mOpText != null) {
            mOpText.setText(null);
        }
        if (mMaskBg != null) {
            mMaskBg.setVisibility(VISIBLE);
        }
    }
}
