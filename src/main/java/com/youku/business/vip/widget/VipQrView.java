/*
 * Binds an EVipQr to child views found by id after inflation, in two steps: bindData shows the
 * texts and the logo, and showQrCode sets the code bitmap and tells the listener. unbindData
 * clears them and, after setNeedRefreshBtn(true), uncovers a refresh mask whose click reaches the
 * listener's onRefresh. Any child may be missing from the layout, so each use checks it for null.
 */
package com.youku.business.vip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ViewIds;

import com.youku.business.vip.entity.EVipQr;
import com.yunos.tv.bitmap.ImageLoader;

/**
 * The QR block of the member pages, laid out by the page: the code image, its centre logo, a
 * title and subtitle, and a mask that offers a refresh.
 */
public class VipQrView extends FrameLayout implements View.OnClickListener {

    /**
     * Told when the user asks for a new code, and when a new code is shown.
     */
    public interface OnQrChangedListener {
        void onRefresh();

        void onQrChanged();
    }

    public ImageView qrImage;
    public ImageView logoImage;
    public View refreshMask;
    public TextView titleView;
    public TextView subtitleView;
    public boolean needRefreshBtn;
    public OnQrChangedListener onQrChangedListener;

    public VipQrView(Context context) {
        super(context);
    }

    public VipQrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipQrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The children are looked up only here, so they stay null when the view is built in code
        // instead of inflated.
        super.onFinishInflate();
        qrImage = (ImageView) findViewById(ViewIds.vip_qr_img);
        logoImage = (ImageView) findViewById(ViewIds.vip_qr_logo);
        refreshMask = findViewById(ViewIds.vip_qr_mask);
        titleView = (TextView) findViewById(ViewIds.vip_qr_title);
        subtitleView = (TextView) findViewById(ViewIds.vip_qr_subtitle);
        if (refreshMask != null) {
            refreshMask.setOnClickListener(this);
            // The mask starts hidden; in this class only unbindData shows it again.
            refreshMask.setVisibility(View.GONE);
        }
    }

    /**
     * With a refresh button, the mask over the code can be focused and clicked for a new code.
     */
    public void setNeedRefreshBtn(boolean needRefreshBtn) {
        // unbindData reads this flag later, so it has to be set before unbinding to take effect
        // there.
        this.needRefreshBtn = needRefreshBtn;
        if (refreshMask != null) {
            // Focusability follows the flag at once, even while the mask is hidden.
            refreshMask.setFocusable(needRefreshBtn);
        }
    }

    public void setOnQrChangedListener(OnQrChangedListener listener) {
        this.onQrChangedListener = listener;
    }

    /**
     * Shows the texts and logo of a valid code; the code image comes with showQrCode.
     */
    public void bindData(EVipQr qr) {
        // A null or invalid code leaves the view exactly as it was, visibility included.
        if (qr == null || !qr.isValid()) {
            return;
        }
        setVisibility(View.VISIBLE);
        bindText(titleView, qr.getTitle());
        // When the subtitle is empty, the guide text takes its place.
        bindText(subtitleView, !TextUtils.isEmpty(qr.getSubtitle()) ? qr.getSubtitle() : qr.getGuideText());
        if (logoImage != null) {
            if (TextUtils.isEmpty(qr.getCenterIcon())) {
                logoImage.setVisibility(View.GONE);
            } else {
                logoImage.setVisibility(View.VISIBLE);
                ImageLoader.create(getContext()).load(qr.getCenterIcon()).into(logoImage).start();
            }
        }
        // Binding hides the mask again, undoing an earlier unbindData.
        if (refreshMask != null) {
            refreshMask.setVisibility(View.GONE);
        }
    }

    public void showQrCode(Bitmap bitmap) {
        // A null bitmap is ignored: the old code stays and the listener is not told.
        if (bitmap == null || qrImage == null) {
            return;
        }
        qrImage.setImageBitmap(bitmap);
        if (onQrChangedListener != null) {
            onQrChangedListener.onQrChanged();
        }
    }

    /**
     * Clears the code; with a refresh button the mask shows, so a new code can be asked for.
     */
    public void unbindData() {
        // Unlike the texts, logoImage is left as it is.
        if (qrImage != null) {
            qrImage.setImageDrawable(null);
        }
        bindText(titleView, null);
        bindText(subtitleView, null);
        if (refreshMask != null) {
            refreshMask.setVisibility(needRefreshBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only mask clicks count, and only when a listener is set. A mask that is GONE gets no
        // clicks, so refresh works only after unbindData has shown it.
        if (v == refreshMask && onQrChangedListener != null) {
            onQrChangedListener.onRefresh();
        }
    }

    /**
     * Empty text hides the view, so passing null both clears the view and hides it.
     */
    private static void bindText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
