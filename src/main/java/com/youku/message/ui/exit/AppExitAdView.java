/*
 * Shows one pop-up item as a FrameLayout. A main image is loaded with rounded corners, and when
 * the item has a foreground image a floating image is added that can draw past this view's bounds.
 * The constructor creates the views and starts loading only for a valid item with layout params;
 * otherwise the view stays empty. The float image is loaded into an AppExitCenterPicListener. Its
 * layout and scale are stored by initFloatLayout or setBrokenPicLayoutParams and applied to the
 * view by layoutBrokenPic. release frees the image tickets and the child views.
 */
package com.youku.message.ui.exit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.exit.data.ExitItem;
import app.autoboot.AppExitCenterPicListener;
import app.message.util.DimenUtils;
import app.message.util.MessageUtils;
import app.message.util.PushPopLogger;

import com.youku.android.mws.provider.OneService;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class AppExitAdView extends FrameLayout {

    public static final String TAG = "AppExitAdView";

    public ExitItem mPopupItem;
    public ImageView mMainImage;
    public ImageView mFloatImage;

    public Ticket mMainImageTicket;
    public Ticket mFloatImageTicket;

    public FrameLayout.LayoutParams mMainPicLayoutParams = null; // 主图布局参数
    public FrameLayout.LayoutParams mBrokenPicLayoutParams = null; // 不规则图片布局参数
    public ImageUser mFloatImageTarget;

    /**
     * 1.0 means unscaled; initFloatLayout stores 1.08.
     */
    public float mBrokenPicScaleValue = 1.0f;
    /**
     * Float.MAX_VALUE marks that no pivot was set, so layoutBrokenPic falls back to the edge given
     * by gravity.
     */
    public float mBrokenPicPivotX = Float.MAX_VALUE;
    public float mBrokenPicPivotY = Float.MAX_VALUE;

    public AppExitAdView(Context context, ExitItem item, FrameLayout.LayoutParams params) {
        super(context);
        if (item != null) {
            // Without a valid item and non-null params, no child views are created and nothing is
            // loaded.
            if (item.isValid() && params != null) {
                initViews();
                mPopupItem = item;
                mMainPicLayoutParams = params;
                // The params object passed in is changed itself, so the caller's instance also
                // gets CENTER | BOTTOM gravity.
                mMainPicLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                showData();
            }
        }
    }

    private void initFloatImageView() {
        mFloatImage = new ImageView(getContext());
        mFloatImage.setFocusable(false);
        mFloatImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mFloatImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mFloatImage);
    }

    /**
     * 初始化浮层布局
     */
    public final void initFloatLayout(int width, int height) {
        Context context = this.getContext();
        // Sizes are used as given on large screens. Otherwise each is divided by 1.5, rounded and
        // converted from dp to px: a width of 300 becomes 200 dp, then 200 dp in pixels for the
        // screen's density.
        if (!DimenUtils.isLargeScreen(context)) {
            width = DimenUtils.dpToPx(context, Math.round(width / 1.5f));
            height = DimenUtils.dpToPx(context, Math.round(height / 1.5f));
        }
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        PushPopLogger.logDebug(TAG, "initFloatLayout: width = " + width + ", height = " + height);
        // Only the params and a 1.08 scale are stored here; the view does not change until
        // layoutBrokenPic runs.
        setBrokenPicLayoutParams(p, 1.08f);

    }

    /**
     * Child clipping is turned off so the float image can draw outside this layout. The container
     * takes focus while the images do not.
     */
    private void initViews() {
        mMainImage = new ImageView(getContext());
        mMainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mMainImage.setFocusable(false);
        mMainImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mMainImage);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
    }

    /**
     * The item counts as broken when it has a non-empty foreground image, and only then does
     * handleCenterPic load the float image.
     */
    public final boolean isValidBrokenItem() {
        return mPopupItem != null && !TextUtils.isEmpty(mPopupItem.foregroundImg);
    }

    /**
     * 不规则图片
     */
    public void setBrokenPicLayoutParams(FrameLayout.LayoutParams brokenLayout, float scaleValue) {
        mBrokenPicLayoutParams = brokenLayout;
        mBrokenPicScaleValue = scaleValue;
    }

    public void setBrokenPicPivot(float px, float py) {
        mBrokenPicPivotX = px;
        mBrokenPicPivotY = py;
    }

    /**
     * 按布局参数的gravity设置悬浮图片的布局和缩放中心
     */
    public final void layoutBrokenPic() {
        // Does nothing until a layout has been stored. mFloatImage must already exist, and
        // handleCenterPic creates it.
        if (mBrokenPicLayoutParams != null) {
            final FrameLayout.LayoutParams layout = mBrokenPicLayoutParams;
            int gravity = layout.gravity;
            int width = layout.width;
            int height = layout.height;
            mFloatImage.setLayoutParams(layout);
            // Vertical pivot: bottom gravity uses the stored pivot Y if set, else the layout
            // height; top uses 0; centre uses half the height. Gravity.TOP and BOTTOM both contain
            // the CENTER_VERTICAL bit, so if hasFlag requires all of a flag's bits, centre has to
            // be tested last.
            if (MessageUtils.hasFlag(gravity, Gravity.BOTTOM)) {
                if (mBrokenPicPivotY == Float.MAX_VALUE) {
                    mFloatImage.setPivotY(height);
                } else {
                    mFloatImage.setPivotY(mBrokenPicPivotY);
                }
            } else if (MessageUtils.hasFlag(gravity, Gravity.TOP)) {
                mFloatImage.setPivotY(0);
            } else if (MessageUtils.hasFlag(gravity, Gravity.CENTER_VERTICAL)) {
                mFloatImage.setPivotY(height / 2);
            }

            // Horizontal pivot: right uses the width, left uses the stored pivot X or 0, and
            // centre uses half the width. With initFloatLayout's CENTER_HORIZONTAL | BOTTOM
            // gravity and a width of 300, pivot X is 150 and pivot Y is the layout height.
            if (MessageUtils.hasFlag(gravity, Gravity.RIGHT)) {
                mFloatImage.setPivotX(width);
            } else if (MessageUtils.hasFlag(gravity, Gravity.LEFT)) {
                if (mBrokenPicPivotX == Float.MAX_VALUE) {
                    mFloatImage.setPivotX(0);
                } else {
                    mFloatImage.setPivotX(mBrokenPicPivotX);
                }
            } else if (MessageUtils.hasFlag(gravity, Gravity.CENTER_HORIZONTAL)) {
                mFloatImage.setPivotX(width / 2);
            }
            mFloatImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns without loading when the URL is empty, the params are missing or the hosting
     * activity is gone. In those cases handleCenterPic is not reached, so the float image is not
     * loaded either.
     */
    private void showData() {
        if (mPopupItem == null) {
            PushPopLogger.logWarn(TAG, "showData error: mPopupItem is null");
            return;
        }
        String url = mPopupItem.imageUrl;
        if (TextUtils.isEmpty(url)) { return; }
        if (mMainPicLayoutParams == null) { return; }
        if (getContext() instanceof Activity) {
            if (MessageUtils.isActivityGone((Activity) getContext())) {
                return;
            }
        }
        mMainImage.setLayoutParams(mMainPicLayoutParams);

        // The same 4 dp radius is used at all four corners, as eight values with an x and a y
        // radius per corner. The effect is given the target width and height from the params.
        float radius = ResourceKit.dpToPixel(getContext(), 4f);
        mMainImageTicket = ImageLoader.create(getContext()).load(url)
                .effect(new RoundedCornerEffect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, mMainPicLayoutParams.width, mMainPicLayoutParams.height))
                .into(mMainImage).start();
        handleCenterPic();
    }

    @Override
    public void getFocusedRect(Rect r) {
        mMainImage.getFocusedRect(r);
        // Moves the focus rectangle down by 9 dp minus one-sixtieth of its height, with one more
        // pixel at the bottom than at the top. At 27 px per 9 dp and a 600 px rectangle the offset
        // is 27 - 10 = 17, so top moves 16 and bottom moves 18.
        int offset = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 9) - (r.bottom - r.top) / 60;
        r.top += (offset - 1);
        r.bottom += (offset + 1);
        try {
            // Maps the rectangle from the main image's coordinates into this view's. Exceptions,
            // such as the one thrown when the image is not a descendant, are only printed.
            offsetDescendantRectToMyCoords(mMainImage, r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return mPopupItem != null ? mPopupItem.url : null;
    }

    /**
     * Creates the float image view on first use and reuses one AppExitCenterPicListener across
     * calls. The image is loaded into that listener rather than straight into the view, and the
     * load is skipped when the activity is gone.
     */
    public void handleCenterPic() {
        if (isValidBrokenItem()) {
            Context context = getContext();

            if (mFloatImage == null) {
                initFloatImageView();
            }
            if (mFloatImage == null) {
                return;
            }

            if (context instanceof Activity) {
                if (MessageUtils.isActivityGone((Activity) context)) {
                    return;
                }
            }

            if (mFloatImageTarget == null) {
                mFloatImageTarget = new AppExitCenterPicListener(this);
            }

            mFloatImageTicket = ImageLoader.create(context).load(mPopupItem.foregroundImg)
                    .into(mFloatImageTarget).start();
        }
    }

    /**
     * Frees both load tickets, then removes the children and clears their drawables. Any throwable
     * is caught and printed, so once one step throws, the steps after it are skipped.
     */
    public void release() {
        try {
          if (mMainImageTicket != null) {
            mMainImageTicket.release();
          }
          if (mFloatImageTicket != null) {
            mFloatImageTicket.release();
          }
          clearFocus();
          removeAllViews();
          mMainImage.setImageDrawable(null);
          mFloatImage.setImageDrawable(null);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
