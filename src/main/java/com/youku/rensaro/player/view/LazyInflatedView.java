/*
 * Defers building a real view until it is first needed. The constructor gets a placeholder from
 * onCreateView, hides it with GONE and adds it to the parent. inflate() asks the placeholder for
 * the real view, marks the object inflated and then notifies the onInflate hook and any listener.
 * getView() returns the placeholder before inflation and the inflated view after it. show()
 * inflates on demand and makes the view visible, while hide() does nothing until inflation has
 * happened.
 */
package com.youku.rensaro.player.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.resource.ids2.BasePresenter;

import com.youku.kubus.NoProguard;

@NoProguard
public class LazyInflatedView<T extends View> implements BaseView {

    public static String TAG = "LazyInflatedView";
    public ViewGroup mParent;
    public int mLayoutResourceId = -1; // LayoutResourceId > 0, 才有效

    public T mInflatedView;
    public boolean isInflated;
    public boolean mAttached;
    public Context mContext;
    public ViewPlaceholder<T> mViewPlaceholder;
    public OnInflateListener<T> mOnInflateListener;

    public LazyInflatedView(Context context, ViewGroup parent) {
        this(context, parent, 0);
    }

    public LazyInflatedView(Context context, ViewGroup parent, int layoutResourceId) {
        this(context, parent, layoutResourceId, null);
    }

    /**
     * The given placeholder is stored first because onCreateView reads mViewPlaceholder; the field
     * is then replaced by whatever onCreateView returns.
     */
    public LazyInflatedView(Context context, ViewGroup parent, int layoutResourceId, ViewPlaceholder<T> viewPlaceholder) {
        mContext = context;
        mParent = parent;
        mLayoutResourceId = layoutResourceId;
        mViewPlaceholder = viewPlaceholder;
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers have been applied.
        mViewPlaceholder = onCreateView(context);
        if (mViewPlaceholder != null) {
            // GONE keeps the placeholder out of layout until it is inflated.
            mViewPlaceholder.setVisibility(View.GONE);
        }
        attach();
    }

    public void attach() {
        // Runs only once; the inflated view is preferred, and a placeholder that already has a
        // parent is not added again but still counts as attached.
        if (mAttached || mParent == null) {
            return;
        }
        if (mInflatedView != null) {
            mParent.addView(mInflatedView);
            mAttached = true;
        } else if (mViewPlaceholder != null) {
            if(mViewPlaceholder.getParent() == null){
                mParent.addView(mViewPlaceholder);
            }
            mAttached = true;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public T getInflatedView() {
        return mInflatedView;
    }

    public ViewGroup getParent() {
        // Reports the current view's real parent, which can differ from mParent.
        return getView() != null ? (ViewGroup) getView().getParent() : null;
    }

    @Override
    public View getView() {
        return isInflated ? mInflatedView : mViewPlaceholder;
    }

    @Override
    public void hide() {
        if (isInflated && mInflatedView != null) {
            if (mInflatedView.getVisibility() != View.GONE){
                mInflatedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void inflate() {
        // inflate() runs only once, so the hook and listener fire at most once.
        if (isInflated) {
            return;
        }
        if (mViewPlaceholder != null) {
            mInflatedView = mViewPlaceholder.inflate();
        }
        // Set even when there is no placeholder, so mInflatedView can stay null while isInflated
        // is true. Callers such as show() and hide() then check for null.
        isInflated = true;
        onInflate(mInflatedView);
        if (mOnInflateListener != null) {
            mOnInflateListener.onInflate(mInflatedView);
        }
    }

    @Override
    public boolean isInflated() {
        return isInflated;
    }

    public boolean isShow() {
        // Visible only when inflated, non-null and exactly VISIBLE; INVISIBLE or GONE both count
        // as not shown.
        return isInflated && mInflatedView != null && mInflatedView.getVisibility() == View.VISIBLE;
    }

    public void onInflate(View infl1atedView) {

    }

    public ViewPlaceholder onCreateView(Context context){
        // Example: a supplied placeholder with id 7 gets id 7 set on it; no placeholder with id 0
        // returns null, so nothing is attached and inflate() leaves mInflatedView null.
        if(mViewPlaceholder != null){
            if(mLayoutResourceId > 0){
                mViewPlaceholder.setLayoutResourceId(mLayoutResourceId);
            }
            return mViewPlaceholder;
        }else {
            return mLayoutResourceId > 0 ? new ViewPlaceholder(context, mLayoutResourceId) : null;
        }
    }

    public void setOnInflateListener(OnInflateListener<T> listener) {
        mOnInflateListener = listener;
    }

    @Override
    public void setPresenter(BasePresenter mPresenter) {

    }

    @Override
    public void show() {
        // The first show() builds the view, so callers need not call inflate() themselves.
        if (!isInflated) { // 未初始化
            inflate();
        }

        if (mInflatedView != null && mInflatedView.getVisibility() != View.VISIBLE){
            mInflatedView.setVisibility(View.VISIBLE);
        }
    }

    @NoProguard
    public interface OnInflateListener<T extends View> {

        public void onInflate(T view);

    }

}
