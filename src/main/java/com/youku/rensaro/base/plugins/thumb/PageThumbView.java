/*
 * Image view that shows one page thumbnail through a loader. setPageNo tags the view with the page
 * number and, if a loader has been set, asks it to load that page into this view. If no loader is
 * set beforehand, setPageNo only sets the tag.
 */
package com.youku.rensaro.base.plugins.thumb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import pb.thumb.ThumbImageLoader;

public class PageThumbView extends ImageView {
    public ThumbImageLoader mThumbLoader;

    public PageThumbView(Context context) {
        super(context);
    }

    public PageThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPageNo(int pageNo) {
        setTag(pageNo);
        if (mThumbLoader != null) {
            mThumbLoader.loadInto(pageNo, this);
        }
    }

    public void setThumbLoader(ThumbImageLoader mThumbLoader, int columnCount) {
        this.mThumbLoader = mThumbLoader;
        // A column count of zero or less leaves the loader's scale unchanged.
        if (this.mThumbLoader != null && columnCount > 0) {
            this.mThumbLoader.setScale(columnCount);
        }
    }

    public void setThumbLoader(ThumbImageLoader mThumbLoader) {
        // Unlike the two-argument form, this never changes the loader's scale.
        this.mThumbLoader = mThumbLoader;
    }
}
