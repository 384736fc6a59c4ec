/*
 * A focusable top-bar button that holds its bound EButtonNode, classifies it by funcType, and
 * passes click and focus changes to listeners set by its owner. init must run before use, because
 * it stores the RaptorContext that image, page-name and edge handling read, and it installs focus
 * scale, selector and self listeners. Images come from bundled drawables for a few fixed ids, from
 * a per-button cache keyed by URL, or from ImageLoader, with the URL kept as the view's tag so
 * late results do not overwrite a view bound to another URL. unBindData clears the node, cache and
 * listeners.
 */
package com.youku.uikit.widget.topBtn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.framework.widget.DownClickLinearLayout;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.FocusStyleUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.effect.ImageEffect;

import java.util.HashMap;
import java.util.List;

/**
 * Base button for TopBar.
 */
public class TopBtnBase extends DownClickLinearLayout implements View.OnFocusChangeListener, View.OnClickListener {
    public static final String TAG = "TopBtnBase";

    public RaptorContext mRaptorContext = null;
    public EButtonNode mData = null;
    /**
     * Holds loaded bitmaps keyed by URL for this button only; entries are checked for recycled
     * bitmaps before reuse and cleared in unBindData.
     */
    public HashMap<String, BitmapDrawable> mCachePics = new HashMap<String, BitmapDrawable>();
    /**
     * Computed once from the application context when the class loads, and used as all four corner
     * radii of the button backgrounds.
     */
    public static int RADIUS = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 20);
    /**
     * Static, so all buttons share one selector built lazily by updateItemSelector.
     */
    public static ISelector mSelectorShadow = null;
    public boolean mEnableExpand = true;
    public boolean mIsVisibleState = true;
    /**
     * Time of the last left-edge hit that did not open the SMART entrance, used by the one-second
     * double-hit check.
     */
    public long mLastTime = 0;
    public boolean mIsFirstLeftBtn = false;
    public boolean mIsFirstRightBtn = false;


    public OnFocusChangedListener mOnFocusChangedListener;

    public OnButtonClickListener mOnButtonClickListener;


    public interface OnButtonClickListener {
        void onClick(View view);
    }

    public interface OnFocusChangedListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public TopBtnBase(Context context) {
        super(context);
    }

    public TopBtnBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Blocks descendant focus so the button, not its children, takes focus. The focus scale is
     * 1.06 in both axes unless a subclass overrides getScaleValue, and the button registers itself
     * as its own click and focus listener.
     */
    public void init(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);
        FocusParams focusParams = new FocusParams();
        focusParams.getSelectorParam().setAtBottom(true);

        focusParams.getScaleParam().setScale(getScaleValue(), getScaleValue());
        FocusRender.setFocusParams(this, focusParams);
        updateItemSelector();
        setOnClickListener(this);
        setOnFocusChangeListener(this);
    }

    public int getButtonType() {
        return 0;
    }


    public void bindData(EButtonNode data, boolean isServerData) {
        mData = data;
        // Same as mData != null && data.enableExpand, so binding null turns expanding off.
        mEnableExpand = !(mData == null || !data.enableExpand);
    }

    /**
     * Resets the bound state and listeners and re-enables expanding; mIsVisibleState and mLastTime
     * are left as they are.
     */
    public void unBindData() {
        mData = null;
        mCachePics.clear();
        mEnableExpand = true;
        mOnButtonClickListener = null;
        mOnFocusChangedListener = null;

        mIsFirstLeftBtn = false;
        mIsFirstRightBtn = false;
    }

    /**
     * 设置触边时需要拦截的方向，传null时移除监听
     *
     * @param closeDirections 需要拦截的方向
     */
    public void closeTopEdgeListenDirection(final List<Integer> closeDirections) {
        // A null list removes the edge listener entirely, while an empty list keeps the SMART
        // double-hit check but blocks no direction.
        if (closeDirections == null) {
            EdgeAnimManager.setOnReachEdgeListener(this, null);
            return;
        }
        EdgeAnimManager.setOnReachEdgeListener(this, new EdgeAnimManager.OnReachEdgeListener() {
            @Override
            public boolean onReachEdge(int direction, int state, View view) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "onReachEdge closeDirections:" + String.valueOf(closeDirections) + direction);
                }
                // 1秒内两次向左触边时打开SMART入口
                if (direction == View.FOCUS_LEFT && state == 0) {
                    // Two left-edge hits in state 0 less than 1000 ms apart open the SMART
                    // entrance, and its result is returned; for example, hits at 0 ms and 600 ms
                    // open it. A hit at 0 ms and another at 1200 ms only record the new time.
                    if (System.currentTimeMillis() - mLastTime < 1000) {
                        return Starter.startEntrance(mRaptorContext, "SMART", null);
                    }
                    mLastTime = System.currentTimeMillis();
                }
                // Reports the hit as handled only for directions listed by the caller.
                return closeDirections.contains(direction);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        handleFocusState(hasFocus);
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
        if (null != mOnButtonClickListener) {
            mOnButtonClickListener.onClick(v);
        }
    }

    public void handleFocusState(boolean hasFocus) {
        if (null != mOnFocusChangedListener) {
            mOnFocusChangedListener.onFocusChange(this, hasFocus);
        }
    }

    /**
     * When focused, VIP (funcType 2) and blu-ray (localType 1) buttons get the gold gradient and
     * others the default toolbar focus. When unfocused, only VIP uses the secondary background, so
     * blu-ray buttons fall back to the primary one.
     */
    public void resetButtonBackground(boolean hasFocus) {
        if (hasFocus) {
            if (isVipStyleButton() || isBlurayStyleButton()) {
                setViewBackground(this, DrawableTokenUtil.getDrawable("color_vipGold_gradients", RADIUS, RADIUS, RADIUS, RADIUS));
            } else {
                setViewBackground(this, FocusStyleUtil.getToolbarDefaultFocus(RADIUS, RADIUS, RADIUS, RADIUS));
            }
        } else {
            if (isVipStyleButton()) {
                setViewBackground(this, DrawableTokenUtil.getDrawable("color_bg_secondary", RADIUS, RADIUS, RADIUS, RADIUS));
            } else {
                setViewBackground(this, DrawableTokenUtil.getDrawable("color_bg_primary", RADIUS, RADIUS, RADIUS, RADIUS));
            }
        }
    }

    /**
     * 将按钮的点击事件回调到处理TopBtn类的
     *
     * @param listener
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    /**
     * 将按钮的焦点状态变化回调给到处理按钮类
     *
     * @param listener
     */
    public void setOnFocusChangedListener(OnFocusChangedListener listener) {
        mOnFocusChangedListener = listener;
    }

    public void setIsFirstLeftBtn(boolean isFirstLeftBtn) {
        this.mIsFirstLeftBtn = isFirstLeftBtn;
    }

    public void setIsFirstRightBtn(boolean isFirstRightBtn) {
        this.mIsFirstRightBtn = isFirstRightBtn;
    }

    public float getScaleValue() {
        return 1.06f;
    }

    public EButtonNode getData() {
        return mData;
    }

    public boolean isMultiModeButton() {
        return mData != null && "yunostv_homeshell://multi_mode".equals(mData.uri);
    }

    public boolean isBlurayStyleButton() {
        return mData != null && mData.localType == 1;
    }

    public void enableExpand(boolean enable) {
        mEnableExpand = enable;
    }

    public boolean isExpandEnable() {
        return mEnableExpand;
    }

    public String getButtonId() {
        if (mData != null) {
            return mData.id;
        }
        return null;
    }

    /**
     * Needs init to have set mRaptorContext. Returns an empty string when the reporter is not a
     * BusinessReporter or has no report parameters.
     */
    public String getPageName() {
        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter paramGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (paramGetter != null && paramGetter.getReportParam() != null) {
                return paramGetter.getReportParam().pageName;
            }
        }
        return "";
    }

    public void onFormStateChange(Form form, int state, int reason) {
    }

    public RaptorContext getRaptorContext() {
        return mRaptorContext;
    }

    /**
     * 处理TopBar可见性变化
     *
     * @param isVisible true:可见，false：不可见
     */
    public void handleVisibleChange(boolean isVisible) {
        mIsVisibleState = isVisible;
    }

    public static boolean isVIPButtonType(EButtonNode buttonNode) {
        // Stricter than isVipStyleButton: besides funcType 2, it needs direction 1 and a non-empty
        // subTitle.
        return buttonNode != null &&
                buttonNode.funcType == 2 &&
                buttonNode.direction == 1 &&
                !TextUtils.isEmpty(buttonNode.subTitle);
    }

    public static boolean isMsgButtonType(EButtonNode buttonNode) {
        return buttonNode != null &&
                buttonNode.funcType == 3;
    }

    public static boolean isBizButtonType(EButtonNode buttonNode) {
        return buttonNode != null &&
                buttonNode.funcType == 4;
    }

    public static boolean isAccountButtonType(EButtonNode buttonNode) {
        return buttonNode != null &&
                buttonNode.funcType == 5;
    }

    /**
     * Looks only at funcType, so a funcType 2 node styles as VIP even when isVIPButtonType rejects
     * it.
     */
    public boolean isVipStyleButton() {
        return mData != null && mData.funcType == 2;
    }

    public boolean isSmartBoxButton() {
        return mData != null && !TextUtils.isEmpty(mData.uri) && mData.uri.contains("start_smart_leftscreen");
    }


    public void updateItemSelector() {
        // Built on the first call only; if the drawable cannot be loaded, this button gets no
        // selector and the next call tries again.
        if (mSelectorShadow == null) {
            Drawable drawable = Resources.getDrawable(getResources(), R.drawable.focus_button_transparent_r20);
            if (drawable == null) {
                return;
            }
            mSelectorShadow = new StaticSelector(drawable);
        }
        FocusRender.setSelector(this, mSelectorShadow);
    }

    /**
     * 获取本地图片
     *
     * @param id   本地图片id
     * @param view 目标view
     * @return 是否获取到图片
     */
    private boolean handleLocalImageRes(String id, View view) {
        // Returns true only when the id names a bundled drawable and that drawable loaded;
        // otherwise loadImage goes on to treat the id as a URL.
        if (!TextUtils.isEmpty(id) && view != null) {
            Drawable drawable = null;
            if ("local_signal".equals(id)) {
                drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.top_bar_icon_source_normal, false);
            } else if ("local_signal_focus".equals(id)) {
                drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.top_bar_icon_source_focus, false);
            } else if ("local_multitheme".equals(id)) {
                drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.top_bar_icon_multi_normal, false);
            } else if ("local_multitheme_focus".equals(id)) {
                drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.top_bar_icon_multi_focus, false);
            } else if ("local_setting".equals(id)) {
                drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.top_bar_icon_setting_normal, false);
            } else if ("local_setting_focus".equals(id)) {
                drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.top_bar_icon_setting_focus, false);
            } else if(!TextUtils.isEmpty(id) && id.contains("resId")) {
                // Ids containing "resId" or "resFocusId" take the drawable and padding from the
                // bound node, so mData must be set. "resFocusId" does not contain "resId", so the
                // two branches do not overlap.
                int padding = mData.padding;
                view.setPadding(padding, padding, padding, padding);

                drawable = mRaptorContext.getResourceKit().getDrawable(mData.resNormalId);
            } else if(!TextUtils.isEmpty(id) && id.contains("resFocusId")) {

                int padding = mData.padding;
                view.setPadding(padding, padding, padding, padding);
                drawable = mRaptorContext.getResourceKit().getDrawable(mData.resFocusId);
            }
            if (drawable == null) {
                return false;
            }

            // An ImageView gets the drawable as its image content; any other view gets it as its
            // background.
            if (view instanceof ImageView) {
                 ((ImageView) view).setImageDrawable(drawable);
            } else {
                 view.setBackgroundDrawable(drawable);
            }
            return true;
        }
        return false;
    }

    public void loadImage(String url, View view) {
        loadImage(url, view, null, 0, 0);
    }

    public void loadImage(String url, View view, float[] conners, int width, int height) {
        loadImage(url, view, conners, width, height, null);
    }

    /**
     * ImageLoader图片加载,先将url存入缓存池，进行判断，若存在，则直接加载本地的url，若不存在，则先从ImageUser异步加载
     *
     * @param url    图片的url
     * @param view   目标view
     * @param conner 圆角的弧度
     */
    public void loadImage(final String url, final View view, float[] conner, int width, int height, final ImageUser imageUser) {

        // An empty URL or null view does nothing, and no callback reaches imageUser.
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }

        if (handleLocalImageRes(url, view)) {
            return;
        }

        // The tag marks which URL this view expects, so an older request that finishes after the
        // view has been given another URL does not overwrite it.
        view.setTag(url);
        // A cached entry is reused only if its bitmap still exists and is not recycled; on this
        // path imageUser is not called.
        if (mCachePics.containsKey(url) && mCachePics.get(url).getBitmap() != null && !mCachePics.get(url).getBitmap().isRecycled()) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(mCachePics.get(url));
            } else {
                view.setBackgroundDrawable(mCachePics.get(url));
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                Loader loader = ImageLoader.create(getContext()).load(url).into(new ImageUser() {

                    @Override
                    public void onImageReady(Drawable drawable) {
                        // Casts the result to BitmapDrawable before caching it by URL, even if the
                        // view's tag has since changed.
                        mCachePics.put(url, (BitmapDrawable) drawable);
                        // The view is updated only if it is still tagged with this URL, while
                        // imageUser is told in either case.
                        if (view.getTag() != null && url.equals(view.getTag())) {
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageDrawable(drawable);
                            } else {
                                view.setBackgroundDrawable(drawable);
                            }
                        }
                        if (imageUser != null) {
                            imageUser.onImageReady(drawable);
                        }
                    }

                    @Override
                    public void onLoadFail(Exception e, Drawable drawable) {
                        Log.e(TAG, "load picture failed. url=" + url);
                        if (imageUser != null) {
                            imageUser.onLoadFail(e, drawable);
                        }
                    }

                });

                // The size limit applies only when both sides are positive; for example, 200 by 0
                // loads at full size.
                boolean limitSize = false;
                if (width > 0 && height > 0) {
                    limitSize = true;
                }

                if (limitSize) {
                    loader.limitSize(width, height);
                }

                // Corners apply only when at least four values are given and one is positive. The
                // effect receives the limit size, or 0 by 0 when unlimited.
                if (conner != null && conner.length >= 4 && (conner[0] > 0 || conner[1] > 0 || conner[2] > 0 || conner[3] > 0)) {
                    loader.effect(new ImageEffect[]{new RoundedCornerEffect(conner[0], conner[1], conner[2], conner[3], limitSize ? width : 0, limitSize ? height : 0)});
                }
                loader.start();
            }

        }
    }

    /**
     * 设置View的背景
     *
     * @param view
     * @param background
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void setViewBackground(View view, Drawable background) {
        if (view == null) {
            return;
        }

        // API 16 added setBackground; older versions use the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }


}
