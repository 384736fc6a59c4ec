/*
 * Base for the QR payment panels: each subclass names a layout, and the constructor inflates it
 * into this frame and looks up the children by id. bindData fills those children from a QrDTO,
 * shows and starts the scan view, and starts loading the top banner image. showQrCode sets the
 * generated code bitmap separately. unbindData cancels the image request, clears the code image
 * and texts, and hides and stops the scan view. A child missing from a layout is null, and each
 * method checks for that before using it.
 */
package com.youku.business.cashier.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.AppDrawables;
import app.res2.ViewIds;
import app.cashier.util.CashierUtils;

import com.youku.business.cashier.model.base.QrDTO;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

public abstract class QrView extends FrameLayout {

    public ImageView mQrTopIv;
    public ImageView mQrIv;

    public QrScanView mQrScanView;

    public TextView mTitleTv;
    public TextView mPricePrefixTv;
    public TextView mPriceTv;
    public TextView mPriceSuffixTv;

    public TextView mSubtitleTv;

    public TextView mCouponTipTv;

    /**
     * Handle for the banner load, kept so unbindData can cancel it; each bind with a non-empty top
     * picture replaces it.
     */
    public Ticket mTopTicket;

    public QrView(@NonNull Context context) {
        this(context, null);
    }

    public QrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QrView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        // getLayoutId runs while the superclass constructor is still executing, so subclass
        // implementations must not rely on their own instance fields.
        inflate(context, getLayoutId(), this);

        mQrTopIv = (ImageView) findViewById(ViewIds.qr_top_image);
        mQrIv = (ImageView) findViewById(ViewIds.qr_img);
        // A lookup returns null when the subclass layout has no view with that id.
        mQrScanView = (QrScanView) findViewById(ViewIds.qr_scan_view);
        mTitleTv = (TextView) findViewById(ViewIds.qr_title);
        mPricePrefixTv = (TextView) findViewById(ViewIds.qr_price_prefix);
        mPriceTv = (TextView) findViewById(ViewIds.qr_price);
        mPriceSuffixTv = (TextView) findViewById(ViewIds.qr_price_suffix);
        mSubtitleTv = (TextView) findViewById(ViewIds.qr_subtitle);
        mCouponTipTv = (TextView) findViewById(ViewIds.qr_coupon_tip);

        // Lets children draw beyond this frame's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void bindData(QrDTO qrDTO) {
        // A null or invalid DTO leaves the view exactly as it was, including its visibility.
        if (qrDTO == null || !qrDTO.isValid()) {
            return;
        }

        setVisibility(View.VISIBLE);
        if (mQrScanView != null) {
            mQrScanView.setVisibility(View.VISIBLE);
            // startScan does nothing until the scan view has been laid out; that first layout
            // starts the animation on its own.
            mQrScanView.startScan();
        }

        // load qr banner image only when it is not empty
        if (!TextUtils.isEmpty(qrDTO.qrTopPic) && mQrTopIv != null) {
            // The placeholder shows while loading; with an empty picture, the previous ticket and
            // image are left untouched.
            mTopTicket = ImageLoader.create().load(qrDTO.qrTopPic)
                .placeholder(AppDrawables.vip_qrcode_cartoon_bg).into(mQrTopIv).start();
        }


        if (TextUtils.isEmpty(qrDTO.title)) {
            // Writes the default title into the caller's DTO, so the title stays on that object
            // after binding.
            qrDTO.title = "支付宝扫码支付";
        }
        // An empty value hides its TextView instead of showing blank text; CashierUtils formats
        // the price first.
        bindTextView(qrDTO.title, mTitleTv);
        bindTextView(qrDTO.subtitle, mSubtitleTv);
        bindTextView(qrDTO.prefixUnit, mPricePrefixTv);
        bindTextView(CashierUtils.formatPriceString(qrDTO.price), mPriceTv);
        bindTextView(qrDTO.suffixUnit, mPriceSuffixTv);
        bindTextView(qrDTO.tips, mCouponTipTv);
    }

    private void bindTextView(String text, TextView mPriceTv) {
        // Allows for layouts that lack this view.
        if (mPriceTv == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            mPriceTv.setVisibility(View.GONE);
        } else {
            mPriceTv.setVisibility(View.VISIBLE);
            mPriceTv.setText(text);
        }
    }

    public void showQrCode(Bitmap qrCodeBitmap) {
        // A null bitmap keeps whatever image is already shown.
        if (qrCodeBitmap != null && mQrIv != null) {
            mQrIv.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * Clears the texts but leaves each TextView's visibility as bindData set it; the next bindData
     * sets visibility again for every bound field.
     */
    public void unbindData() {
        if (mTopTicket != null) {
            mTopTicket.cancel();
        }
        if (mQrIv != null) {
            mQrIv.setImageDrawable(null);
        }
        if (mQrScanView != null) {
            mQrScanView.setVisibility(View.GONE);
            mQrScanView.stopScan();
        }
        if (mTitleTv != null) {
            mTitleTv.setText("");
        }
        if (mSubtitleTv != null) {
            mSubtitleTv.setText("");
        }
        if (mPricePrefixTv != null) {
            mPricePrefixTv.setText("");
        }
        if (mPriceTv != null) {
            mPriceTv.setText("");
        }
        if (mPriceSuffixTv != null) {
            mPriceSuffixTv.setText("");
        }
        if (mCouponTipTv != null) {
            mCouponTipTv.setText("");
        }
    }
}
