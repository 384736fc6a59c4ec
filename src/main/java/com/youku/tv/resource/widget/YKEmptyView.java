/*
 * Shows an empty-state block from a content layout inflated into this frame: an image, a title, a
 * subtitle, a button and an extra line. Callers either pass a filled YkEmptyViewCfg to apply, or
 * edit the lazily created one from cfg() and then call update, which reapplies it. apply picks the
 * NORMAL or SMALL size preset from the config's size flag, sizes each child and shows or hides it,
 * and keeps the config. onLayout later reads the image drawable from that kept config. The child
 * lookups are guarded by mOnFinishInflateCalled, so they run once even when onFinishInflate is
 * reached both from init and from inflation.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.uiutils.log.Log;

public class YKEmptyView extends FrameLayout implements CustomizedView {

    private String tag() {
        return "YKEmptyView";
    }

    /**
     * Two fixed size presets. Text sizes are token values that are later applied as pixels. Every
     * gap and the button width are given in dp and turned into pixels once, when the enum is first
     * loaded, through the global ResourceKit.
     */
    private enum EmptyLayoutCfg {

        NORMAL(1.0f,DimenTokenUtil.getDimensionInt("font_size_middle2"),24,
                DimenTokenUtil.getDimensionInt("font_size_middle3"),16,
                32,280,
                DimenTokenUtil.getDimensionInt("font_size_middle3"),40),
        SMALL(0.5f,DimenTokenUtil.getDimensionInt("font_size_middle3"),10,
                DimenTokenUtil.getDimensionInt("font_size_small1"),10,
                        20,160,
                DimenTokenUtil.getDimensionInt("font_size_small1"),16);


        /**
         * Scale applied to the image drawable's intrinsic size; with SMALL (0.5) a 400x300
         * drawable is laid out at 200x150.
         */
        public final float mImgRatio;

        private EmptyLayoutCfg(float imgRatio,
                               int titleTextSize, int titleTopDp,
                               int subTitleTextSize, int subTitleTopDp,
                               int btnTopDp, int btnWidthDp,
                               int extraTextSize, int extraBtmDp){
            mImgRatio = imgRatio;
            mTitleTextSize = titleTextSize;
            final ResourceKit rk = ResourceKit.getGlobalInstance();
            mTitleTopGap = rk.dpToPixel(titleTopDp);

            mSubTitleTextSize = subTitleTextSize;
            mSubTitleTopGap = rk.dpToPixel(subTitleTopDp);

            mBtnTopGap = rk.dpToPixel(btnTopDp);
            mBtnWidth = rk.dpToPixel(btnWidthDp);

            mExtraTextSize = extraTextSize;
            mExtraBtmGap = rk.dpToPixel(extraBtmDp);
        }

        public final int mTitleTopGap;
        public final int mSubTitleTopGap;
        public final int mExtraBtmGap;
        public final int mBtnWidth;
        public final int mBtnTopGap;
        public final int mTitleTextSize;
        public final int mSubTitleTextSize;
        public final int mExtraTextSize;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding and clipping setup run only on the first call; later calls still reach super.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
            mImgView = (ImageView) findViewById(R.id.yk_empty_img);
            mTitleView = (YKTextView) findViewById(R.id.yk_empty_title);
            mSubTitleView = (YKTextView)findViewById(R.id.yk_empty_subtitle);
            mBtnView = (YKButton)findViewById(R.id.yk_empty_btn);
            mExtraView = (YKTextView)findViewById(R.id.yk_empty_extra);
            // Clipping is turned off so children may draw outside this frame and its padding.
            setClipChildren(false);
            setClipToPadding(false);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The image is set here, not in apply, so the drawable is fetched from the kept config on
        // every layout pass, and only while apply has left the image visible.
        if(mEmptyCfg != null && mImgView.getVisibility() == VISIBLE){
            final Drawable dr = mEmptyCfg.getImgDrawable();
            if(dr != null){
                mImgView.setImageDrawable(dr);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void apply(YkEmptyViewCfg cfg) {
        if(cfg == null){
            Log.w(tag(), "null empty cfg");
            return;
        }
        mEmptyCfg = cfg;
        EmptyLayoutCfg layoutCfg;
        // A false mNormalSize selects SMALL, which halves the image and uses smaller text and
        // gaps.
        if(cfg.mNormalSize){
            layoutCfg = EmptyLayoutCfg.NORMAL;
        }else{
            layoutCfg = EmptyLayoutCfg.SMALL;
        }
        final Drawable dr = cfg.getImgDrawable();
        if(dr != null){
            // Width and height are the drawable's intrinsic size times the preset ratio, truncated
            // to int.
            MarginLayoutParams mlp = (MarginLayoutParams)mImgView.getLayoutParams();
            mlp.width  = (int)(dr.getIntrinsicWidth() * layoutCfg.mImgRatio);
            mlp.height = (int)(dr.getIntrinsicHeight() * layoutCfg.mImgRatio);
            mImgView.setVisibility(VISIBLE);
        }else{
            mImgView.setVisibility(GONE);
        }
        MarginLayoutParams mlp = (MarginLayoutParams)mTitleView.getLayoutParams();
        mlp.topMargin = layoutCfg.mTitleTopGap;
        if(!TextUtils.isEmpty(cfg.mTitle)) {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(cfg.mTitle);
            // COMPLEX_UNIT_PX makes the preset's token value count as raw pixels with no further
            // scaling; the other text children work the same way.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutCfg.mTitleTextSize);
        }else{
            mTitleView.setVisibility(GONE);
        }

        mlp = (MarginLayoutParams)mSubTitleView.getLayoutParams();
        mlp.topMargin = layoutCfg.mSubTitleTopGap;
        if(!TextUtils.isEmpty(cfg.mSubTitle)) {
            mSubTitleView.setVisibility(VISIBLE);
            mSubTitleView.setText(cfg.mSubTitle);
            mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutCfg.mSubTitleTextSize);
        }else{
            mSubTitleView.setVisibility(GONE);
        }

        mlp = (MarginLayoutParams)mBtnView.getLayoutParams();
        mlp.topMargin = layoutCfg.mBtnTopGap;
        mlp.width = layoutCfg.mBtnWidth;
        // The button appears only when its style, text and click listener are all present; if any
        // one is missing it is hidden, and any listener set by an earlier apply stays attached.
        if(!TextUtils.isEmpty(cfg.mBtnStyle)
                && !TextUtils.isEmpty(cfg.mBtnText)
                && cfg.mBtnClickListener != null) {
            mBtnView.setVisibility(VISIBLE);
            mBtnView.setViewStyle(cfg.mBtnStyle);
            mBtnView.setTitle(cfg.mBtnText);
            mBtnView.setOnClickListener(cfg.mBtnClickListener);
        }else{
            mBtnView.setVisibility(GONE);
        }

        mlp = (MarginLayoutParams)mExtraView.getLayoutParams();
        // The extra line gets a bottom margin, while the other children get top margins.
        mlp.bottomMargin = layoutCfg.mExtraBtmGap;
        if(!TextUtils.isEmpty(cfg.mExtra)) {
            mExtraView.setVisibility(VISIBLE);
            mExtraView.setText(cfg.mExtra);
            mExtraView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutCfg.mExtraTextSize);
        }else{
            mExtraView.setVisibility(GONE);
        }
    }

    /**
     * Reapplies the current config, for example after its fields were edited through cfg(); since
     * cfg() never returns null, this never hits the null warning in apply.
     */
    public void update(){
        apply(cfg());
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus is refused while this view itself is not VISIBLE; the check does not look at
        // parents.
        if(getVisibility() == VISIBLE){
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        return false;
    }

    /**
     * Forwards the focus state to the button and keeps it focusable only while gainFocus is true.
     */
    public void btn_handleFocusState(boolean gainFocus){
        mBtnView.handleFocusState(gainFocus);
        mBtnView.setFocusable(gainFocus);
    }

    @NonNull
    public YkEmptyViewCfg cfg() {
        if(mEmptyCfg == null){
            mEmptyCfg = new YkEmptyViewCfg();
        }
        return mEmptyCfg;
    }

    public YKEmptyView(@NonNull Context context) {
        super(context);
        constructor(null);
    }

    public YKEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    public YKEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(attrs);
    }

    private void constructor(@Nullable AttributeSet attrs) {
        init(getContext(), attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // Content is inflated only into an empty frame. onFinishInflate is then called directly to
        // bind the children, because the framework does not call it for views built in code.
        if(getChildCount() == 0){
            inflate(context, R.layout.yk_empty_view_content, this);
        }
        onFinishInflate();
    }

    @Override
    public void setViewStyle(String token) {

    }

    public boolean mOnFinishInflateCalled = false;
    public ImageView mImgView;
    public YKTextView mTitleView;
    public YKTextView mSubTitleView;
    public YKButton mBtnView;
    public YKTextView mExtraView;
    /**
     * Last config passed to apply or created by cfg(); onLayout reads its image drawable.
     */
    public YkEmptyViewCfg mEmptyCfg;
}
