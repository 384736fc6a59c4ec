/*
 * Shows an image and a title, inflated from a layout into this row. The buttonType attribute picks
 * which XML attributes seed the fields: a local resource id or a remote URL with a placeholder.
 * onAttachedToWindow pushes the stored fields into the child views, and the setters update the
 * children straight away. Local resource ids are turned into URL strings through ImageUrlUtils, so
 * both kinds go through the image view's URL loading.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.resource.ids.StyleableRes;
import lib.image.loader.util.ImageUrlUtils;

import com.youku.child.tv.app.image.KImageView;
import com.yunos.tv.common.utils.DisplayUtil;

public class PageTopButton extends LinearLayout {

    /**
     * Values compared against the buttonType attribute and held in mType to choose the image
     * layout.
     */
    public static final int TYPE_LOCAL_IMAGE = 1;
    public static final int TYPE_REMOTE_IMAGE = 2;

    public TypedArray mTypedArray;
    public KImageView mImage;
    public TextView mTitle;
    public int mType = TYPE_LOCAL_IMAGE;

    public int mImageResourceId;
    public int mPlaceHolderId;
    public String mImageUrl;
    public String mTextContent;
    /**
     * Only applied in updateViewData, and only when mType is TYPE_REMOTE_IMAGE and the value is
     * positive.
     */
    public int mRadius;

    public PageTopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageTopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inflated children are attached to this view, which lets the findViewById calls below
        // find them.
        com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context), Layout2.page_title_part_button, this);
        mImage = (KImageView) findViewById(ResourceIds.ivImage);
        mTitle = (TextView) findViewById(ResourceIds.tvTitle);

        if (attrs != null) {
            mTypedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.PageTopButton);
            int resourceId;
            String url;

            // The buttonType value only decides which attributes are read here; mType itself
            // changes only through setType.
            int mode = mTypedArray.getInt(StyleableRes.PageTopButton_buttonType, TYPE_LOCAL_IMAGE);

            if (mode == TYPE_LOCAL_IMAGE) {
                resourceId = mTypedArray.getResourceId(StyleableRes.PageTopButton_titleImageId, 0);
                // An id of 0 means the attribute is absent, so the fields stay unset.
                if (resourceId > 0) {
                    mImageResourceId = resourceId;
                    mImageUrl = ImageUrlUtils.getImageUrl(mImageResourceId);
                }

            } else if (mode == TYPE_REMOTE_IMAGE) {
                resourceId = mTypedArray.getResourceId(StyleableRes.PageTopButton_titleImagePlaceHolder, 0);
                if (resourceId > 0) {
                    mPlaceHolderId = resourceId;
                }

                url = mTypedArray.getString(StyleableRes.PageTopButton_titleImageUrl);
                if (!TextUtils.isEmpty(url)) {
                    mImageUrl = url;
                }
            }

            String text = mTypedArray.getString(StyleableRes.PageTopButton_titleText);
            if (!TextUtils.isEmpty(text)) {
                mTextContent = text;
            }

            // The array is recycled after reading, so it must not be read again.
            mTypedArray.recycle();
        }
    }

    /**
     * Local mode uses a 40dp square with no side margins; remote mode uses a 30dp square with 6dp
     * margins on both sides.
     */
    private void updateImageLayout() {
        LinearLayout.LayoutParams params = (LayoutParams) mImage.getLayoutParams();

        if (mType == TYPE_LOCAL_IMAGE) {
            params.width = DisplayUtil.dip2px(this.getContext(), 40);
            params.height = DisplayUtil.dip2px(this.getContext(), 40);

            params.leftMargin = params.rightMargin = 0;

        } else if (mType == TYPE_REMOTE_IMAGE) {
            params.width = DisplayUtil.dip2px(this.getContext(), 30);
            params.height = DisplayUtil.dip2px(this.getContext(), 30);

            params.leftMargin = params.rightMargin = DisplayUtil.dip2px(this.getContext(), 6);
        }

        mImage.setLayoutParams(params);
    }

    /**
     * The layout is set first, and the placeholder before the URL, so it is in place when loading
     * starts. A stored URL wins over the resource id.
     */
    private void updateViewData() {
        this.updateImageLayout();

        if (mPlaceHolderId > 0) {
            mImage.setPlaceHolderResId(mPlaceHolderId);
        }

        if (!TextUtils.isEmpty(mImageUrl)) {
            mImage.setImageUrl(mImageUrl);
        } else if (mImageResourceId > 0) {
            mImage.setImageUrl(ImageUrlUtils.getImageUrl(mImageResourceId));
        }

        if (!TextUtils.isEmpty(mTextContent)) {
            mTitle.setText(mTextContent);
        }

        // A radius set after attachment is only applied on the next attach.
        if (mType == TYPE_REMOTE_IMAGE) {
            if (mRadius > 0) {
                mImage.setCornerRadius(mRadius);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.updateViewData();
    }

    /**
     * 设置本地图片
     */
    public void setImageResourceId(int resourceId) {
        mImageResourceId = resourceId;
        mImageUrl = ImageUrlUtils.getImageUrl(resourceId);
        mImage.setImageUrl(mImageUrl);
    }

    /**
     * 设置远程图片
     */
    public void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            mImageUrl = imageUrl;
        } else if (mImageResourceId > 0) {
            mImageUrl = ImageUrlUtils.getImageUrl(mImageResourceId);
        }
        mImage.setImageUrl(mImageUrl);
    }

    /**
     * 设置占位图
     *
     * @param placeHolderId 本地占位图
     */
    public void setPlaceHolderId(int placeHolderId) {
        mPlaceHolderId = placeHolderId;
        mImage.setPlaceHolderResId(mPlaceHolderId);
    }

    /**
     * 填充控件类型
     */
    public void setType(int mode) {
        mType = mode;
        updateImageLayout();
    }

    /**
     * 圆角裁切
     */
    public void setRadius(int radius) {
        if (mType == TYPE_REMOTE_IMAGE) {
            mRadius = radius;
        }
    }

    /**
     * 设置标题文字
     */
    public void setTextContent(String text) {
        mTextContent = text;
        mTitle.setText(mTextContent);
    }
}
