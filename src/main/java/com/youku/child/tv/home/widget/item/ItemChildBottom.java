/*
 * Renders the bottom row of a child-mode page with a "return to top" button, plus a star-list
 * button that is shown only when the hosting activity is a ChildTabActivity whose tab type is
 * "starDetail". initViews finds both buttons, routes their clicks to handleClick, attaches focus
 * listeners, and gives both buttons one shared scale setting and one shared selector drawable.
 * Clicking "return to top" posts a back-to-top event and reports a click with the item's report
 * map. Clicking the star list opens the "cartoon_star" route and records a UT click. onExposure
 * records the matching show event only in the star-detail case.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.context.SkinResources;
import app.router.Route;
import app.analytics.ut.UtHelper;
import app.childmode.res.DrawableIds;
import app.childmode.res.ResourceColors;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import app.focus.selector.DrawableSelector;
import app.home.topbar.listener.item.ItemChildBottomReturnFocusListener;
import app.home.topbar.listener.item.ItemChildBottomStarFocusListener;

import com.calbetra.agileplugin.redirect.Resources;
import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.home.activity.ChildTabActivity;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.utils.ViewUtil;

import java.util.concurrent.ConcurrentHashMap;

public class ItemChildBottom extends ItemBase {

    // 返回顶部
    public View mReturnTopLayout;
    public TextView mTipTextView;
    public TextView mReturnTopTextView;
    // 娃单
    public View mStarListLayout;
    public TextView mStarListTextView;
    public ISelector mSelector;

    /**
     * Focused text is drawn bold at the 90% white color and unfocused text normal at 60%. Bolding
     * is applied before the null check, so the null guard covers only the color change.
     */
    public final void updateTextOnFocusChange(TextView textView, boolean hasFocus) {

        ViewUtil.enableBoldText(textView, hasFocus);

        int textColor = ResourceColors.ykc_white_opt60;
        if (hasFocus) {
            textColor = ResourceColors.ykc_white_opt90;
        }

        if (textView != null) {
            textView.setTextColor(Resources.getColor(getResources(), textColor));
        }
    }

    public ItemChildBottom(Context context) {
        super(context);
    }

    public ItemChildBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemChildBottom(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Keeps the frozen-layout flag of ItemBase set for this item once the base attributes are
        // set up.
        mLayoutFrozen = true;
    }

    @Override
    public void initViews() {

        mReturnTopLayout = findViewById(ViewIds.bottom_btn_return_top);
        mStarListLayout = findViewById(ViewIds.bottom_btn_star_list);
        mTipTextView = (TextView) findViewById(ViewIds.child_item_bottom_text);

        mReturnTopLayout.setOnClickListener(this);
        mStarListLayout.setOnClickListener(this);

        mReturnTopTextView = (TextView) findViewById(ViewIds.capsule_text_return_to);
        mStarListTextView = (TextView) findViewById(ViewIds.capsule_text_star_list);

        mReturnTopLayout.setOnFocusChangeListener(new ItemChildBottomReturnFocusListener(this));
        mStarListLayout.setOnFocusChangeListener(new ItemChildBottomStarFocusListener(this));

        // Chooses between two layouts: star-detail pages show both buttons with the star-list tip,
        // and every other page hides the star list (GONE, taking no space) and shows the
        // quick-return tip.
        if (isItemBottomForStarDetail()) {

            mStarListLayout.setVisibility(View.VISIBLE);
            mTipTextView.setText(StringResources.child_star_list_tips);
        } else {
            mStarListLayout.setVisibility(View.GONE);
            mTipTextView.setText(StringResources.child_quick_return_tips);
        }

        // A single FocusParams instance with the default item scale is applied to both buttons, so
        // changing it affects both.
        FocusParams itemFocusParams = new FocusParams();
        ScaleParam scaleParam = itemFocusParams.getScaleParam();
        float scale = UIKitConfig.DEFAULT_ITEM_SCALE_VALUE;
        scaleParam.setScale(scale, scale);
        FocusRender.setFocusParams(mReturnTopLayout, itemFocusParams);
        FocusRender.setFocusParams(mStarListLayout, itemFocusParams);

        //selector
        Drawable drawable = SkinResources.getDrawable(DrawableIds.child_skin_btn_fg_selector_medium);
        // One selector object is shared by both buttons rather than one per button.
        mSelector = new DrawableSelector(drawable, 2);
        FocusRender.setSelector(mReturnTopLayout, mSelector);
        FocusRender.setSelector(mStarListLayout, mSelector);
    }

    @Override
    public void onExposure() {

        super.onExposure();

        // The show event is sent only when the page is star detail and the context can take UT
        // page tracking; the null check on the raptor context comes after
        // isItemBottomForStarDetail has already used it.
        if (isItemBottomForStarDetail() && (getRaptorContext() != null && getRaptorContext().getContext() instanceof IUTPageTrack)) {

            UtHelper.fillShowContentSpm(((IUTPageTrack) getRaptorContext().getContext()), "all_stars", null, null);
        }
    }

    /**
     * True only when the raptor context's Context is a ChildTabActivity and its tab type equals
     * "starDetail" exactly; TextUtils.equals treats a null tab type as not equal.
     */
    private boolean isItemBottomForStarDetail() {

        return getRaptorContext().getContext() instanceof ChildTabActivity && TextUtils.equals(((ChildTabActivity) getRaptorContext()
                .getContext()).getTabType(), "starDetail");
    }

    @Override
    public void handleClick(View view) {

        if (view == mReturnTopLayout) {

            // Any back-to-top event still pending is cancelled before the new one is posted, so
            // repeated clicks leave at most one queued.
            mRaptorContext.getEventKit().cancelPost(EventDef.EventBackToTop.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventBackToTop(true), false);

            // The item's report map is copied only when the data, report and map are all non-null;
            // otherwise the click is reported with an empty map.
            ConcurrentHashMap<String, String> trackMap = new ConcurrentHashMap<String, String>();
            if (mData != null && mData.report != null && mData.report.map != null) {
                trackMap.putAll(mData.report.map);
            }

            mRaptorContext.getReporter().reportClickEvent(
                    "click_top", trackMap, getPageName(),
                    getTbsInfo());
        } else if (view == mStarListLayout) {

            Route.fromPath("cartoon_star").start(view.getContext());

            // Navigation happens before tracking and does not depend on it; the click is committed
            // only when the context implements IUTPageTrack.
            if (getRaptorContext() != null && getRaptorContext().getContext() instanceof IUTPageTrack) {
                UtHelper.commitClickEvent(
                        ((IUTPageTrack) getRaptorContext().getContext()), "all_stars", null, null);
            }
        }
    }
}
