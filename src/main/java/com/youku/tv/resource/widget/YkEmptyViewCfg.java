/*
 * Describes an empty-state screen, built by chained setters or from three presets: a load error
 * with a retry button, and two image-only states whose title the caller sets. Text given as a
 * resource id is resolved at once through getString, so an id that can't be read stores null. The
 * image is held either as a resource id or as a drawable, and each setter clears the other.
 * getImgDrawable turns the id into a drawable on first use and caches it.
 */
package com.youku.tv.resource.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.youku.raptor.framework.resource.ResourceKit;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

import app.res2.StringIds;
import app.res4.EmptyStateRes;

/**
 * What a YKEmptyView shows: an image, a title, a subtitle, a button and an extra line. Each part
 * left empty is hidden. The setters return the config so calls can be chained.
 */
public class YkEmptyViewCfg {

    /**
     * Button style used by the error preset; any other style name can be set through setBtnStyle.
     */
    public static final String BTN_STYLE_DEFAULT = "button_large_alpha10";

    /** true: 整页的大尺寸，false: 小窗口的小尺寸 */
    public boolean mNormalSize = true;
    /**
     * 0 means no resource image; getImgDrawable then returns mImgDrawable as it is.
     */
    public int mImgResId;
    /**
     * Either set directly or filled and cached by getImgDrawable from mImgResId.
     */
    public Drawable mImgDrawable;
    public String mTitle;
    public String mSubTitle;
    public String mBtnStyle;
    public String mBtnText;
    public View.OnClickListener mBtnClickListener;
    public String mExtra;

    /**
     * 加载失败: 错误图、标题、副标题与重试按钮
     */
    public static YkEmptyViewCfg createDefaultErrCg(boolean normalSize) {
        return new YkEmptyViewCfg()
                .setNormalSize(normalSize)
                .setImg(EmptyStateRes.yk_empty_error)
                .setTitle(StringIds.yk_empty_err_title)
                .setSubTitle(StringIds.yk_empty_err_subtitle)
                .setBtnStyle(BTN_STYLE_DEFAULT)
                .setBtnText(StringIds.yk_empty_err_btn);
    }

    /**
     * 没有内容: 只有空状态图，标题由调用方设置
     */
    public static YkEmptyViewCfg createDefaultNothingCfg() {
        return new YkEmptyViewCfg().setImg(EmptyStateRes.yk_empty_nothing);
    }

    /**
     * 没有券: 只有无券图，标题由调用方设置
     */
    public static YkEmptyViewCfg createDefaultNoCoupenCfg() {
        return new YkEmptyViewCfg().setImg(EmptyStateRes.yk_empty_nocoupen);
    }

    public YkEmptyViewCfg setNormalSize(boolean normalSize) {
        mNormalSize = normalSize;
        return this;
    }

    public YkEmptyViewCfg setImg(int resId) {
        mImgResId = resId;
        // Clearing the drawable makes getImgDrawable load the new id instead of returning a
        // drawable cached from the old one.
        mImgDrawable = null;
        return this;
    }

    public YkEmptyViewCfg setImg(Drawable drawable) {
        mImgDrawable = drawable;
        // Dropping the id stops getImgDrawable from replacing this drawable; a null drawable here
        // leaves no image at all.
        mImgResId = 0;
        return this;
    }

    /**
     * An image from the net: the current image stays until the url's image is loaded, which the
     * view then shows on its next layout.
     */
    public YkEmptyViewCfg setImg(String url) {
        // An empty url starts no load and leaves the image unchanged; with a url, the method
        // returns before the load finishes.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.create().load(url).into(new ImageUser() {
                @Override
                public void onImageReady(Drawable drawable) {
                    // A null result is ignored; a real one goes through setImg(Drawable), which
                    // also clears the resource id.
                    if (drawable != null) {
                        setImg(drawable);
                    }
                }

                @Override
                public void onLoadFail(Exception e, Drawable drawable) {
                    // The current image stays.
                }
            }).start();
        }
        return this;
    }

    public Drawable getImgDrawable() {
        // Loads only when nothing is cached and an id is set; if loading throws, the field stays
        // null and the next call tries again.
        if (mImgDrawable == null && mImgResId != 0) {
            try {
                mImgDrawable = ResourceKit.getGlobalInstance().getDrawable(mImgResId);
            } catch (Exception e) {
                mImgDrawable = null;
            }
        }
        return mImgDrawable;
    }

    public YkEmptyViewCfg setTitle(String title) {
        mTitle = title;
        return this;
    }

    public YkEmptyViewCfg setTitle(int resId) {
        return setTitle(getString(resId));
    }

    public YkEmptyViewCfg setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        return this;
    }

    public YkEmptyViewCfg setSubTitle(int resId) {
        return setSubTitle(getString(resId));
    }

    public YkEmptyViewCfg setBtnStyle(String btnStyle) {
        mBtnStyle = btnStyle;
        return this;
    }

    public YkEmptyViewCfg setBtnText(String btnText) {
        mBtnText = btnText;
        return this;
    }

    public YkEmptyViewCfg setBtnText(int resId) {
        return setBtnText(getString(resId));
    }

    public YkEmptyViewCfg setExtra(String extra) {
        mExtra = extra;
        return this;
    }

    public YkEmptyViewCfg setBtnClickListener(View.OnClickListener listener) {
        mBtnClickListener = listener;
        return this;
    }

    /**
     * Resolves through the global ResourceKit; any exception gives null, so a text setter called
     * with an unreadable id stores null for that part.
     */
    public static String getString(int resId) {
        try {
            return ResourceKit.getGlobalInstance().getString(resId);
        } catch (Exception e) {
            return null;
        }
    }
}
