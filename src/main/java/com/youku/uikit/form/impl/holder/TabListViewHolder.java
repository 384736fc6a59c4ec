/*
 * Tab-bar row that adds a one-shot animated image on top of the base icon-or-text row.
 * checkAnimation starts the animation when the node's pending animation matches the update type.
 * startGifAnimation pins the row size, hides the icon and title, and shows either a preloaded
 * drawable or a freshly loaded one. showGifDrawable schedules resetRunnable after the configured
 * duration, and resetRunnable hides the animation and restores the icon or text. An actual
 * focus-state change or an unbind cancels the pending reset and hides the animation at once.
 */
package com.youku.uikit.form.impl.holder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.android.mws.provider.font.FontModelProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ETabNode;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

/**
 * 标签列表视图样式<br>
 */
public class TabListViewHolder extends BaseListViewHolder {
    public ImageView gifImgView;
    /**
     * True from startGifAnimation until hideGif. It blocks a second start and is what isAnimating
     * reports.
     */
    public boolean animating;

    public final void showGifDrawable(Drawable drawable) {
        // A drawable that arrives after hideGif has run is dropped, so a late load cannot reappear
        // on the row.
        if (drawable != null && animating) {
            gifImgView.setImageDrawable(drawable);

            // Removing the callback before posting keeps at most one reset pending.
            mRaptorContext.getWeakHandler().removeCallbacks(resetRunnable);
            mRaptorContext.getWeakHandler().postDelayed(resetRunnable, UIKitConfig.VALUE_TAB_FLASH_ANIM_DURATION);
        }
    }

    public final void hideGif() {
        // Does nothing when no animation is running, so unbindData and updateFocusState can call
        // it freely.
        if (!animating) {
            return;
        }

        animating = false;

        gifImgView.setImageDrawable(null);
        gifImgView.setVisibility(View.GONE);

        if (itemView.getLayoutParams() != null) {
            // Restores wrap-content width and a 32 dp height, undoing the fixed width that was set
            // when the animation started.
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.getLayoutParams().height = mRaptorContext.getResourceKit().dpToPixel(32);
            itemView.requestLayout();
        }
    }

    public TabListViewHolder(RaptorContext raptorContext, View itemView) {
        super(raptorContext, itemView);

        gifImgView = (ImageView) itemView.findViewById(R.id.tabItemGif);
    }

    public final void startGifAnimation() {
        if (UIKitConfig.isDebugMode()) {
            Log.d("TabListViewHolder", "doGifAnimation: node = " + mNode);
        }

        if (null != mNode && !TextUtils.isEmpty(mNode.animationPic)) {
            if (animating) {
                return;
            }

            animating = true;
            mImgView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            gifImgView.setVisibility(View.VISIBLE);

            // Fixes the width to the current measured width so the animated image does not resize
            // the row. This step is skipped while the row is not yet laid out and its width is
            // still 0.
            if (null != itemView && itemView.getLayoutParams() != null && itemView.getWidth() > 0) {
                itemView.getLayoutParams().width = itemView.getWidth();
                itemView.getLayoutParams().height = mRaptorContext.getResourceKit().dpToPixel(32);
                itemView.requestLayout();
            }

            if (mNode.tabNodeAnim != null && mNode.tabNodeAnim.animDrawable != null) {
                showGifDrawable(mNode.tabNodeAnim.animDrawable);
                // The preloaded drawable is used once and then cleared so a later start does not
                // reuse it.
                mNode.tabNodeAnim.animDrawable = null;
            } else {
                ImageLoader.create(mRaptorContext.getContext())
                        .load(mNode.animationPic)
                        .into(new ImageUser() {
                            @Override
                            public void onImageReady(Drawable drawable) {
                                showGifDrawable(drawable);
                            }

                            @Override
                            public void onLoadFail(Exception e, Drawable drawable) {
                                // When the load fails, the row immediately goes back to its icon
                                // or text.
                                hideGif();
                                if (!updateIconFocusState()) {
                                    updateTextFocusState();
                                }
                            }
                        })
                        .start();
            }
        }
    }

    public void checkAnimation(TypeDef.NodeUpdateType updateType) {
        if (mNode != null && mNode.tabNodeAnim != null && mNode.tabNodeAnim.triggerType == updateType) {
            // Only animType 1 starts an animation. The pending animation is cleared whenever the
            // trigger matches, whatever its type, so it fires at most once.
            if (mNode.tabNodeAnim.animType == 1) {
                startGifAnimation();
            }

            mNode.tabNodeAnim = null;
        }
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        if (null != mNode && null != mTextView) {
            // The typeface is applied only when the provider returns one. Otherwise the row keeps
            // its current typeface, which may come from a previously bound node.
            Typeface typeface = FontModelProxy.getProxy().getTypeface(mNode.titleTypeFace);
            if (typeface != null) {
                mTextView.setTypeface(typeface);
            }
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();

        mRaptorContext.getWeakHandler().removeCallbacks(resetRunnable);
        hideGif();
    }

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            hideGif();
            if (!updateIconFocusState()) {
                updateTextFocusState();
            }
        }
    };

    @Override
    public void updateFocusState(boolean force) {
        if (force || mFocusStateChanged) {
            // Runs only on a forced update or a real state change, so repeated calls with nothing
            // changed leave a running animation alone.
            super.updateFocusState(force);

            mRaptorContext.getWeakHandler().removeCallbacks(resetRunnable);
            hideGif();
        }
    }
}
