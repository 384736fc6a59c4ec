/*
 * Shows a one-line message built from text and icons, either as a system Toast or as a view added
 * directly to an Activity window. YKToastBuilder collects the settings and an ordered content
 * list. build copies those settings into a YKToast and, when a context is set, makes the content
 * view through createContentView. show takes the window path when asked and able, falling back to
 * a Toast if that fails, and hide undoes whichever path was used; the auto-close delay is posted
 * on a main-looper handler shared by both.
 */
package com.youku.tv.resource.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一样式的提示: 一行文字与图标，由YKToastBuilder组装。
 * 默认以系统Toast显示；setUseWm(true)且context是Activity时，加到该Activity的窗口上显示。
 */
public class YKToast {

    public static final String TAG = "YKToast";

    /**
     * Only LENGTH_LONG is treated specially; any other value behaves as short.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Token that switches the content view to the vip colors.
     */
    public static final String TOKEN_VIP = "toast_vip";

    public Context mContext;
    public View mContentView;
    public int mDuration = LENGTH_SHORT;
    public int mGravity = Gravity.CENTER;
    public int mXOffset;
    public int mYOffset;
    public boolean mUseWm;
    public boolean mAutoClose = true;
    public Toast mToast;
    /**
     * True only while the view is attached through the WindowManager; hide uses it to decide
     * whether removeView is needed.
     */
    public boolean mShowingInWm;
    /**
     * Bound to the main looper, so the auto-hide always runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void show() {
        // A toast built without a context has no content view, so show does nothing.
        if (mContext == null || mContentView == null) {
            return;
        }
        // The window path needs an Activity that isn't finishing; otherwise, or if addView throws,
        // execution falls through to the system Toast below.
        if (mUseWm && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            try {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // TYPE_APPLICATION ties the view to the Activity's window, and the not-focusable
                // and not-touchable flags leave key and touch input with the page underneath.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.TRANSLUCENT;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                params.gravity = mGravity;
                params.x = mXOffset;
                params.y = mYOffset;
                ((Activity) mContext).getWindowManager().addView(mContentView, params);
                mShowingInWm = true;
                // Without auto-close the view stays until hide is called.
                if (mAutoClose) {
                    mHandler.postDelayed(mHideRunnable, getDurationMillis());
                }
                return;
            } catch (Exception e) {
                Log.w(TAG, "show in window failed: " + Log.getSimpleMsgOfThrowable(e));
            }
        }
        // Prefers the application context and falls back to the given one when it is null.
        mToast = new Toast(mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext);
        mToast.setView(mContentView);
        // Maps the toast's own duration values onto the system constants, so any value other than
        // LENGTH_LONG becomes short.
        mToast.setDuration(mDuration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.setGravity(mGravity, mXOffset, mYOffset);
        mToast.show();
    }

    public void hide() {
        // Cancelling the pending auto-hide first stops a delayed call from acting on a toast that
        // is already hidden.
        mHandler.removeCallbacks(mHideRunnable);
        if (mShowingInWm) {
            // Cleared before removeView, so a second hide or a failed removal won't try to remove
            // the view again.
            mShowingInWm = false;
            try {
                ((Activity) mContext).getWindowManager().removeView(mContentView);
            } catch (Exception e) {
                Log.w(TAG, "hide failed: " + Log.getSimpleMsgOfThrowable(e));
            }
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public long getDurationMillis() {
        // LENGTH_LONG waits 3500 ms and any other value 2000 ms; only the window path uses this,
        // since the system Toast keeps its own timing.
        return mDuration == LENGTH_LONG ? 3500 : 2000;
    }

    public static class YKToastBuilder {
        public Context mContext;
        public int mDuration = LENGTH_SHORT;
        public int mGravity = Gravity.CENTER;
        public int mXOffset;
        public int mYOffset;
        public boolean mUseWm;
        public boolean mAutoClose = true;
        public String mToken;
        // 依次显示的文字(CharSequence)与图标(Integer资源id)
        public List<Object> mContents = new ArrayList<>();

        public YKToastBuilder setContext(Context context) {
            mContext = context;
            return this;
        }

        public YKToastBuilder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public YKToastBuilder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public YKToastBuilder setXoffset(int xOffset) {
            mXOffset = xOffset;
            return this;
        }

        public YKToastBuilder setYoffset(int yOffset) {
            mYOffset = yOffset;
            return this;
        }

        public YKToastBuilder setUseWm(boolean useWm) {
            mUseWm = useWm;
            return this;
        }

        public YKToastBuilder setAutoClose(boolean autoClose) {
            mAutoClose = autoClose;
            return this;
        }

        public YKToastBuilder setToken(String token) {
            mToken = token;
            return this;
        }

        public YKToastBuilder addText(CharSequence text) {
            // Null or empty text is dropped, so no blank TextView is added.
            if (!TextUtils.isEmpty(text)) {
                mContents.add(text);
            }
            return this;
        }

        public YKToastBuilder addText(int stringResId) {
            // Resource text needs the context, so setContext must come before addText(int);
            // without a context, or with an unknown id, the call adds nothing.
            if (mContext != null) {
                try {
                    addText(mContext.getResources().getString(stringResId));
                } catch (Exception e) {
                    Log.w(TAG, "addText: no string " + stringResId);
                }
            }
            return this;
        }

        public YKToastBuilder addIcon(int drawableResId) {
            // Stored as an Integer, which is how createContentView tells icons from text.
            mContents.add(Integer.valueOf(drawableResId));
            return this;
        }

        public YKToast build() {
            YKToast toast = new YKToast();
            toast.mContext = mContext;
            toast.mDuration = mDuration;
            toast.mGravity = mGravity;
            toast.mXOffset = mXOffset;
            toast.mYOffset = mYOffset;
            toast.mUseWm = mUseWm;
            toast.mAutoClose = mAutoClose;
            // Without a context no content view is made, and show later returns early.
            if (mContext != null) {
                toast.mContentView = createContentView();
            }
            return toast;
        }

        public View createContentView() {
            // All sizes are dp values scaled by density; at density 1.5 the padding is 36 by 18
            // px, the corners 12 px and each icon 36 px square.
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int paddingH = (int) (24 * density);
            int paddingV = (int) (12 * density);
            layout.setPadding(paddingH, paddingV, paddingH, paddingV);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8 * density);
            // vip样式用金色底，其余用深灰底
            background.setColor(TOKEN_VIP.equals(mToken) ? Color.parseColor("#FFF0D3A0") : Color.parseColor("#E6202124"));
            layout.setBackgroundDrawable(background);
            // The text color follows the same token: a dark tone on the vip background, white
            // otherwise.
            int textColor = TOKEN_VIP.equals(mToken) ? Color.parseColor("#FF5A3A14") : Color.WHITE;
            int iconSize = (int) (24 * density);
            for (Object content : mContents) {
                // Contents are laid out left to right in the order they were added.
                if (content instanceof Integer) {
                    ImageView icon = new ImageView(mContext);
                    try {
                        icon.setImageResource((Integer) content);
                    } catch (Exception e) {
                        Log.w(TAG, "addIcon: no drawable " + content);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                    // A 4dp margin on each side separates an icon from neighbouring text.
                    lp.leftMargin = lp.rightMargin = (int) (4 * density);
                    layout.addView(icon, lp);
                } else {
                    TextView textView = new TextView(mContext);
                    textView.setText((CharSequence) content);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    layout.addView(textView);
                }
            }
            return layout;
        }
    }
}
