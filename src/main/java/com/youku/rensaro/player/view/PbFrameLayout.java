/*
 * Shows one book page. init() loads the page info from the player model, sets the background and
 * tells the turn animator whether a next or previous page exists. Children are added with their
 * PbNode as tag, and onLayout turns each node into margins. onMeasure fits the page into an exact
 * size and applies the resulting offsets as padding. The turn animator sees touches first and may
 * draw the page itself; while it does, onDraw clears mDrawingContent so dispatchDraw skips the
 * children. stop() clears the page, the model and the children.
 */
package com.youku.rensaro.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.reader.highlight.PageLayoutUtils;
import app.book.player.core.listener.PageTurnListener;
import pageview.PageView;
import pageview.turn.NonAnimationTurner;
import pageview.turn.TurnAnimation;
import app.rensaro.base.common.util.ImageUtil;
import app.util3.Logger2;
import app.rensaro.control.PlayerModel;
import c.o.l.c.callback.PlayerController;

import com.youku.pbplayer.core.data.CustomData;
import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.core.data.PbNode;
import com.youku.rensaro.core.helper.BookPageViewHelper;
import com.youku.pbplayer.core.ui.IMultiDpiController;

public class PbFrameLayout extends FrameLayout implements PageView, IMultiDpiController {

    public final static String TAG = "PbFrameLayout";
    // 触摸事件处理类
    public TurnAnimation mTurnPageAnimator;
    /**
     * Chooses the computeScale branch; by default the whole page is fitted inside the view.
     */
    public IMultiDpiController.MultiDpiAdapterType mType = IMultiDpiController.MultiDpiAdapterType.TYPE_SHOW_ALL_CONTENT;
    /**
     * Pixels per page unit, set by computeScale and reset to 1 by stop().
     */
    public float mScale = 1.0f;
    // 画面的偏移
    public int mOffsetX = 0;
    public int mOffsetY = 0;
    /**
     * Set by onDraw each frame; false while the turn animator draws its own bitmaps.
     */
    public boolean mDrawingContent = true;
    public PageInfo mPageInfo;
    public PlayerController mPlayer;
    public PlayerModel mPlayerModel;

    public PbFrameLayout(Context context) {
        super(context);
    }

    public PbFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PbFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fill mode uses the larger ratio and can give a negative offset; otherwise the smaller ratio
     * fits the page. Example: page 1000x500 in an 800x800 area gives ratios 0.8 and 1.6. Fill
     * mode: scale 1.6, offsetX (800-1600)/2 = -400. Fit mode: scale 0.8, offsetY (800-400)/2 =
     * 200.
     */
    private void computeScale(PageInfo page, int areaWidth, int areaHeight) {
        if (mType == IMultiDpiController.MultiDpiAdapterType.TYPE_FILL_VIEW_HOST_CENTER) {
            if ((float) areaWidth / page.size.mWidth < (float) areaHeight / page.size.mHeight) {
                mScale = (float) areaHeight / page.size.mHeight;
                mOffsetY = 0;
                mOffsetX = (int) (areaWidth - page.size.mWidth * mScale) / 2;
            } else {
                mScale = (float) areaWidth / page.size.mWidth;
                mOffsetX = 0;
                mOffsetY = (int) (areaHeight - page.size.mHeight * mScale) / 2;
            }
        } else {
            if ((float) areaWidth / page.size.mWidth < (float) areaHeight / page.size.mHeight) {
                mScale = (float) areaWidth / page.size.mWidth;
                mOffsetX = 0;
                mOffsetY = (int) (areaHeight - page.size.mHeight * mScale) / 2;
            } else {
                mScale = (float) areaHeight / page.size.mHeight;
                mOffsetX = (int) (areaWidth - page.size.mWidth * mScale) / 2;
                mOffsetY = 0;
            }
        }
    }

    /**
     * In fill mode the size is multiplied by mScale, e.g. 800 at scale 0.5 becomes 400;
     * setBackgroundInner only checks the size for being positive.
     */
    private void setBackground(int width, int height) {
        if (mType == IMultiDpiController.MultiDpiAdapterType.TYPE_FILL_VIEW_HOST_CENTER) {
            int w = (int)(width * mScale);
            int h = (int)(height * mScale);
            setBackgroundInner(w, h);
        }
        else {
            setBackgroundInner(width, height);
        }
    }

    private void setBackgroundInner(int width, int height) {
        // Before the first layout the size is 0 and nothing happens; onSizeChanged calls this
        // again once a size is known.
        if (width <= 0 || height <= 0 || mPageInfo == null) {
            return;
        }
        
        PageInfo pageInfo = mPageInfo;

        // Only a page that has a background image and is not optimized loads its bitmap here; a
        // failed load falls back to white.
        if(pageInfo.bgImage != null && !pageInfo.optimized) {
            Bitmap bitmap = ImageUtil.loadBitmap(mPlayerModel.getImagePath(pageInfo.bgImage.path));
            if(bitmap != null){
                setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void addView(View child, PbNode node) {
        // The PbNode tag is what onLayout uses to position the child; a null child or node is
        // ignored.
        if (child == null || node == null) {
            return;
        }
        child.setTag(node);
        addView(child);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        mTurnPageAnimator.reset();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mDrawingContent){
            super.dispatchDraw(canvas);
            Logger2.debug(TAG,"Draw content done!");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches the animator consumes never reach the children.
        if (mTurnPageAnimator.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    @Override
    public PlayerController getPlayer() {
        return mPlayer;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public void init(final PlayerModel player, int pageIndex) {

        if(player == null || player.getPage(pageIndex) == null) {
            throw new IllegalArgumentException("Init params are invalid!");
        }

        // init() falls back to a non-animated turner, so setHasTurnPageAnimation(true) must come
        // before init() for animated turns.
        if (mTurnPageAnimator == null) {
            setHasTurnPageAnimation(false);
        }

        // stop() clears the page, the model and the children, so it must run before the new page
        // is assigned.
        stop();
        

        mPageInfo = player.getPage(pageIndex);
        mPlayerModel = player;

        setBackground(getWidth(), getHeight());
        // A page with an image keeps the image background; without one it uses its own color, or
        // white when it has no color.
        if(mPageInfo.bgImage == null && mPageInfo.bgColor != null) {
            setBackgroundColor(mPageInfo.bgColor.getColor());
        }
        else if(mPageInfo.bgImage == null && mPageInfo.bgColor == null) {
            setBackgroundColor(Color.WHITE);
        }
        
        // Example: with 10 pages, index 9 has no next page and index 0 has no previous page.
        mTurnPageAnimator.setNoNextPage(pageIndex >= mPlayerModel.getPageCount() - 1);
        mTurnPageAnimator.setNoPreviousPage(pageIndex <= 0);
        Logger2.debug(TAG,"initted");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTurnPageAnimator.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When the animator draws, children are suppressed for this frame through mDrawingContent.
        if (mTurnPageAnimator.onDraw(canvas)){
            mDrawingContent = false;//播放翻页绘制自己的bitmap
        }else{
            super.onDraw(canvas);
            mDrawingContent = true;
            Logger2.debug(TAG,"Drawing content...");
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Children without a PbNode tag keep their own margins.
            if (view.getTag() == null || !(view.getTag() instanceof PbNode)) {
                continue;
            }
            PbNode node = (PbNode)view.getTag();
                
            // Margins are recomputed on every layout pass, so changes in scale or offset take
            // effect on the next layout.
            CustomData.Margins margins = PageLayoutUtils.computeMargins(mPageInfo.anchorPoint, mPageInfo.size, node, this);

            LayoutParams lp = (LayoutParams)view.getLayoutParams();
            lp.leftMargin = margins.mLeftMils;
            lp.rightMargin = margins.mRightMils;
            lp.topMargin = margins.mTopMils;
            lp.bottomMargin = margins.mBottomMils;
        }
        super.onLayout(changed, l, t, r, b);
        Logger2.debug(TAG,"onLayout done!");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Scaling needs a loaded page and exact sizes for both dimensions; otherwise the previous
        // scale and padding stay.
        if (mPageInfo != null && MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)
                && MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) {
            int pageOrientation = "landscape".equals(mPageInfo.orientation) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            Configuration config = getResources().getConfiguration();
            // The page's orientation ("landscape" or otherwise portrait) must match the device's,
            // or scaling is skipped.
            if (config.orientation == pageOrientation) {
                computeScale(mPageInfo, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
                // The offsets become symmetric padding, which can be negative in fill mode.
                setPadding(mOffsetX, mOffsetY, mOffsetX, mOffsetY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger2.debug(TAG,"onMeasured!");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refreshes the background for the new size and passes the old and new sizes to the
        // animator.
        setBackground(w, h);

        // 将View的width和height告诉翻页控制器
        mTurnPageAnimator.setSize(w, h, oldw, oldh);
    }

    @Override
    public void pause() {
        
    }

    /**
     * @see PageView#playTurnNextAnimation(boolean)
     */
    @Override
    public void playTurnNextAnimation(boolean animation) {
        mTurnPageAnimator.playTurnNextAnimation(animation);
    }

    /**
     * @see PageView#playTurnPreviousAnimation(boolean)
     */
    @Override
    public void playTurnPreviousAnimation(boolean animation) {
        mTurnPageAnimator.playTurnPreviousAnimation(animation);
    }

    public void setAdapterType(IMultiDpiController.MultiDpiAdapterType type) {
        // requestLayout makes onMeasure recompute the scale for the new mode.
        if (type != mType) {
            // 尺寸适应模式发生了改变，需要重新布局
            mType = type;
            requestLayout();
        }
    }

    @Override
    public void setAnimationBitmaps(Bitmap[] animationBitmaps) {
        mTurnPageAnimator.setAnimationBitmaps(animationBitmaps);
    }

    /**
     * @param has
     *            是否显示书页进入或者离开的效果
     */
    @Override
    public void setHasTurnPageAnimation(boolean has) {
        // The animator is created only once; later calls, whatever their argument, do not replace
        // it.
        if (mTurnPageAnimator == null) {
            if (has) {
                mTurnPageAnimator = new BookPageViewHelper(getContext(), this, this);
            } else {
                mTurnPageAnimator = new NonAnimationTurner(getContext(), this);
            }
        }
    }

    public void setPlayer(PlayerController player) {
        mPlayer = player;
    }

    /**
     * 设置翻页监听器
     *
     * @see PageTurnListener
     */
    @Override
    public void setTurnPageListener(PageTurnListener listener) {
        mTurnPageAnimator.setTurnPageListener(listener);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Restores the default scale and offsets so a stale page layout is not reused.
        mScale = 1.0f;
        mOffsetX = 0;
        mOffsetY = 0;
        mPageInfo = null;
        mPlayerModel = null;
        removeAllViews();
        // Drops the animator's bitmaps along with the page.
        mTurnPageAnimator.setAnimationBitmaps(null);
    }
}
