/*
 * Builds the home screen's top bar as a row of capsule buttons from a list of button nodes, giving
 * every capsule the same focus scale and selector and reporting an exposure event for each shown
 * button. Icons come from a weak-reference bitmap cache, from bundled drawables chosen by special
 * icon names, or from an async image load. Buttons with certain ids are remembered as the
 * language-toggle, baby-info, setting and filter views so later callbacks can refresh them.
 * Turning English mode off while a child lock password exists goes through a lock-validation route
 * and a broadcast receiver that is registered on demand and released on detach. setHomeActivity
 * should run before binding, because mRaptorCtx comes from it and both reporting and the baby-info
 * icon and text read it.
 */
package com.youku.child.tv.home.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import child.lifecycle.AppConfig;
import app.babyinfo.BabyInfoManager;
import app.exception.ExceptionHandler;
import app.focus.selector.DrawableSelector;
import app.core.log.LogFacade;
import app.account.LanguageManager;
import app.router.Route;
import app.core.context.SkinResources;
import app.childmode.res.DimenRes;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import app.home.topbar.listener.ChildLockReceiver;
import app.home.topbar.listener.HomeTopBarAvatarFocusListener;
import app.home.topbar.listener.HomeTopBarCapsuleListener;
import app.home.topbar.listener.HomeTopBarClickListener;
import app.home.topbar.listener.HomeTopBarFocusListener;
import app.home.topbar.listener.HomeTopBarIconLoader;
import app.childmode.ChildModeStatus;
import image.loader.ImageLoadHelper;
import app.babyinfo2.BabyInfoUtils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;
import com.youku.child.tv.base.widget.CapsuleContainer;
import com.youku.child.tv.base.widget.CapsuleView;
import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.child.tv.home.activity.ChildTabActivity;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UI of home top bar.
 */
public class HomeTopBar extends CapsuleContainer implements BabyInfoManager.BabyInfoListener {

    public static final String TAG = "HomeToolBar";

    public static final String URI_FILL_BABY_INFO = "fill_baby_info";

    /**
     * Button function types; in this class only FUNC_TYPE_FLEXIBLE is tested, in bindChild, where
     * it makes the capsule flexible.
     */
    public static final int FUNC_TYPE_NORMAL = 0;
    public static final int FUNC_TYPE_LOGIN = 1;
    public static final int FUNC_TYPE_VIP = 2;
    public static final int FUNC_TYPE_FLEXIBLE = 3;

    /**
     * Reserved icon names: when a node's picUrl or focusPicUrl equals one of these and no cached
     * bitmap exists, bindChildIcon uses a bundled drawable instead of loading a URL.
     */
    public static final String ICON_SEARCH = "top_bar_icon_search";
    public static final String ICON_FILTER = "top_bar_icon_filter";
    public static final String ICON_SETTING = "top_bar_icon_setting";
    public static final String ICON_TV = "top_bar_icon_tv";
    public static final String ICON_TOGGLE = "top_bar_icon_toggle";
    public static final String ICON_BABY_AVATAR = "baby_avatar";

    /**
     * Shared by every capsule created in createChild, so changing these objects changes the focus
     * look of all buttons at once.
     */
    public FocusParams mFocusParams;
    public ISelector mFocusSelector;
    public RaptorContext mRaptorCtx;

    public BabyInfoEditFragment mBabyInfoEditFragment;

    /**
     * Keyed by icon URL; because the values are weak references, a bitmap can be collected at any
     * time, and getCachedBitmap then returns null so bindChildIcon falls back.
     */
    public HashMap<String, WeakReference<Bitmap>> mIconCache = new HashMap<String, WeakReference<Bitmap>>(4);

    public View mFilterView;
    public View mSettingView;
    public View mBabyInfoView;
    public View mEnModeView;

    /**
     * Keeps registration single: registerChildLockReceiver registers only when this is false, and
     * unregisterChildLockReceiver unregisters only when it is true.
     */
    public boolean mIsChildLockBroadcastRegistered;

    public HomeTopBar(Context context) {
        super(context);
        init();
    }

    public HomeTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets the focus scale on both axes to the default item scale and builds the selector drawable
     * that createChild attaches to each capsule.
     */
    private void init() {
        mFocusParams = new FocusParams();
        ScaleParam scaleParam = mFocusParams.getScaleParam();
        scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);

        Drawable bg = SkinResources.getDrawable(DrawableIds.child_skin_btn_fg_selector_medium);
        mFocusSelector = new DrawableSelector(bg, 2);
    }

    /**
     * Inflates with attachToRoot false so bindData can add the capsule itself; the focus and click
     * listeners are single shared instances.
     */
    private CapsuleView createChild() {
        CapsuleView capsule = (CapsuleView) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()), LayoutRes2.child_capsule_item, this, false);
        FocusRender.setFocusParams(capsule, mFocusParams);
        FocusRender.setSelector(capsule, mFocusSelector);
        capsule.setOnFocusChangeListener(mFocusChangeListener);
        capsule.setOnClickListener(mCapsuleClickListener);
        return capsule;
    }

    /**
     * A null or empty list leaves the current buttons untouched; otherwise all views are replaced.
     * The reported position is the index in the full list, hidden nodes included, so if node 1 is
     * hidden, node 2 is still reported with p=2.
     */
    public void bindData(List<EButtonNode> list) {
        if (list != null && !list.isEmpty()) {
            removeAllViews();
            int size = list.size();
            for (int index = 0; index < size; index++) {
                EButtonNode child = list.get(index);
                if (child != null && child.isEnableShow()) {
                    CapsuleView capsule = createChild();
                    // The capsule is not yet added to the bar here, so this choice between the
                    // focused and unfocused icon happens before layout.
                    bindChild(capsule, child, capsule.hasFocus());
                    addView(capsule, capsule.getLayoutParams());
                    reportExp(child, index);
                }
            }
        }
    }

    /**
     * The node is stored as the view tag so refreshEnvMode, onChildLockValidateSuccess and
     * toggleEnMode can recover it with getTag. The text starts as the node name and is replaced
     * for the baby-info button.
     */
    public void bindChild(CapsuleView capsule, EButtonNode child, boolean hasFocus) {
        capsule.setTag(child);
        ImageView imageView = (ImageView) capsule.findViewById(ViewIds.child_capsule_icon);
        TextView textView = (TextView) capsule.findViewById(ViewIds.child_capsule_text);
        View iconLayout = capsule.findViewById(ViewIds.child_capsule_icon_layout);

        textView.setText(child.name);
        bindChildIcon(iconLayout, imageView, child, hasFocus);

        if (FUNC_TYPE_FLEXIBLE == child.funcType) {
            capsule.setFlexible(true);
            // A flexible capsule gets the capsule height dimension as its original width and
            // reports scroll changes to mCapsuleScrollListener.
            capsule.setOriginalWidth(SkinResources.getDimensionPixelSize(DimenRes.child_capsule_height));
            capsule.setOnCapsuleScrollListener(mCapsuleScrollListener);
        }

        // Roles are picked by node id; a later bind with the same id overwrites the stored view.
        if ("4003".equals(child.id)) {
            mEnModeView = capsule;
        } else if ("4005".equals(child.id)) {
            // fill baby info
            BabyInfoManager.getInstance().addListenerAndNotify(this, false);
            // Registers for onBabyInfoChanged and then shows the age when the birthday is valid,
            // or the node name otherwise.
            BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
            if (babyInfo.isBirthdayValid()) {
                textView.setText(BabyInfoUtils.getAgeText(mRaptorCtx.getContext(), babyInfo));
            } else {
                textView.setText(child.name);
            }
            mBabyInfoView = capsule;
            // Replaces the shared focus listener set in createChild with one that also updates the
            // avatar icon and its container.
            mBabyInfoView.setOnFocusChangeListener(new HomeTopBarAvatarFocusListener(this, imageView, iconLayout));
        }
        else if ("4001".equals(child.id)) {
            mSettingView = capsule;
        } else if ("4006".equals(child.id)) {
            mFilterView = capsule;
        }

    }

    /**
     * Resolution order: pick focusPicUrl or picUrl by focus, then a live cached bitmap, then a
     * reserved icon name, then an async load. An empty URL only logs a warning and leaves the
     * previous image in place.
     */
    private void bindChildIcon(View containerView, ImageView imageView, EButtonNode child, boolean hasFocus) {
        String iconUrl = hasFocus ? child.focusPicUrl : child.picUrl;
        Bitmap bitmap = getCachedBitmap(iconUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            if (ICON_SEARCH.equals(iconUrl)) {
                imageView.setImageResource(DrawableIds.child_top_bar_icon_search);
            } else if (ICON_FILTER.equals(iconUrl)) {
                imageView.setImageResource(DrawableIds.child_top_bar_icon_filter);
            } else if (ICON_SETTING.equals(iconUrl)) {
                imageView.setImageResource(DrawableIds.child_top_bar_icon_setting);
            } else if (ICON_TV.equals(iconUrl)) {
                imageView.setImageResource(DrawableIds.child_top_bar_icon_tv);
            } else if (ICON_TOGGLE.equals(iconUrl)) {
                // The toggle icon follows the current language, so calling this again after the
                // language changes updates the icon.
                imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (LanguageManager.getInstance().isEnglish()) {
                    imageView.setImageDrawable(SkinResources.getDrawable(DrawableIds.child_skin_img_icon_enmode_on));
                } else {
                    imageView.setImageDrawable(SkinResources.getDrawable(DrawableIds.child_skin_img_icon_enmode_off));
                }
            } else if (ICON_BABY_AVATAR.equals(iconUrl)) {
                // Refresh paths pass null here, so the avatar background set during the first bind
                // is left as it is.
                if (containerView != null) {
                    containerView.setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_img_topbar_avatar_bg));
                }
                // Assumes the icon sits in a FrameLayout in the capsule layout; the width and
                // height are both set to the avatar size.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = lp.height = SkinResources.getDimensionPixelSize(DimenRes.child_top_bar_avatar_size);
                imageView.setImageDrawable(BabyInfoUtils.getAvatarDrawable(mRaptorCtx.getContext(), BabyInfoManager.getInstance().getBabyInfo().gender));
            } else {
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The loader receives this bar, the URL and the target view, so the result can
                    // be applied to that view asynchronously.
                    ImageLoadHelper.loadBitmapDefault(iconUrl, new HomeTopBarIconLoader(this, iconUrl, imageView));
                } else {
                    LogFacade.warn(TAG, "bindChildIcon, iconUrl is empty");
                }
            }
        }
    }

    /**
     * Does nothing without a raptor context. Sends name, current language and position with the
     * click event, using the node's spm as this button's spm.
     */
    public void reportClick(EButtonNode node, int position) {
        if (mRaptorCtx != null) {
            ConcurrentHashMap<String, String> args = new ConcurrentHashMap<>(2);
            args.put("name", node.name);
            args.put("mode", LanguageManager.getInstance().getLanguage());
            args.put("p", String.valueOf(position));
            TBSInfo tbsInfo = getTbsInfo();
            if (tbsInfo == null) {
                tbsInfo = new TBSInfo();
            }

            // A trailing dot is completed with the position, e.g. "a.b." at position 3 becomes
            // "a.b.3". Because the node field itself is changed, later calls no longer see the dot
            // and keep the first suffix.
            if (!TextUtils.isEmpty(node.spm) && node.spm.endsWith(".")) {
                node.spm = node.spm + position;
            }

            tbsInfo.setSelfSpm(node.spm);
            mRaptorCtx.getReporter().reportClickEvent("click_topBar", args, "v5_topnav", tbsInfo);
        }
    }

    /**
     * Same arguments and spm handling as reportClick but sends an exposure event; whichever of the
     * two runs first fixes the node's spm suffix.
     */
    public void reportExp(EButtonNode node, int position) {
        if (mRaptorCtx != null) {
            ConcurrentHashMap<String, String> args = new ConcurrentHashMap<>(2);
            args.put("name", node.name);
            args.put("mode", LanguageManager.getInstance().getLanguage());
            args.put("p", String.valueOf(position));
            TBSInfo tbsInfo = getTbsInfo();
            if (tbsInfo == null) {
                tbsInfo = new TBSInfo();
            }

            if (!TextUtils.isEmpty(node.spm) && node.spm.endsWith(".")) {
                node.spm = node.spm + position;
            }

            tbsInfo.setSelfSpm(node.spm);
            mRaptorCtx.getReporter().reportExposureEvent("exp_topBar", args, "v5_topnav", tbsInfo);
        }
    }

    /**
     * Returns the report param getter's info only when the reporter is a BusinessReporter and both
     * the getter and its info are non-null; otherwise a new empty TBSInfo, so the result is never
     * null.
     */
    public TBSInfo getTbsInfo() {
        if (mRaptorCtx != null) {
            Reporter reporter = mRaptorCtx.getReporter();
            if (reporter instanceof BusinessReporter) {
                IReportParamGetter paramGetter = ((BusinessReporter) reporter).getReportParamGetter();
                if (paramGetter != null && paramGetter.getTbsInfo() != null) {
                    return paramGetter.getTbsInfo();
                }
            }
        }
        return new TBSInfo();
    }

    /**
     * A null activity clears mHomeActivity but keeps the previous mRaptorCtx.
     */
    public void setHomeActivity(ChildHomeActivity homeActivity) {
        mHomeActivity = homeActivity;
        if (mHomeActivity != null) {
            mRaptorCtx = mHomeActivity.getRaptorContext();
        }
    }

    public void setTabActivity(ChildTabActivity tabActivity) {
        mTabActivity = tabActivity;
    }

    public ChildHomeActivity mHomeActivity;
    public ChildTabActivity mTabActivity;

    /**
     * Returns null both for an unknown URL and for an entry whose bitmap has been collected.
     */
    public Bitmap getCachedBitmap(String iconUrl) {
        WeakReference<Bitmap> reference = mIconCache.get(iconUrl);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Field initializers run before the constructor body calls init, so these listeners already
     * exist when createChild attaches them.
     */
    public CapsuleView.CapsuleScrollListener mCapsuleScrollListener = new HomeTopBarCapsuleListener(this);

    public View.OnFocusChangeListener mFocusChangeListener = new HomeTopBarFocusListener(this);

    public View.OnClickListener mCapsuleClickListener = new HomeTopBarClickListener(this);


    public BroadcastReceiver mChildLockReceiver = new ChildLockReceiver(this);

    /**
     * The flag overload exists from API 33; RECEIVER_NOT_EXPORTED limits delivery to broadcasts
     * from this app.
     */
    public void registerChildLockReceiver() {
        if (!mIsChildLockBroadcastRegistered) {
            mIsChildLockBroadcastRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_CHILD_LOCK_VALIDATE_HOME_ENMODE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(mChildLockReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(mChildLockReceiver, intentFilter);
            }
        }
    }

    /**
     * The flag is cleared before unregistering; any exception, such as the receiver already being
     * gone, is passed to the exception handler instead of being thrown.
     */
    public void unregisterChildLockReceiver() {
        if (mIsChildLockBroadcastRegistered) {
            mIsChildLockBroadcastRegistered = false;
            try {
                getContext().unregisterReceiver(mChildLockReceiver);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
    }

    /**
     * Acts only if English mode is still on: switches it off, redraws the toggle icon, shows the
     * closing toast and reloads home data.
     */
    public void onChildLockValidateSuccess() {
        if (LanguageManager.getInstance().isEnglish()) {
            LanguageManager.getInstance().setEnglish(false);
            if (mEnModeView != null) {
                bindChildIcon(null, (ImageView) mEnModeView.findViewById(ViewIds.child_capsule_icon), (EButtonNode) mEnModeView.getTag(), mEnModeView.hasFocus());
            }
            Toast.makeText(getContext(), StringResources.child_home_kids_enmode_close, Toast.LENGTH_SHORT).show();
            refreshHomeData();
        }
    }

    /**
     * Releases the child lock receiver, the baby-info listener and the activity and fragment
     * references so the detached bar holds none of them.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterChildLockReceiver();
        BabyInfoManager.getInstance().removeListener(this);
        mHomeActivity = null;
        mTabActivity = null;
        mBabyInfoEditFragment = null;
    }

    /**
     * Redraws the toggle icon from the current language; no-op when no toggle button has been
     * bound.
     */
    public void refreshEnvMode() {
        if (mEnModeView != null) {
            bindChildIcon(null, (ImageView) mEnModeView.findViewById(ViewIds.child_capsule_icon), (EButtonNode) mEnModeView.getTag(), mEnModeView.hasFocus());
        }
    }

    /**
     * Asks the home activity to reload its data with true; does nothing when no home activity is
     * set.
     */
    private void refreshHomeData() {
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "refreshHomeData");
        }
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "updateHomeData:HomeTopBar refreshHomeData");
        }
        if (mHomeActivity != null) {
            mHomeActivity.updateHomeData(true);
        }
    }

    /**
     * Three cases: off turns English on, reloads and shows a prompt; on without a lock password
     * turns it off at once; on with a password starts lock validation and leaves English on until
     * onChildLockValidateSuccess.
     */
    public void toggleEnMode(View view) {
        if (!LanguageManager.getInstance().isEnglish()) {
            LanguageManager.getInstance().setEnglish(true);
            refreshHomeData();
            showEnModePrompt();
        } else {
            if (!ChildModeStatus.getInstance().hasChildLockPassword()) {
                LanguageManager.getInstance().setEnglish(false);
                Toast.makeText(getContext(), StringResources.child_home_kids_enmode_close, Toast.LENGTH_SHORT).show();
                refreshHomeData();
            } else {
                // Stores the clicked view so the success callback redraws this exact button.
                mEnModeView = view;
                registerChildLockReceiver();
                startChildLockValidate();
            }
        }
        // Runs in every branch; in the validation branch the language is still English, so the
        // icon keeps its English state.
        bindChildIcon(null, (ImageView) view.findViewById(ViewIds.child_capsule_icon), (EButtonNode) view.getTag(), view.hasFocus());
    }

    /**
     * The prompt is removed after 2000 ms; nothing is shown without a home activity.
     */
    private void showEnModePrompt() {
        if (mHomeActivity != null) {
            mHomeActivity.showPromptView(DrawableIds.child_home_prompt_en_mode, null);
            mHomeActivity.removePromptViewDelayed(2000L);
        }
    }

    /**
     * The goto_action value is the same action string the receiver filter in
     * registerChildLockReceiver listens for.
     */
    public void startChildLockValidate() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("goto_action", "ACTION_CHILD_LOCK_VALIDATE_HOME_ENMODE");
        Route route = Route.fromPath("validate_lock");
        route.setExtras(bundle);
        route.start(getContext());
    }

    /**
     * Unlike bindChild, an invalid birthday here shows the fill-baby-info string rather than the
     * node name.
     */
    @Override
    public void onBabyInfoChanged(BabyInfo oldBabyInfo, BabyInfo newBabyInfo) {
        if (mBabyInfoView != null) {
            ImageView imageView = (ImageView) mBabyInfoView.findViewById(ViewIds.child_capsule_icon);
            TextView textView = (TextView) mBabyInfoView.findViewById(ViewIds.child_capsule_text);
            imageView.setImageDrawable(BabyInfoUtils.getAvatarDrawable(mRaptorCtx.getContext(), newBabyInfo.gender));
            if (newBabyInfo.isBirthdayValid()) {
                textView.setText(BabyInfoUtils.getAgeText(mRaptorCtx.getContext(), newBabyInfo));
            } else {
                textView.setText(StringResources.child_guide_fill_baby_info);
            }
        }
    }
    public View getBabyInfoView() {
        return mBabyInfoView;
    }
    public View getSettingView() {
        return mSettingView;
    }
    /**
     * Any open edit fragment is dismissed first, so at most one is held; without a home activity
     * none is shown. The page name and spm from the activity are passed as arguments.
     */
    public final void showBabyInfoDialog() {
        if (mBabyInfoEditFragment != null) {
            mBabyInfoEditFragment.dismiss();
            mBabyInfoEditFragment = null;
        }
        if (mHomeActivity == null) {
            return;
        }
        mBabyInfoEditFragment = new BabyInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_name", mHomeActivity.getPageName());
        bundle.putString("page_spm", mHomeActivity.getSpm());
        bundle.putBoolean("need_guass_blur_host", true);
        mBabyInfoEditFragment.setArguments(bundle);
        mBabyInfoEditFragment.show(mHomeActivity.getSupportFragmentManager(), null);
    }
}
