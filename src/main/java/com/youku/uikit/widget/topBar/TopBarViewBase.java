/*
 * Builds and manages a top bar: a RelativeLayout that shows a row of clickable buttons plus an
 * optional title on the left, logos on the right and a gradient mask behind them. bindData merges
 * built-in local buttons with server buttons, filters them by layout type, switch and factory
 * support, then layoutButtonViews creates each button from the factory and chains it to the left
 * or right of the previous one, or of a fixed title or logo view. Clicks route through the
 * RaptorContext router and are reported on the UT thread together with exposure events. Layout
 * passes and focus changes are debounced through a main-looper handler into a region-changed event
 * that lists the current buttons. initContext must run before any layout, since every path that
 * builds views needs mRaptorContext and the button factory.
 */
package com.youku.uikit.widget.topBar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.ui.model.message.event.RegionChangedEvent;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.widget.YKTextView;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.logo.Logo;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.model.entity.ECountDown;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.widget.topBtn.TopBtnBase;
import com.youku.uikit.widget.topBtn.factory.TopBtnCreator;
import com.youku.uikit.widget.topBtn.factory.TopBtnFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * top bar view
 */

public abstract class TopBarViewBase extends RelativeLayout implements WeakHandler.IHandleMessage {
    public static final String TAG = "TopBarViewBase";
    public static final int MSG_TOP_BAR_REGION_CHANGED = 1001;
    public static final int DELAY_TOP_BAR_REGION_CHANGED = 200;

    public RaptorContext mRaptorContext;
    public TopBtnFactory mButtonFactory;
    /**
     * Ten view ids, indexed by the button's position in the data list, so every placed button gets
     * a stable id that later buttons can anchor RIGHT_OF or LEFT_OF.
     */
    public int[] mButtonResIds = new int[]{R.id.top_btn_1, R.id.top_btn_2, R.id.top_btn_3,
            R.id.top_btn_4, R.id.top_btn_5, R.id.top_btn_6,
            R.id.top_btn_7, R.id.top_btn_8, R.id.top_btn_9
            , R.id.top_btn_10};
    public FocusRootLayout mRootView;
    public String mContainerPageName;
    public View mLeftFixedView;
    public View mRightFixedView;
    public ImageView mLicenseLogo;
    public ImageView mBrandLogo;
    public LinearLayout mLogosLayout;
    public YKTextView mTextView;
    public YKTextView mSubTextView;
    /**
     * Caller's data exactly as passed to bindData, before local buttons are merged and before
     * filtering; returned by getDataList.
     */
    public List<EButtonNode> mOrinDataList = new ArrayList<>();
    /**
     * The list actually laid out: local buttons first, then server buttons, minus those dropped by
     * verifyButtonData; reused when a fixed view is added and buttons must be laid out again.
     */
    public List<EButtonNode> mRealDataList = new ArrayList<>();
    /**
     * Buttons currently added as children; fan-out target for visibility, form state and
     * edge-direction changes, and the set that recycleButtons hands back to the factory.
     */
    public List<TopBtnBase> mButtonList = new ArrayList<>();
    public List<Integer> mEdgeListenCloseDirections = new ArrayList<>();//closed direction
    /**
     * Layout type 1 keeps only buttons with direction 1 and type 2 only direction 2 (see
     * verifyButtonData); other values filter nothing by direction.
     */
    public int mLayoutType = 1;
    /**
     * Data position of the last button that gained focus, reused by onRequestFocusInDescendants;
     * -1 until some button has been focused.
     */
    public int mLastFocusedPos = -1;
    /**
     * Bound to the main looper so the delayed region-changed message runs on the UI thread;
     * messages are handled by handleMessage below.
     */
    public WeakHandler mTopBarHandler = new WeakHandler(Looper.getMainLooper(), this);
    public boolean mIsVisibleState = true;
    public int mFormState = 4;
    public ImageView mBgMaskView;

    public TopBarViewBase(Context context) {
        super(context);
        init();
    }

    public TopBarViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBarViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Calls init through this(context) and again in initContext; init only sets flags, so running
     * it twice is harmless.
     */
    public TopBarViewBase(RaptorContext raptorContext) {
        this(raptorContext.getContext());
        initContext(raptorContext);
    }

    /**
     * Factory hook: initContext calls it before registerButtons, so an override can supply a
     * factory with a different set of creators.
     */
    public TopBtnFactory getTopBtnFactory(RaptorContext raptorContext) {
        return new TopBtnFactory(raptorContext);
    }

    /**
     * Order matters: the factory must exist before registerButtons, because subclasses register
     * their creators into it and verifyButtonData and layoutButtonViews query it.
     */
    public void initContext(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        mButtonFactory = getTopBtnFactory(raptorContext);
        registerButtons();
        init();
    }

    /**
     * The bar itself never takes focus; FOCUS_AFTER_DESCENDANTS lets the buttons take it first,
     * and unclipped children and padding let focused buttons draw beyond the bar's bounds.
     */
    public void init() {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public abstract void registerButtons();

    /**
     * Does nothing until initContext has created the factory.
     */
    public void preCreateButton() {
        if (mButtonFactory != null) {
            mButtonFactory.preCreateButton();
        }
    }

    /**
     * onClick tool button
     *
     * @param node     data
     * @param position top button index
     */
    public void handleButtonClick(final EButtonNode node, final int position) {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "top button clicked: position = " + position + ", buttonNode = " + node);
        }
        // The TBSInfo is copied so the router and the click report each get their own instance
        // instead of the shared one held by the report parameter getter.
        final TBSInfo tbsInfo = getTbsInfo();
        final TBSInfo tbsInfoCopy = new TBSInfo(tbsInfo);
        // Without a context, a router or a node, nothing is started and no click is reported.
        if (mRaptorContext != null && mRaptorContext.getRouter() != null && node != null) {
            //countdown function
            ECountDown countDown = node.countDown;
            // A valid countdown takes precedence: the countdown's own target is started instead of
            // the button's normal target.
            if (countDown != null && countDown.isValid()) {
                if (UIKitConfig.isDebugMode()) {
                    Log.i(TAG, "tool button clicked by countDown : " + node.countDown.getUri());
                }
                mRaptorContext.getRouter().start(mRaptorContext, node.countDown.toENode(), tbsInfoCopy, false);
            } else {
                //common function
                mRaptorContext.getRouter().start(mRaptorContext, node.toENode(), tbsInfoCopy, false);
            }

            // The click is reported only after navigation has been started, with the same copied
            // TBSInfo.
            onClickTbs(node, tbsInfoCopy, getPageName(), position);
        }
    }

    /**
     * Maps a data node to the factory type id used for support checks, creation and layout params.
     */
    public abstract int getButtonType(EButtonNode button);

    /**
     * verify data(actual layout type and support type)
     *
     * @param data
     */
    public void verifyButtonData(List<EButtonNode> data) {
        // Filters the list in place through the iterator; for example with mLayoutType 1, a node
        // with direction 2 is removed even when it is enabled and its type is supported. Needs
        // mButtonFactory to be non-null once any node passes the first two checks.
        Iterator<EButtonNode> iterator = data.iterator();
        while (iterator.hasNext()) {
            EButtonNode buttonNode = iterator.next();
            //check function switch
            boolean isInvalid = !buttonNode.isEnableShow();
            //check layout type
            if (!isInvalid && mLayoutType == 1 &&
                    buttonNode.direction == 2){
                isInvalid = true;
            }else if(!isInvalid && mLayoutType == 2 &&
                    buttonNode.direction == 1){
                isInvalid = true;
            }

            //button registered in factory
            if (!isInvalid) {
                // Support is checked last, so getButtonType is only called for nodes that passed
                // the switch and direction checks.
                int type = getButtonType(buttonNode);
                if (!mButtonFactory.isButtonSupport(type)) {
                    isInvalid = true;
                }
            }
            if (isInvalid) {
                iterator.remove();
            }
        }
    }

    /**
     * Records the state and forwards it to every button currently in mButtonList; buttons created
     * later are not told here.
     */
    public void handleVisibleChange(boolean becomesVisible) {
        this.mIsVisibleState = becomesVisible;
        for (int i = 0; i < mButtonList.size(); i++) {
            mButtonList.get(i).handleVisibleChange(becomesVisible);
        }
    }

    /**
     * Keeps the latest form state and fans it out to each current button.
     */
    public void onFormStateChange(Form form, int formState, int lastState) {
        this.mFormState = formState;
        for (int i = 0; i < mButtonList.size(); i++) {
            mButtonList.get(i).onFormStateChange(form, formState, lastState);
        }
    }

    /**
     * Base bar has no animation; subclasses with animations can report them here.
     */
    public boolean isAnimationRunning() {
        return false;
    }

    public void onScreenOn() {

    }

    /**
     * 除远程数据外，本地自定义的按钮数据
     *
     * @param localButtons
     */
    public void addLocalButton(List<EButtonNode> localButtons) {
        // Local buttons are added only on the two home page names checked here; any other page
        // gets server buttons only.
        if ((!"YingshiHome".equals(getPageName())) && (!"Page_desk_home".equals(getPageName()))) {
            return;
        }
        // Exactly one of these three device branches runs; every local button uses direction 1, so
        // all of them land on the left side.
        if (MagicBoxDeviceUtils.isTV(getContext())) {
            //signal button
            EButtonNode signalButton = new EButtonNode();
            signalButton.name = "信源";
            signalButton.picUrl = "local_signal";
            signalButton.showType = 0;
            signalButton.uri = "yunostv_yingshi://signal";
            signalButton.focusPicUrl = "local_signal_focus";
            signalButton.funcType = 0;
            signalButton.direction = 1;
            signalButton.id = "1";
            signalButton.defaultShowIcon = "1";
            localButtons.add(signalButton);

            // The mode button is added only when a launch intent exists for that package, i.e. the
            // app is installed and launchable.
            Intent homeIntent = this.getContext().getPackageManager().getLaunchIntentForPackage("com.yunos.tv.homeshell");
            if (homeIntent != null) {
                //多模式切换
                EButtonNode multiModeButton = new EButtonNode();
                multiModeButton.name = "模式切换";
                multiModeButton.picUrl = "local_multitheme";
                multiModeButton.showType = 0;
                multiModeButton.uri = "yunostv_homeshell://multi_mode";
                multiModeButton.focusPicUrl = "local_multitheme_focus";
                multiModeButton.funcType = 0;
                multiModeButton.direction = 1;
                multiModeButton.id = "2";
                multiModeButton.defaultShowIcon = "1";
                localButtons.add(multiModeButton);
            }
        } else if (MagicBoxDeviceUtils.isALLIANCE_TV(getContext()) || MagicBoxDeviceUtils.isALLIANCE_PJ(getContext())) {
            //signal
            String sySignal = SystemUtil.getSystemProperty("ro.desktop.signal", "");
            if ("true".equals(sySignal) || "".equals(sySignal)) {
                EButtonNode signalButton = new EButtonNode();
                signalButton.name = "信源";
                signalButton.picUrl = "local_signal";
                signalButton.showType = 0;
                signalButton.uri = "alliance://start_signal";
                signalButton.focusPicUrl = "local_signal_focus";
                signalButton.funcType = 0;
                signalButton.direction = 1;
                signalButton.id = "1";
                signalButton.defaultShowIcon = "1";
                localButtons.add(signalButton);
            }

            //setting
            String sySetting = SystemUtil.getSystemProperty("ro.desktop.setting", "");
            if ("true".equals(sySetting)) {
                EButtonNode settingButton = new EButtonNode();
                // The label is chosen by a separate property: "1" selects the shorter label, any
                // other value the longer one.
                settingButton.name = ("1".equals(SystemUtil.getSystemProperty("ro.desktop.settinglabel", ""))) ? "设置" : "系统设置";
                settingButton.picUrl = "local_setting";
                settingButton.showType = 0;
                settingButton.uri = "yunostv_settings://settings_main_page";
                settingButton.focusPicUrl = "local_setting_focus";
                settingButton.funcType = 0;
                settingButton.direction = 1;
                settingButton.id = "2";
                settingButton.defaultShowIcon = "1";
                localButtons.add(settingButton);
            }

        } else if (("HomeShell_TV").equals(MagicBoxDeviceUtils.getDeviceTypeMeta(getContext()))) {
            //彩板 signal
            String sySignal = SystemUtil.getSystemProperty("ro.desktop.signal", "");
            if ("true".equals(sySignal) || "".equals(sySignal)) {
                EButtonNode signalButton = new EButtonNode();
                signalButton.name = "信源";
                signalButton.picUrl = "local_signal";
                signalButton.showType = 0;
                signalButton.uri = "yunostv_yingshi://signal";
                signalButton.focusPicUrl = "local_signal_focus";
                signalButton.funcType = 0;
                signalButton.direction = 1;
                signalButton.id = "1";
                signalButton.defaultShowIcon = "1";
                localButtons.add(signalButton);
            }
        }
    }


    /**
     * 服务器返回的数据
     *
     * @param serverData
     * @param listShow   按钮展示数据
     */
    public void addServerButton(List<EButtonNode> serverData, List<EButtonNode> listShow) {
        // Server buttons are appended after local ones, so local buttons take the lower positions
        // and view ids.
        listShow.addAll(serverData);
    }

    /**
     * Returns true only if at least one button was placed on the left or right; a null or empty
     * list, or a missing factory or context, returns false at once and leaves the existing buttons
     * untouched.
     */
    public boolean layoutButtonViews(List<EButtonNode> data, boolean isFromServer) {
        boolean isLayoutSuccess = false;
        if (data == null || data.size() == 0 || mButtonFactory == null || mRaptorContext == null) {
            return isLayoutSuccess;
        }

        //last placed button on each side
        TopBtnBase leftButton = null;
        TopBtnBase rightButton = null;

        //more than 10 buttons: keep only the first 9.
        if (data.size() > 10) {
            data = data.subList(0, 9);
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, " resetButtonViews: isFromServer = " + isFromServer);
        }

        // Old buttons are removed only past the early-return checks, so previous buttons stay
        // until new data actually arrives.
        recycleButtons();

        for (int i = 0; i < data.size(); i++) {
            // The data position, not the count of placed buttons, is used for the id, the click
            // index and mLastFocusedPos, so a skipped button leaves a gap in ids.
            final int position = i;
            final EButtonNode button = data.get(i);

            int buttonType = getButtonType(button);

            //create button
            final TopBtnBase topBtnBase = mButtonFactory.createButton(mRaptorContext, buttonType);
            // A type the factory cannot build is skipped and its id slot is left unused.
            if (topBtnBase == null) {
                continue;
            }
            topBtnBase.setId(mButtonResIds[i]);
            //pass the closed edge directions to the button
            topBtnBase.closeTopEdgeListenDirection(mEdgeListenCloseDirections);

            //get button layout param
            RelativeLayout.LayoutParams params = mButtonFactory.getButtonLayoutParams(mRaptorContext, buttonType);
            // Without layout params the button is neither added nor bound, though it was already
            // created.
            if (params != null) {
                if (button.direction == 1) {
                    // Example with no left fixed view: the first left button gets a 48 dp margin
                    // from the parent edge, each later one 12 dp from the previous button; with a
                    // fixed view the first one sits flush against it.
                    params.leftMargin = getLeftMargin(leftButton == null, buttonType);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (leftButton == null) {
                        if (mLeftFixedView != null) {
                            params.addRule(RelativeLayout.RIGHT_OF, mLeftFixedView.getId());
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // An anchor id of 0 clears that rule, so params coming from the
                            // factory carry no stale RIGHT_OF anchor.
                            params.addRule(RelativeLayout.RIGHT_OF, 0);
                        }
                        // The first button on each side is marked so it can treat itself as the
                        // leading button of that side.
                        topBtnBase.setIsFirstLeftBtn(true);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, leftButton.getId());
                    }

                    // Clears any LEFT_OF rule so a left-side button is positioned only by its left
                    // neighbour.
                    params.addRule(RelativeLayout.LEFT_OF, 0);

                    // This button becomes the anchor for the next left-side button.
                    leftButton = topBtnBase;
                } else if (button.direction == 2) {
                    // Right side mirrors the left: buttons grow leftwards, each LEFT_OF the
                    // previously placed right button, so later data items sit further from the
                    // right edge.
                    params.rightMargin = getRightMargin(rightButton == null, buttonType);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (rightButton == null) {
                        if (mRightFixedView != null) {
                            params.addRule(RelativeLayout.LEFT_OF, mRightFixedView.getId());
                            params.addRule(RelativeLayout.RIGHT_OF, 0);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.RIGHT_OF, 0);
                            params.addRule(RelativeLayout.LEFT_OF, 0);
                        }
                        topBtnBase.setIsFirstRightBtn(true);
                    } else {
                        params.addRule(RelativeLayout.LEFT_OF, rightButton.getId());
                        params.addRule(RelativeLayout.RIGHT_OF,0);
                    }

                    rightButton = topBtnBase;
                }

                // Buttons whose direction is neither 1 nor 2 are still added, with only the
                // factory's params and no anchoring rules.
                addView(topBtnBase, -1, params);
                mButtonList.add(topBtnBase);

                topBtnBase.setOnButtonClickListener(new TopBtnBase.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the button's current data at click time rather than the node
                        // captured at layout time.
                        handleButtonClick(topBtnBase.getData(), position);
                    }
                });
                topBtnBase.setOnFocusChangedListener(new TopBtnBase.OnFocusChangedListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Losing focus does not reset mLastFocusedPos, so focus returns to the
                        // last focused button.
                        if (hasFocus) {
                            mLastFocusedPos = position;
                        }
                        //The focus might have switched between top buttons.
                        mTopBarHandler.removeMessages(MSG_TOP_BAR_REGION_CHANGED);
                        mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_REGION_CHANGED,
                                DELAY_TOP_BAR_REGION_CHANGED);
                    }
                });
                //这里，子类实现具体按钮显隐还是放在bindData中
                topBtnBase.bindData(button, isFromServer);
            }
        }

        if (leftButton != null || rightButton != null) {
            isLayoutSuccess = true;
        }

        return isLayoutSuccess;
    }

    /**
     * Builds the logo container once; later calls return at once because mLogosLayout is already
     * set.
     */
    private void createLogoLayout() {
        boolean isNoInRelativeLayout = mLogosLayout == null;
        if (isNoInRelativeLayout) {
            try {
                //create logo container
                final ResourceKit resourceKit = mRaptorContext.getResourceKit();
                mLogosLayout = new LinearLayout(mRaptorContext.getContext());
                mLogosLayout.setId(R.id.topBarLogo);
                mLogosLayout.setFocusable(false);
                mLogosLayout.setOrientation(LinearLayout.HORIZONTAL);
                mLogosLayout.setGravity(Gravity.CENTER_VERTICAL);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        resourceKit.dpToPixel(24.0f));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The logo row is 24 dp tall, vertically centred and 48 dp from the right edge.
                params.rightMargin = resourceKit.dpToPixel(48.0f);
                mLogosLayout.setLayoutParams(params);

                // Becomes the right fixed view, so the first right-side button is anchored LEFT_OF
                // the logos; this also triggers a relayout of the buttons.
                setRightFixedView(mLogosLayout);

                //license
                mLicenseLogo = new ImageView(mRaptorContext.getContext());
                mLicenseLogo.setFocusable(false);
                mLicenseLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mLicenseLogo.setAdjustViewBounds(true);
                mLicenseLogo.setVisibility(View.GONE);
                // The license and brand logos share these params: 20 dp tall, 12 dp right gap;
                // license comes first, so it sits to the left of the brand logo.
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        resourceKit.dpToPixel(20.0f));
                logoParams.rightMargin = resourceKit.dpToPixel(12.0f);
                logoParams.bottomMargin = resourceKit.dpToPixel(0.67f);
                mLogosLayout.addView(mLicenseLogo, logoParams);


                //brand
                mBrandLogo = new ImageView(mRaptorContext.getContext());
                mBrandLogo.setFocusable(false);
                mBrandLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mBrandLogo.setAdjustViewBounds(true);
                mBrandLogo.setVisibility(View.GONE);
                mLogosLayout.addView(mBrandLogo, logoParams);
            } catch (Exception e) {
                Log.w(TAG, "createLogoLayout: ", e);
            }
        }
    }

    /**
     * Creates the title once and the subtitle once, only when asked for it; each failure is logged
     * and leaves that view null.
     */
    private void createTitleLayout(boolean withSubTitle) {
        if (mTextView == null) {
            try {
                final ResourceKit resourceKit = mRaptorContext.getResourceKit();
                mTextView = new YKTextView(mRaptorContext.getContext());
                mTextView.setId(R.id.topBarTitle);
                mTextView.setFocusable(false);
                mTextView.setIncludeFontPadding(false);
                mTextView.setFontType(1);
                mTextView.setTextColor(ColorTokenUtil.getColorInt("color_primaryInfo_white"));//primary white
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = resourceKit.dpToPixel(64.0f);
                mTextView.setLayoutParams(params);
                // The title becomes the left fixed view: first left buttons are anchored RIGHT_OF
                // it with no extra margin.
                setLeftFixedView(mTextView);
            } catch (Exception e) {
                Log.w(TAG, "createTitleLayout: ", e);
            }
        }

        if (withSubTitle && mSubTextView == null) {
            try {
                final ResourceKit resourceKit = mRaptorContext.getResourceKit();
                mSubTextView = new YKTextView(mRaptorContext.getContext());
                mSubTextView.setId(R.id.topBarSubTitle);
                mSubTextView.setFocusable(false);
                mSubTextView.setIncludeFontPadding(false);
                mSubTextView.setTextColor(ColorTokenUtil.getColorInt("color_secondaryInfo_white"));//secondary white
                mSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The subtitle shares the title's bottom edge, lifted 5 dp, and sits 12 dp to its
                // right.
                params.addRule(RelativeLayout.ALIGN_BOTTOM, mTextView.getId());

                params.addRule(RelativeLayout.RIGHT_OF, mTextView.getId());

                params.leftMargin = resourceKit.dpToPixel(12.0f);
                params.bottomMargin = resourceKit.dpToPixel(5.0f);
                mSubTextView.setLayoutParams(params);
                // Replaces the title as the left fixed view, so left buttons now follow the
                // subtitle instead of the title.
                setLeftFixedView(mSubTextView);
            } catch (Exception e) {
                Log.w(TAG, "createSubTitleLayout: ", e);
            }
        }
    }

    /**
     * Example: without a left fixed view the first left button gets dpToPixel(48) and every later
     * one dpToPixel(12); with a fixed view the first gets 0.
     */
    public int getLeftMargin(boolean isFirstLeftBtn, int buttonType) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if (isFirstLeftBtn) {
            return mLeftFixedView != null ? 0 : resourceKit.dpToPixel(48.0f);
        }
        return resourceKit.dpToPixel(12.0f);
    }

    /**
     * Same rule as getLeftMargin, measured from the right edge or the right fixed view.
     */
    public int getRightMargin(boolean isFirstRightBtn, int buttonType) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if (isFirstRightBtn) {
            return mRightFixedView != null ? 0 : resourceKit.dpToPixel(48.0f);
        }
        return resourceKit.dpToPixel(12.0f);
    }

    /**
     * A view already attached to a parent is only recorded as the anchor; it is not added again
     * and no relayout happens.
     */
    public void setLeftFixedView(View view) {
        this.mLeftFixedView = view;
        if (view != null && view.getParent() == null) {
            addView(view);
            //relayout the buttons against the new fixed view
            if (getChildCount() > 1) {
                layoutButtonViews(mRealDataList, false);
            }
        }
    }

    /**
     * Mirror of setLeftFixedView for the right side.
     */
    public void setRightFixedView(View view) {
        this.mRightFixedView = view;
        if (view != null && view.getParent() == null) {
            addView(view);
            //relayout the buttons against the new fixed view
            if (getChildCount() > 1) {
                layoutButtonViews(mRealDataList, false);
            }
        }
    }

    public void setContainerPage(String pageName) {
        this.mContainerPageName = pageName;
    }

    /**
     * Each button is returned to the factory before being removed from the layout; nothing happens
     * without a factory.
     */
    public void recycleButtons() {
        if (mButtonFactory != null && mButtonList.size() != 0) {
            for (int i = 0; i < mButtonList.size(); i++) {
                mButtonFactory.recycleButton(mButtonList.get(i));
                removeView(mButtonList.get(i));
            }
            mButtonList.clear();
        }
    }

    /**
     * Drops pending region-changed messages first so none fire after the buttons are gone; the
     * cached root is cleared so getParentRootView walks the parents again.
     */
    public void release() {
        mTopBarHandler.removeCallbacksAndMessages(null);
        recycleButtons();
        mRootView = null;
    }

    public void registerCustomButton(TopBtnCreator topBtnCreator) {
        if (mButtonFactory != null) {
            mButtonFactory.registerButton(topBtnCreator);
        }
    }

    /**
     * Stores a copy for buttons created later and forwards the directions to each existing button.
     */
    public void closeTopEdgeListenDirection(List<Integer> closeDirections) {
        mEdgeListenCloseDirections.clear();
        mEdgeListenCloseDirections.addAll(closeDirections);
        for (int i = 0; i < mButtonList.size(); i++) {
            mButtonList.get(i).closeTopEdgeListenDirection(closeDirections);
        }
    }

    /**
     * fill the props of the click UT event
     * @param propMap
     */
    public void fillClickTbsProp(Map<String, String> propMap) {
        // Adds the container page only when one was set through setContainerPage.
        if (!TextUtils.isEmpty(mContainerPageName)) {
            propMap.put("containerPage", mContainerPageName);
        }
    }

    /**
     *fill page exposure UT event of the props
     * @param propMap
     */
    public void fillExpTbsProp(Map<String, String> propMap) {
        if (!TextUtils.isEmpty(mContainerPageName)) {
            propMap.put("containerPage", mContainerPageName);
        }

    }

    /**
     * report the exposure of a top button on the UT thread
     *
     * @param data
     * @param tbsInfo
     * @param pageName
     * @param index
     */
    public void onExpTbs(final EButtonNode data, final TBSInfo tbsInfo, final String pageName, final int
            index) {
        // Reporting runs on the UT reporter's thread, so the captured arguments are read off the
        // UI thread.
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                //not send exposure log
                if (data == null || tbsInfo == null) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.i(TAG, "data or tbsInfo is null!");
                    }
                    return;
                }

                // Placeholder nodes with this uri are skipped, so preloaded layouts send no
                // exposure.
                if ("fakeUri".equals(data.uri)) {
                    Log.i(TAG, "preLoadUI do not send exp");
                    return;
                }

                ConcurrentHashMap<String, String> propMap = new ConcurrentHashMap<>();
                propMap.put("name", data.name);
                // "p" is the zero-based position while the spm D segment is one-based: for index 0
                // the map gets p "0" and an spm ending in ".1".
                propMap.put("p", "" + index);
                TopBarViewBase.this.fillExpTbsProp(propMap);
                if (!TextUtils.isEmpty(data.spm)) {
                    propMap.put("spm-cnt", TopBarViewBase.this.replaceSpmD(data.spm, String.valueOf
                            (index + 1)));
                }
                // Failures while parsing the node's uri are swallowed, so the event is still
                // reported without those extra params.
                try {
                    MapUtils.putMap(propMap, BusinessReporter.extractEnParamsFromUri(Uri.parse(data
                            .uriToJson().optString("uri")), null, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TopBarViewBase.this.mRaptorContext.getReporter().reportExposureEvent("exp_StatusBar",
                        propMap, pageName, tbsInfo);
            }
        });
    }

    public void onClickTbs(final EButtonNode data, final TBSInfo tbsInfo, final String pageName, final int
            index) {
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                // Unlike exposure, the click event sends no "p" position and checks neither data
                // nor tbsInfo for null.
                ConcurrentHashMap<String, String> propMap = new ConcurrentHashMap<>();
                propMap.put("name", data.name);
                fillClickTbsProp(propMap);
                if (tbsInfo != null) {
                    // The spm is rewritten only when a TBSInfo exists.
                    if (!TextUtils.isEmpty(data.spm)) {
                        propMap.put("spm-cnt", replaceSpmD(data.spm, String.valueOf
                                (index + 1)));
                    }
                }
                try {
                    MapUtils.putMap(propMap, BusinessReporter.extractEnParamsFromUri(Uri.parse(data
                            .uriToJson().optString("uri")), null, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mRaptorContext.getReporter().reportClickEvent("click_StatusBar", propMap, pageName, tbsInfo);
            }
        });
    }

    /**
     * Replaces everything after the third dot with name: "a.b.c.d" with name "3" becomes
     * "a.b.c.3"; with fewer than three dots indexOf returns -1, substring throws, and spm comes
     * back unchanged.
     */
    private String replaceSpmD(String spm, String name) {
        if (TextUtils.isEmpty(spm)) {
            return spm;
        }
        try {
            int firstIndex = spm.indexOf(".");
            int secondIndex = spm.indexOf(".", firstIndex + 1);
            int thirdIndex = spm.indexOf(".", secondIndex + 1);
            spm = spm.substring(0, thirdIndex) + "." + name;
        } catch (Exception e) {

        }
        return spm;
    }

    /**
     * Returns an empty string unless the reporter is a BusinessReporter whose getter supplies a
     * report param.
     */
    public String getPageName() {
        String pageName = "";
        Reporter rpt = mRaptorContext.getReporter();
        if (rpt instanceof BusinessReporter) {
            IReportParamGetter reportParamGetter = ((BusinessReporter) rpt).getReportParamGetter();
            if (reportParamGetter != null && reportParamGetter.getReportParam() != null) {
                pageName = reportParamGetter.getReportParam().pageName;
            }
        }

        return pageName;
    }

    /**
     * Never returns null: without a BusinessReporter or a TBSInfo from its getter, a new empty
     * TBSInfo is returned.
     */
    public TBSInfo getTbsInfo() {
        Reporter rpt = mRaptorContext.getReporter();
        if (rpt instanceof BusinessReporter) {
            IReportParamGetter paramGetter = ((BusinessReporter) rpt).getReportParamGetter();
            if (paramGetter != null && paramGetter.getTbsInfo() != null) {
                return paramGetter.getTbsInfo();
            }
        }

        return new TBSInfo();
    }

    /**
     * Data handed in here is treated as coming from the server.
     */
    public void bindData(List<EButtonNode> data) {
        bindData(data, true);
    }

    /**
     * 子类需要可以覆写该函数，并添加前缀和后缀
     * @param data
     * @param isFromServer
     */
    public void bindData(List<EButtonNode> data, boolean isFromServer) {
        // Null leaves the current lists and buttons as they are; an empty list clears both lists,
        // but layoutButtonViews then returns early and the old buttons stay.
        if (data == null) {
            return;
        }
        mOrinDataList.clear();
        mRealDataList.clear();

        mOrinDataList.addAll(data);
        // Order matters: local buttons go in first, then server buttons, then the merged list is
        // filtered and only the survivors are laid out.
        addLocalButton(mRealDataList);
        addServerButton(data, mRealDataList);

        verifyButtonData(mRealDataList);

        layoutButtonViews(mRealDataList, isFromServer);
    }

    public List<EButtonNode> getDataList() {
        return mOrinDataList;
    }

    /**
     * True when any bit of flag is set in flags.
     */
    private boolean hasFlag(int flags, int flag) {
        return ((flags & flag) != 0);
    }

    /**
     * Flag 2 selects the brand logo and flag 1 the license logo; for example logoFlags 3 shows
     * both. A logo whose drawable from the proxy is null keeps its previous state.
     */
    public void showLogo(int logoFlags) {
        createLogoLayout();

        if (hasFlag(logoFlags, 2) && mBrandLogo != null) {
            Drawable logo = Logo.getProxy().getBrandLogo();
            if (logo != null) {
                mBrandLogo.setImageDrawable(logo);
                mBrandLogo.setVisibility(View.VISIBLE);
            }
        }
        if (hasFlag(logoFlags, 1) && mLicenseLogo != null) {
            Drawable logo = Logo.getProxy().getLicenseLogo();
            if (logo != null) {
                mLicenseLogo.setImageDrawable(logo);
                mLicenseLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Before showLogo or setLogo has created the logo layout, nothing is hidden.
     */
    public void hideLogo(int logoFlags) {
        if (mLogosLayout != null) {
            if (hasFlag(logoFlags, 2) && mBrandLogo != null) {
                mBrandLogo.setVisibility(View.GONE);
            }
            if (hasFlag(logoFlags, 1) && mLicenseLogo != null) {
                mLicenseLogo.setVisibility(View.GONE);
            }
        }
    }

    public void showTitle(String title) {
        showTitle(title, null);
    }

    /**
     * An empty subtitle does not create the subtitle view and leaves any existing one as it was;
     * hideTitle hides both.
     */
    public void showTitle(String title, String subTitle) {
        createTitleLayout(!TextUtils.isEmpty(subTitle));
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(title);
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTextView.setVisibility(VISIBLE);
            mSubTextView.setText(subTitle);
        }

    }

    public void hideTitle() {
        if (mTextView != null) {
            mTextView.setVisibility(GONE);
        }

        if (mSubTextView != null) {
            mSubTextView.setVisibility(GONE);
        }
    }

    /**
     * The mask is created once and reused; it is inserted at child index 0 so it draws beneath the
     * buttons and fixed views, fading from opaque black at the top to transparent.
     */
    public void enableBackgroundMask(boolean enable) {
        if (enable) {
            ResourceKit resourceKit = mRaptorContext.getResourceKit();
            if (mBgMaskView == null) {
                mBgMaskView = new ImageView(mRaptorContext.getContext());
                mBgMaskView.setImageDrawable(resourceKit.getDrawable("#FF000000", "#00000000",
                        GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0, 0,
                        true));
            }
            if (mBgMaskView.getParent() == null) {
                addView(mBgMaskView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Removed only when this bar is its parent; the instance is kept for the next enable.
            if (mBgMaskView != null && mBgMaskView.getParent() == this) {
                removeView(mBgMaskView);
            }
        }
    }

    /**
     * Only one logo is set per call: when both flags are present the brand logo wins. The drawable
     * is set without changing visibility.
     */
    public void setLogo(Drawable logo, int logoFlags) {
        createLogoLayout();

        if (hasFlag(logoFlags, 2) && mBrandLogo != null) {
            mBrandLogo.setImageDrawable(logo);
        } else if (hasFlag(logoFlags, 1) && mLicenseLogo != null) {
            mLicenseLogo.setImageDrawable(logo);
        }
    }

    /**
     * The result is cached only when found; the walk does not stop at the first match, so with
     * nested FocusRootLayouts the outermost one is kept.
     */
    public FocusRootLayout getParentRootView() {
        if (mRootView != null) {
            return mRootView;
        }
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            if (viewParent instanceof FocusRootLayout) {
                mRootView = (FocusRootLayout) viewParent;
            }
            viewParent = viewParent.getParent();
        }
        return mRootView;
    }

    public void setLayoutType(int type) {
        this.mLayoutType = type;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        mTopBarHandler.removeMessages(msg.what);
        switch (msg.what) {
            case MSG_TOP_BAR_REGION_CHANGED:
                notifyTopBarRegionsChanged();
                break;
        }

    }

    /**
     * Lists every TopBtnBase child in child order, held weakly so the event does not keep recycled
     * buttons alive, and cancels a pending post of the same event before posting the new one.
     */
    public void notifyTopBarRegionsChanged() {
        if (mRaptorContext == null) {
            return;
        }
        ArrayList<WeakReference<TopBtnBase>> topBtns = new ArrayList<WeakReference<TopBtnBase>>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TopBtnBase) {
                TopBtnBase topBtnBase = (TopBtnBase) child;
                topBtns.add(new WeakReference<TopBtnBase>(topBtnBase));
            }
        }
        mRaptorContext.getEventKit().cancelPost("tabBar_regionChange");
        //post event on main thread
        mRaptorContext.getEventKit().post(new RegionChangedEvent(topBtns), false);
    }

    /**
     * Every layout pass restarts the 200 ms delay, so the region event is sent once, after layout
     * has settled.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        //The focus might have switched between top buttons.
        mTopBarHandler.removeMessages(MSG_TOP_BAR_REGION_CHANGED);
        mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_REGION_CHANGED, DELAY_TOP_BAR_REGION_CHANGED);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onRequestFocusInDescendants: direction = " + direction
                    + ", previouslyFocusedRect = " + previouslyFocusedRect + ", childCount = " + getChildCount()
                    + ", mLastFocusedPos = " + mLastFocusedPos);
        }

        // Only focus requests with no source rectangle and not FOCUS_FORWARD restore the last
        // position; others use the default search.
        if (previouslyFocusedRect == null && direction != FOCUS_FORWARD) {
            // mLastFocusedPos is used as a child index and clamped into range: with 3 children, 5
            // becomes 2 and -1 becomes 0. With no children it becomes -1, getChildAt returns null,
            // and the default search runs.
            if (mLastFocusedPos < 0) {
                mLastFocusedPos = 0;
            }

            if (mLastFocusedPos >= getChildCount()) {
                mLastFocusedPos = getChildCount() - 1;
            }

            View childView = getChildAt(mLastFocusedPos);
            // Only a visible, focusable child is focused directly; otherwise the default
            // descendant search runs.
            if (childView != null && childView.getVisibility() == VISIBLE && childView.isFocusable()) {
                return childView.requestFocus(direction, null);
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        // Buttons go back to the factory on detach; the data lists remain, so the next bindData or
        // fixed-view change can rebuild them.
        recycleButtons();
    }
}
