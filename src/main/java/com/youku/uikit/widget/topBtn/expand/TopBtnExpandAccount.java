/*
 * Builds, in code, a top-bar account widget that never takes focus itself: a horizontal row
 * holding one relative container. Inside the container a button is pinned to the right, a title
 * column sits left of it, an avatar frame sits left of that, and a divider sits left of the
 * avatar. init must run before bindData, because bindData writes to the views init creates.
 * bindData fills nickname, badge, subtitle, sign-in progress and avatar from an EButtonNode and
 * hides each part whose data is empty. unBindData clears the three images before handing off to
 * the base class.
 */
package com.youku.uikit.widget.topBtn.expand;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.widget.YKButton;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.TopBtnProgressBar;
import com.youku.uikit.widget.topBtn.TopBtnBase;
import com.yunos.tv.bitmap.ImageUser;

public class TopBtnExpandAccount extends TopBtnBase {

    public final static String TAG = "TopBtnExpandAccount";

    public TopBtnExpandAccount(Context context) {
        super(context);
    }

    public TopBtnExpandAccount(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnExpandAccount(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created only by init and null until then, which is why unBindData checks each one before
     * use.
     */
    public YKButton mButton;
    public LinearLayout mTitleContainer;
    public TextView mTitle;
    public ImageView mVipLevel;
    public TextView mSubTitle;
    public TopBtnProgressBar mProgressBar;
    public ImageView mUserHead;
    public ImageView mUserHeadBg;

    @Override
    public int getButtonType() {
        // Fixed type code returned to TopBtnBase; the sibling expand widgets in this package
        // return 23 and 20.
        return 24;
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        // The row takes no focus, and FOCUS_AFTER_DESCENDANTS offers focus to its children first;
        // clipping is turned off so children may draw outside their bounds.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClipToPadding(false);
        setClipChildren(false);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        Context context = raptorContext.getContext();
        final ResourceKit resourceKit = ResourceKit.getGlobalInstance();

        this.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout container = new RelativeLayout(context);
        container.setFocusable(false);
        container.setClipToPadding(false);
        container.setClipChildren(false);
        // The container height is fixed at 92dp, and every child inside it is centered vertically
        // against that height.
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resourceKit.dpToPixel(92)));

        mButton = new YKButton(context);
        mButton.setId(R.id.top_btn_account_button);
        mButton.setViewStyle("button_small_alpha10");
        mButton.setTitleColor(ColorTokenUtil.getColorInt("color_primaryInfo_black"));
        mButton.setBgDrawable(resourceKit.getDrawable(R.drawable.top_btn_account_button_bg));
        // The button is 128dp wide and aligned to the right edge; the other parts chain leftward
        // from it through LEFT_OF rules on the ids set here, on the title column and on the avatar
        // frame, so those ids must stay set.
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(resourceKit.dpToPixel(128), LayoutParams.WRAP_CONTENT);
        lp0.leftMargin = resourceKit.dpToPixel(20);
        lp0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp0.addRule(RelativeLayout.CENTER_VERTICAL);
        mButton.setLayoutParams(lp0);

        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setFocusable(false);
        titleContainer.setId(R.id.top_btn_account_title);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = resourceKit.dpToPixel(20);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title column is placed to the left of the button, 20dp from it.
        lp1.addRule(RelativeLayout.LEFT_OF, R.id.top_btn_account_button);
        titleContainer.setLayoutParams(lp1);

        {
            mTitleContainer = new LinearLayout(context);
            mTitleContainer.setFocusable(false);
            mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
            mTitleContainer.setGravity(Gravity.CENTER_VERTICAL);
            // A row 23dp tall that holds the nickname and the VIP badge side by side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resourceKit.dpToPixel(23));
            mTitleContainer.setLayoutParams(lp);

            mTitle = new TextView(context);
            mTitle.setIncludeFontPadding(false);
            mTitle.setSingleLine(true);
            mTitle.setFocusable(false);
            // bindData resets this 168dp limit on every bind and narrows it to 128dp when a badge
            // is shown, so nickname plus badge stay within the column.
            mTitle.setMaxWidth(resourceKit.dpToPixel(168));
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTitle.setTextColor(ColorTokenUtil.getColorInt("color_secondaryInfo_white"));
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenTokenUtil.getDimension("font_size_middle3"));
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTitle.setLayoutParams(lp2);

            mVipLevel = new FixedSizeImageView(context);
            mVipLevel.setFocusable(false);
            mVipLevel.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mVipLevel.setAdjustViewBounds(true);
            // The badge is 18dp tall; its width follows the image aspect ratio through
            // adjustViewBounds with FIT_CENTER.
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resourceKit.dpToPixel(18));
            lp3.leftMargin = resourceKit.dpToPixel(6);
            mVipLevel.setLayoutParams(lp3);

            mTitleContainer.addView(mTitle);
            mTitleContainer.addView(mVipLevel);
        }

        {
            mSubTitle = new TextView(context);
            mSubTitle.setFocusable(false);
            mSubTitle.setIncludeFontPadding(false);
            mSubTitle.setSingleLine(true);
            mSubTitle.setMaxWidth(resourceKit.dpToPixel(168));
            mSubTitle.setEllipsize(TextUtils.TruncateAt.END);
            mSubTitle.setTextColor(ColorTokenUtil.getColorInt("color_secondaryInfo_white"));
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenTokenUtil.getDimension("font_size_small1"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = resourceKit.dpToPixel(8);
            mSubTitle.setLayoutParams(lp);
        }

        {
            mProgressBar = new TopBtnProgressBar(context);
            mProgressBar.setFocusable(false);
            // A 153dp by 3dp bar; bindData shows it only when the sign-in counts are valid.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resourceKit.dpToPixel(153), resourceKit.dpToPixel(3));
            lp.topMargin = resourceKit.dpToPixel(6);
            mProgressBar.setLayoutParams(lp);
        }

        titleContainer.addView(mTitleContainer);
        titleContainer.addView(mSubTitle);
        titleContainer.addView(mProgressBar);

        FrameLayout ivUserHeadLayout = new FrameLayout(context);
        ivUserHeadLayout.setFocusable(false);
        ivUserHeadLayout.setId(R.id.top_btn_account_user_head);
        // A 53dp square frame; the background image fills it while the head is inset 2dp on each
        // side (a 49dp square), so the background shows as a ring around the avatar.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(resourceKit.dpToPixel(53), resourceKit.dpToPixel(53));
        lp2.leftMargin = resourceKit.dpToPixel(20);
        lp2.addRule(RelativeLayout.LEFT_OF, R.id.top_btn_account_title);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        ivUserHeadLayout.setLayoutParams(lp2);

        {
            mUserHeadBg = new FixedSizeImageView(context);
            mUserHeadBg.setFocusable(false);
            mUserHeadBg.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mUserHeadBg.setLayoutParams(lp);

            mUserHead = new FixedSizeImageView(context);
            mUserHead.setFocusable(false);
            mUserHead.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lpHead = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lpHead.leftMargin = resourceKit.dpToPixel(2);
            lpHead.rightMargin = resourceKit.dpToPixel(2);
            lpHead.topMargin = resourceKit.dpToPixel(2);
            lpHead.bottomMargin = resourceKit.dpToPixel(2);
            mUserHead.setLayoutParams(lpHead);

            ivUserHeadLayout.addView(mUserHeadBg);
            ivUserHeadLayout.addView(mUserHead);
        }

        // A 1dp by 80dp divider placed left of the avatar frame.
        View line = new View(context);
        line.setFocusable(false);
        line.setBackgroundDrawable(resourceKit.getDrawable(R.drawable.top_btn_account_divider));
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(resourceKit.dpToPixel(1), resourceKit.dpToPixel(80));
        lp4.addRule(RelativeLayout.CENTER_VERTICAL);
        lp4.addRule(RelativeLayout.LEFT_OF, R.id.top_btn_account_user_head);
        line.setLayoutParams(lp4);

        container.addView(mButton);
        container.addView(titleContainer);
        container.addView(ivUserHeadLayout);
        container.addView(line);

        this.addView(container);

        // Only the button forwards clicks to this widget's listener; the row itself is not
        // focusable.
        mButton.setOnClickListener(this);
    }

    @Override
    public void bindData(EButtonNode data, boolean isSelected) {
        super.bindData(data, isSelected);
        // With no context or no data the method returns after super.bindData, and the views keep
        // whatever the previous bind left in them.
        if (mRaptorContext == null || data == null) {
            return;
        }
        // Each optional part is shown only when its text is non-empty and is set GONE otherwise,
        // so stale text from a reused view is not left visible.
        if (!TextUtils.isEmpty(data.buttonTitle)) {
            mButton.setTitle(data.buttonTitle);
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.subTitle)) {
            mSubTitle.setText(data.subTitle);
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
        // The bar is shown only when 0 <= signed <= period and period > 0. For example, 3 of 7
        // shows the bar, while 8 of 7 or 0 of 0 hides it.
        if (data.hasSignCountForSignActivity >= 0 && data.signPeriodCountForSignActivity > 0
                && data.hasSignCountForSignActivity <= data.signPeriodCountForSignActivity) {
            mProgressBar.setProgress(data.hasSignCountForSignActivity, data.signPeriodCountForSignActivity);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        final ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        // Restored to 168dp on every bind, because an earlier bind that showed a badge may have
        // left it at 128dp.
        mTitle.setMaxWidth(resourceKit.dpToPixel(168));
        // The ring always starts as the default image and is replaced only after an avatar load
        // succeeds.
        mUserHeadBg.setImageDrawable(resourceKit.getDrawable(R.drawable.user_head_default_top_bar, false));
        if (data.v5VideoDesktopIconUserRBO != null) {
            // Each corner gets a 16dp radius, and round * 2 (32dp) is passed as both width and
            // height for the avatar load.
            final int round = resourceKit.dpToPixel(16);
            // kumiaoVip chooses the ring shown after a successful load: user_head_vip_bg_top_bar
            // when true, user_head_bg_top_bar otherwise. Until the load succeeds, or if it fails,
            // the default head and default ring stay in place.
            if (data.v5VideoDesktopIconUserRBO.kumiaoVip) {
                mUserHead.setImageDrawable(resourceKit.getDrawable(R.drawable.user_head_default_top_bar, false));
                loadImage(data.v5VideoDesktopIconUserRBO.avatar, mUserHead, new float[]{round, round, round, round}, round * 2, round * 2, new ImageUser() {
                    @Override
                    public void onImageReady(Drawable drawable) {
                        mUserHeadBg.setImageDrawable(resourceKit.getDrawable(R.drawable.user_head_vip_bg_top_bar, false));
                    }

                    @Override
                    public void onLoadFail(Exception e, Drawable drawable) {
                    }
                });
            } else {
                mUserHead.setImageDrawable(resourceKit.getDrawable(R.drawable.user_head_default_top_bar, false));
                loadImage(data.v5VideoDesktopIconUserRBO.avatar, mUserHead, new float[]{round, round, round, round}, round * 2, round * 2, new ImageUser() {
                    @Override
                    public void onImageReady(Drawable drawable) {
                        mUserHeadBg.setImageDrawable(resourceKit.getDrawable(R.drawable.user_head_bg_top_bar, false));
                    }

                    @Override
                    public void onLoadFail(Exception e, Drawable drawable) {
                    }
                });
            }
            // The title row is shown with the nickname when it is non-empty and hidden otherwise;
            // its visibility then gates the badge below.
            if (!TextUtils.isEmpty(data.v5VideoDesktopIconUserRBO.nickname)) {
                mTitle.setText(data.v5VideoDesktopIconUserRBO.nickname);
                mTitleContainer.setVisibility(View.VISIBLE);
            } else {
                mTitleContainer.setVisibility(View.GONE);
            }
            // The badge loads only when the title row is visible and vipLevelPic is non-empty, and
            // the nickname is then narrowed to 128dp to leave room for the 6dp margin and the
            // badge. Otherwise the badge image is cleared, so a badge from a previous bind is not
            // kept.
            if (mTitleContainer.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(data.v5VideoDesktopIconUserRBO.vipLevelPic)) {
                loadImage(data.v5VideoDesktopIconUserRBO.vipLevelPic, mVipLevel);
                mTitle.setMaxWidth(resourceKit.dpToPixel(128));
            } else {
                mVipLevel.setImageDrawable(null);
            }
        } else {
            // With no user object the avatar and the badge are cleared, leaving only the default
            // background image. The title falls back to data.name.
            mUserHead.setImageDrawable(null);
            mVipLevel.setImageDrawable(null);
            if (!TextUtils.isEmpty(data.name)) {
                mTitle.setText(data.name);
                mTitleContainer.setVisibility(View.VISIBLE);
            } else {
                mTitleContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unBindData() {
        // Images are released only when data was bound; the per-view null checks cover a call that
        // comes before init.
        if (mData != null) {
            if (mUserHeadBg != null) {
                mUserHeadBg.setImageDrawable(null);
            }
            if (mUserHead != null) {
                mUserHead.setImageDrawable(null);
            }
            if (mVipLevel != null) {
                mVipLevel.setImageDrawable(null);
            }
        }
        super.unBindData();
    }
}
