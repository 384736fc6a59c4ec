/*
 * Abstract full-screen popup layer that adds itself to a root ViewGroup and fills itself either
 * with a supplied content view or with an image loaded from mContentUrl. For the image, a time
 * label and an optional mask image are added as well. show runs synchronously, finds the root from
 * the parent view or the activity's content view, and replaces any earlier attachment. dismiss
 * posts a message to a main-looper handler that detaches the view, notifies the dismiss listener
 * and releases the image view. Whether it is showing is derived only from membership in mRootView,
 * so the view stays "showing" until the queued dismissal runs.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.message.util.LayoutParamsCreater;
import app.message.util.PushPopLogger;
import app.message.util.MessageUtils;
import app.message.util.DimenUtils;
import app.message.ui.listener.KeyDownListener;
import app.message.core.ui.listener.ContentLoadListener;
import app.message.core.ui.listener.MaskLoadListener;
import app.message.entity.MessageTime;
import app.res.drawable2.ColorRes2;
import app.res.drawable2.DimenIds;
import app.res.drawable2.DrawableIds;

import com.youku.android.mws.provider.OneService;
import com.youku.message.ui.entity.PopupItem;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;

import java.lang.ref.WeakReference;

/**
 * 消息弹层基类，生命周期：show -> dismiss。
 *
 * 需注意：
 * 不会自动dismiss，由调用者处理。
 */
public abstract class BaseMessageView extends FrameLayout implements KeyDownListener {

    public static final String TAG = "BaseOttMessageView";

    public Context mContext;
    /**
     * Created in init on the main looper; it holds this view only weakly.
     */
    public MessageHandler mHandler;
    /**
     * The root chosen by the latest showInner; null until the first successful show.
     */
    public ViewGroup mRootView;

    /**
     * Used only when mContentView is null or getAdLayoutParams returns null.
     */
    public String mContentUrl;       // 弹层内容URL
    /**
     * The literal "testPic" sets a local test drawable as background instead of loading a mask.
     */
    public String mBackgroundMaskUrl; // 背景蒙层URL

    public ImageView mBackgroundView;

    /**
     * Only stored and returned here; it has no layout effect in this class.
     */
    public int mPosition; // 当前view位置
    public OnDismissListener mOnDismissListener; // 弹层关闭回调
    public OnBackCancelListener mOnBackCancelListener; // 按back按键事件

    /**
     * Computed per instance at construction from the application context, converting dp to pixels.
     */
    public final int DEFAULT_VIEW_WIDTH = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 400);
    public final int DEFAULT_VIEW_HEIGHT = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 142);
    public final int DEFAULT_BOTTOM_MARGIN = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 20);
    public final int DEFAULT_RIGHT_MARGIN = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 20);

    public final int DEFAULT_DP_40 = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 40);
    public final int DEFAULT_DP_300 = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 300);
    public final int DEFAULT_DP_100 = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 100);
    public final int DEFAULT_DP_220 = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 220);
    /** 是否禁止方向键 **/
    public boolean mIsDisableDirectionKey = false;

    /** 弹层内容View **/
    public View mContentView;
    /** 顶部时间文字View **/
    public TextView mTopTimeTextView;
    /** 弹层数据 **/
    public PopupItem mPopupItem;
    /**
     * Set together with mPopupItem by setDataItem.
     */
    public MessageTime mOttMessageItem;

    public BaseMessageView(@NonNull Context context) {
        this(context, null);
    }

    public BaseMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMessageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses overriding this must call super: without mHandler, dismiss becomes a no-op
     * because dismissMessage ignores a null handler.
     */
    @CallSuper
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mHandler = new MessageHandler(Looper.getMainLooper(), this);
        setFocusable(true);
    }

    /**
     * Runs showInner on the caller's thread; any Throwable is printed and not rethrown.
     */
    @Override
    public void show(View parent) {
        try {
            showInner(parent);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismissal happens later on the main looper, so isShowing still returns true right after this
     * call.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            MessageHandler.dismissMessage(mHandler);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Only notifies the back listener; the layer is not dismissed here.
     */
    public void doOnBack() {
        if (mOnBackCancelListener != null) {
            mOnBackCancelListener.onBackCancel(this);
        }
    }

    /**
     * 空实现，供子类重写
     */
    public void setAdLayoutParams(FrameLayout.LayoutParams lp) {}

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setContentUrl(String url) {
        mContentUrl = url;
    }

    public void setBackgroundMaskUrl(String url) {
        mBackgroundMaskUrl = url;
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setDataItem(MessageTime item, PopupItem popupItem) {
        mOttMessageItem = item;
        mPopupItem = popupItem;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * 从布局资源加载弹层内容View。
     *
     * @param layoutResID Resource ID to be inflated.
     *
     * @see #setContentView(android.view.View)
     */
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with this as parent for layout params but not attached; the view is added only
        // when showInner runs.
        Context context = mContext;
        if (context == null) {
            PushPopLogger.logError(TAG, "setContentView: mContext is null.");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            PushPopLogger.logError(TAG, "setContentView: inflater is null.");
            return;
        }

        setContentView(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, layoutResID, this, false));
    }

    /**
     * True only while this view is a direct child of the current mRootView.
     */
    public boolean isShowing() {
        if (mRootView == null) return false;
        return (mRootView.indexOfChild(this) >= 0);
    }

    /**
     * 将弹层添加到rootView并显示内容
     */
    private void showInner(View parent) {
        // The root is taken from parent.getRootView first, then from the activity's content view;
        // if neither is a ViewGroup, nothing is shown.
        if (mContext == null) {
            PushPopLogger.logError(TAG, "showInner: mContext is null.");
            return;
        }
        // 从 parent 上获取到 rootView
        View rootView = null;
        if (parent != null) {
            rootView = parent.getRootView();
        }

        if (null == rootView && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null) {
                rootView = activity.findViewById(android.R.id.content);
            }
        }
        if (rootView == null) {
            PushPopLogger.logError(TAG, "showInner: rootView is null.");
            return;
        }

        if (!(rootView instanceof ViewGroup)) {
            PushPopLogger.logError(TAG, "showInner: rootView is not instanceof ViewGroup.");
            return;
        }
        mRootView = (ViewGroup) rootView;
        // 移除可能重复添加的view
        if (isShowing()) {
            mRootView.removeView(this);
        }

        // The layer covers the whole root; the content is positioned by the layout params from
        // getAdLayoutParams.
        mRootView.addView(this,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams contentLayoutParams = getAdLayoutParams();
        // The content view takes precedence and returns after taking focus. With null params it
        // falls through to the URL path.
        if (mContentView != null) { // 显示弹层内容View
            if (contentLayoutParams != null) {
                removeAllViews();
                addView(mContentView, contentLayoutParams);
                mContentView.setFocusable(true);
                mContentView.requestFocus();
                return;
            }
            PushPopLogger.logError(TAG, "showInner: tip view layout params is null.");
        }

        if (!TextUtils.isEmpty(mContentUrl)) { // 弹层为url加载的图片
            // A new image view is created after each dismissal, because dismissInner sets
            // mBackgroundView to null.
            if (mBackgroundView == null) {
                mBackgroundView = new ImageView(mContext);
                mBackgroundView.setFocusable(true);
                mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (contentLayoutParams != null) {
                removeAllViews();
                if (mBackgroundView != null){
                    addView(mBackgroundView, contentLayoutParams);
                    addTimeTextView();
                    mBackgroundView.requestFocus();
                }
                // The layer stays attached but no image is loaded when the activity is already
                // gone.
                if (mContext instanceof Activity && MessageUtils.isActivityGone((Activity) mContext)) {
                    return;
                }
                try {
                    if (mContext != null && mBackgroundView != null && !TextUtils.isEmpty(mContentUrl)) {
                        ImageLoader.create(mContext).load(mContentUrl).into(mBackgroundView).into(new ContentLoadListener(this)).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("testPic".equals(mBackgroundMaskUrl)) {
                    // setBackground is used only above API 16; API 16 itself takes the deprecated
                    // setBackgroundDrawable path. The return then skips the mask load.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        setBackground(ResUtils.getDrawable(DrawableIds.test_bg_color));
                    } else {
                        setBackgroundDrawable(ResUtils.getDrawable(DrawableIds.test_bg_color));
                    }
                    return;
                }

                if (!TextUtils.isEmpty(mBackgroundMaskUrl)) {
                    MaskLoadListener onEventListener = new MaskLoadListener(this);
                    // The mask bypasses the memory cache, and its result goes to MaskLoadListener
                    // rather than to a view.
                    ImageLoader.create(mContext).load(mBackgroundMaskUrl).skipMemoryCache(true).into(onEventListener).start();
                }
            } else {
                PushPopLogger.logError(TAG, "showInner: tip url layout params is null.");
            }
        }
    }

    /**
     * Runs on the main looper. The listener is called after removal but before the image is
     * cleared, so it can still read the background image.
     */
    private void dismissInner() {
        // 移除View
        if (mRootView == null) {
            // A layer that was never shown has no root, so the dismiss listener is not called.
            return;
        }

        mRootView.removeView(this);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }

        // 释放drawable
        recyleImageViewDrawable(mBackgroundView);
        // Cleared so the next showInner builds a fresh image view.
        mBackgroundView = null;
    }

    public void setOnBackCancelListener(OnBackCancelListener onBackCancelListener) {
        this.mOnBackCancelListener = onBackCancelListener;
    }

    /**
     * Clears the bitmap from the view and detaches the view; the bitmap is not recycled, since the
     * loader may share it from its cache.
     */
    public static void recyleImageViewDrawable(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            PushPopLogger.logDebug(TAG, "drawable " + drawable + " class = " + drawable.getClass());
        }
        // Only a BitmapDrawable with a live bitmap is cleared; any other drawable stays set on the
        // view.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
            }
        }
        try {
            // Detaches the image view from whatever parent still holds it.
            if (imageView.getParent() != null && imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text view is created once and reused. showInner calls removeAllViews beforehand, so
     * adding it again does not throw.
     */
    private void addTimeTextView() {
        if (mTopTimeTextView == null) {
            mTopTimeTextView = new TextView(mContext);
            mTopTimeTextView.setFocusable(false);
            mTopTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(DimenIds.yingshi_sp_18));
            mTopTimeTextView.setTextColor(ResUtils.getColor(ColorRes2.white_60));
        }
        // A fixed 220 x 100 dp box, placed 40 dp from the top.
        FrameLayout.LayoutParams tags = LayoutParamsCreater.createFixedLayoutParams(mContext, DEFAULT_DP_220, DEFAULT_DP_100, 2);
        if (tags != null){
            tags.topMargin = DEFAULT_DP_40;
            addView(mTopTimeTextView, tags);
        }
    }

    public TextView getTimeTextView() {
        return mTopTimeTextView;
    }

    public boolean isDisableDirectionKey(){
        return mIsDisableDirectionKey;
    }

    public void setDisableDirectionKey(boolean disableDirectionKey) {
        this.mIsDisableDirectionKey = disableDirectionKey;
    }

    /**
     * 弹层消失通知
     */
    public interface OnDismissListener {
        void onDismiss(BaseMessageView view);
    }
    public interface OnBackCancelListener {
        void onBackCancel(View v);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the view alive; messages for a
     * collected view are dropped.
     */
    private static class MessageHandler extends Handler {

        private static final int MSG_SHOW = 1;
        private static final int MSG_DISMISS = 2;

        public WeakReference<BaseMessageView> viewRef;

        public MessageHandler(Looper looper, BaseMessageView ref) {
            super(looper);
            this.viewRef = new WeakReference<>(ref);
        }

        public static void dismissMessage(MessageHandler handler) {
            if (handler == null) return;
            handler.removeAndSendDismiss();
        }

        @Override
        public void handleMessage(Message msg) {
            BaseMessageView container = viewRef != null ? viewRef.get() : null;
            if (container == null) return;

            switch (msg.what) {
                case MSG_SHOW:
                    // A show message carries the parent view in obj; any other payload is ignored.
                    if (msg.obj != null && (msg.obj instanceof View)) {
                        try {
                            container.showInner((View) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_DISMISS:
                    try {
                        container.dismissInner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }

        /**
         * Removing pending dismiss messages first collapses repeated dismiss calls into one queued
         * message.
         */
        public final void removeAndSendDismiss() {
            removeMessages(MSG_DISMISS);
            obtainMessage(MSG_DISMISS).sendToTarget();
        }
    }


}
