/*
 * Binds a tab entry (ETabNode) to a list row and restyles the row whenever its selected or
 * list-focused state changes. The row shows either an icon image or a text title. setSelected and
 * setListFocused only record the new state and raise a dirty flag. updateFocusState then applies
 * that state: it tries the icon first and falls back to text styling when no cached icon is ready.
 * Icons are shared by all rows through a static cache keyed by URL. preloadIconImage or
 * asynchronous loads fill that cache, and the load callbacks re-check the row's current node and
 * state before drawing. Subclasses hook in through isAnimating, updateTextFocusState and
 * getCornerRadius.
 */
package com.youku.uikit.form.impl.holder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.ETabNode;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

import java.util.HashMap;
import java.util.List;

/**
 * 列表视图样式基类<br>
 */
public class BaseListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static drawable cache keyed by icon URL, shared by every holder and by preloadIconImage.
     * Entries are added when a load finishes and are never removed here, so each lookup re-checks
     * that the bitmap is non-null and not recycled before using it.
     */
    public static HashMap<String, BitmapDrawable> sTitleIconPics = new HashMap<String, BitmapDrawable>();

    public RaptorContext mRaptorContext;
    public TextView mTextView;
    public ImageView mImgView;
    public ETabNode mNode;
    /**
     * Dirty flag that starts true, so the first updateFocusState after construction applies
     * styling. bindData, setSelected and setListFocused set it; updateFocusState clears it.
     */
    public boolean mFocusStateChanged = true;
    public boolean mIsListFocused = false;
    public boolean mIsSelected = false;

    public BaseListViewHolder(RaptorContext raptorContext, View itemView) {
        super(itemView);

        this.mRaptorContext = raptorContext;

        // Both views are looked up by id, so any layout given to this holder needs tabItemTitle
        // and tabItemIcon.
        mTextView = (TextView) itemView.findViewById(R.id.tabItemTitle);
        mImgView = (ImageView) itemView.findViewById(R.id.tabItemIcon);
    }

    public void bindData(Object data) {
        // Data that is not an ETabNode is ignored and the previously bound node stays in place.
        if (data instanceof ETabNode) {
            mNode = (ETabNode) data;

            // A selected row keeps its current scale. Unselected rows are reset to 1 so that a
            // recycled view does not carry an old scale into its new position.
            if (!mIsSelected) {
                itemView.setScaleX(1);
                itemView.setScaleY(1);
            }

            mTextView.setText(mNode.title == null ? "" : mNode.title);

            // Forces a restyle for the new node even when the selection and focus flags are
            // unchanged, because the icon URLs and title may differ.
            mFocusStateChanged = true;
            updateFocusState(false);
        }
    }

    public int getCornerRadius() {
        // 16 dp converted to pixels for the current screen density; subclasses use it for
        // background corner radii.
        return ResourceKit.dpToPixel(mRaptorContext.getApplicationContext(), 16);
    }

    public ETabNode getData() {
        return mNode;
    }

    public void setSelected(boolean selected) {
        if (mIsSelected != selected) {
            mIsSelected = selected;
            mFocusStateChanged = true;
        }
    }

    public void setListFocused(boolean listFocused) {
        // In touch mode a list never counts as focused, so its rows always get the unfocused
        // style.
        if (null != itemView && itemView.isInTouchMode()) {
            listFocused = false;
        }

        if (this.mIsListFocused != listFocused) {
            this.mIsListFocused = listFocused;
            mFocusStateChanged = true;
        }
    }

    /**
     * Base rows never animate. An override that returns true stops asynchronous icon callbacks
     * from drawing over a running animation.
     */
    public boolean isAnimating() {
        return false;
    }

    public void unbindData() {
        // mNode and mFocusStateChanged are left as they are; the next bindData replaces the node
        // and sets the flag.
        mIsSelected = false;
        mTextView.setText("");
    }

    public void updateFocusState(boolean force) {
        if (force || mFocusStateChanged) {
            mFocusStateChanged = false;

            // The icon path returns true only when a cached icon was shown right away. Otherwise
            // text styling is applied now, and a pending icon load may later replace the text with
            // the image.
            if (!updateIconFocusState()) {
                updateTextFocusState();
            }
        }
    }

    /**
     * Picks one URL by state: selected and focused uses focusPicUrl, selected and unfocused uses
     * selectionPic, unselected uses picUrl. A selected, focused node with an empty focusPicUrl
     * picks nothing, so the method returns false and text is shown. mNode must already be bound.
     */
    public boolean updateIconFocusState() {
        String iconNormalUrl = mNode.picUrl;
        final String iconFocusUrl = mNode.focusPicUrl;
        final String iconSelectedUrl = mNode.selectionPic;
        if (mIsSelected) {
            if (mIsListFocused && (!TextUtils.isEmpty(iconFocusUrl))) {
                // Counts as a cache hit only when the entry exists and its bitmap is present and
                // not recycled; any other case falls through to a fresh load.
                if (sTitleIconPics.containsKey(iconFocusUrl)
                        && sTitleIconPics.get(iconFocusUrl).getBitmap() != null
                        && !sTitleIconPics.get(iconFocusUrl).getBitmap().isRecycled()) {
                    mImgView.setImageDrawable(sTitleIconPics.get(iconFocusUrl));
                    mImgView.setAlpha(1.0f);
                    mImgView.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.GONE);

                    return true;
                } else {
                    // The finished load is cached first. It is drawn only if the row is still
                    // selected, focused and not animating, and still bound to a node with the same
                    // focus URL, because the holder may have been rebound or changed state while
                    // the load ran.
                    ImageLoader.create(mRaptorContext.getContext()).load(iconFocusUrl).into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            sTitleIconPics.put(iconFocusUrl, (BitmapDrawable) drawable);

                            if (mIsSelected && mIsListFocused && !isAnimating()) {
                                if (null != mNode && iconFocusUrl.equals(mNode.focusPicUrl)) {
                                    mImgView.setImageDrawable(sTitleIconPics.get(iconFocusUrl));
                                    mImgView.setAlpha(1.0f);
                                    mImgView.setVisibility(View.VISIBLE);
                                    mTextView.setVisibility(View.GONE);
                                }
                            }
                        }

                        // A failed load leaves the row as it is, showing the text that
                        // updateTextFocusState already styled.
                        @Override
                        public void onLoadFail(Exception e, Drawable drawable) {
                        }
                    }).start();
                }
            } else if ((!mIsListFocused) && (!TextUtils.isEmpty(iconSelectedUrl))) {
                if (sTitleIconPics.containsKey(iconSelectedUrl)
                        && sTitleIconPics.get(iconSelectedUrl).getBitmap() != null
                        && !sTitleIconPics.get(iconSelectedUrl).getBitmap().isRecycled()) {
                    mImgView.setImageDrawable(sTitleIconPics.get(iconSelectedUrl));
                    mImgView.setAlpha(1.0f);
                    mImgView.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.GONE);

                    return true;
                } else {
                    ImageLoader.create(mRaptorContext.getContext()).load(iconSelectedUrl).into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            sTitleIconPics.put(iconSelectedUrl, (BitmapDrawable) drawable);

                            if (mIsSelected && (!mIsListFocused) && !isAnimating()) {
                                if (null != mNode && iconSelectedUrl.equals(mNode.selectionPic)) {
                                    mImgView.setImageDrawable(sTitleIconPics.get(iconSelectedUrl));
                                    mImgView.setAlpha(1.0f);
                                    mImgView.setVisibility(View.VISIBLE);
                                    mTextView.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onLoadFail(Exception e, Drawable drawable) {
                        }
                    }).start();
                }
            }
        } else {
            if (!TextUtils.isEmpty(iconNormalUrl)) {
                if (sTitleIconPics.containsKey(iconNormalUrl)
                        && sTitleIconPics.get(iconNormalUrl).getBitmap() != null
                        && !sTitleIconPics.get(iconNormalUrl).getBitmap().isRecycled()) {
                    mImgView.setImageDrawable(sTitleIconPics.get(iconNormalUrl));
                    mImgView.setVisibility(View.VISIBLE);
                    // Unselected icons are fully opaque while the list has focus and drawn at 0.6
                    // alpha otherwise, which matches the dimmed text color.
                    mImgView.setAlpha(mIsListFocused ? 1.0f : 0.6f);
                    mTextView.setVisibility(View.GONE);

                    return true;
                } else {
                    ImageLoader.create(mRaptorContext.getContext()).load(iconNormalUrl).into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            sTitleIconPics.put(iconNormalUrl, (BitmapDrawable) drawable);

                            // The state may have changed since the load started. The normal icon
                            // is still drawn unless the row is now selected, focused and has a
                            // focus icon, and alpha is adjusted only for unselected rows.
                            if ((!mIsSelected || !mIsListFocused || TextUtils.isEmpty(iconFocusUrl))
                                    && null != mNode && iconNormalUrl.equals(mNode.picUrl) && !isAnimating()) {
                                mImgView.setImageDrawable(sTitleIconPics.get(iconNormalUrl));
                                if (!mIsSelected) {
                                    mImgView.setAlpha(mIsListFocused ? 1.0f : 0.6f);
                                }
                                mImgView.setVisibility(View.VISIBLE);
                                mTextView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadFail(Exception e, Drawable drawable) {
                        }
                    }).start();
                }
            }
        }
        // Also reached when a load has just been started or when no URL applies to the current
        // state.
        return false;
    }

    /**
     * Always returns true. Selected rows get fake-bold text, white while the list is focused and
     * brand blue otherwise. Unselected rows get regular text, white while focused and 60% white
     * otherwise. In both cases the icon view is hidden.
     */
    public boolean updateTextFocusState() {
        if (UIKitConfig.isDebugMode()) {
            Log.d("BaseListViewHolder", "updateTextFocusState, mIsSelected: " + mIsSelected + ", mIsListFocused: " + mIsListFocused + ", title: " + mTextView.getText());
        }

        int colorInfoWhite = ColorTokenUtil.getColorInt("color_primaryInfo_white");
        int colorPrimaryInfoWhite = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 153); // opacity 60%
        int colorBlue = ColorTokenUtil.getColorInt("color_brandBlue_pure");

        boolean isUpdated = true;
        if (mIsSelected) {
            BoldTextStyleUtils.setFakeBoldText(mTextView, true);
            mTextView.setTextColor(mIsListFocused ? colorInfoWhite : colorBlue);
        } else {
            BoldTextStyleUtils.setFakeBoldText(mTextView, false);
            mTextView.setTextColor(mIsListFocused ? colorInfoWhite : colorPrimaryInfoWhite);
        }

        mImgView.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.invalidate();

        return isUpdated;
    }

    /**
     * Starts a load for each non-empty picUrl, focusPicUrl and selectionPic that is not yet
     * cached, so later updateIconFocusState calls find hits. The check sees only finished entries,
     * not loads still in flight. A null or empty list does nothing.
     */
    public static void preloadIconImage(final RaptorContext raptorContext, List<ETabNode> tabNodes) {
        if (tabNodes != null && tabNodes.size() > 0) {
            for (int i = 0; i < tabNodes.size(); i++) {
                final ETabNode node = tabNodes.get(i);
                String[] urls = new String[]{
                        node.picUrl,
                        node.focusPicUrl,
                        node.selectionPic,
                };

                for (int j = 0; j < urls.length; j++) {
                    final String url = urls[j];

                    if (!TextUtils.isEmpty(url) && !sTitleIconPics.containsKey(url)) {
                        ImageLoader.create(raptorContext.getContext())
                                .load(url)
                                .into(new ImageUser() {
                                    @Override
                                    public void onImageReady(Drawable drawable) {
                                        sTitleIconPics.put(url, (BitmapDrawable) drawable);
                                    }

                                    @Override
                                    public void onLoadFail(Exception e, Drawable drawable) {
                                    }
                                })
                                .start();
                    }
                }
            }
        }
    }
}
