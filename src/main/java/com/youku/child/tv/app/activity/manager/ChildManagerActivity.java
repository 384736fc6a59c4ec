/*
 * Builds the parental settings screen: a column of setting rows for the child's nickname and birth
 * date, language, blacklist, child lock, play-time limits, eye protection and legal pages, plus an
 * account button at the top. onCreate inflates the layout and reads the display mode from the
 * intent. initView then looks up the row views and sets focus styling, and bindSettingItems fills
 * each row from shared singletons such as PlayDurationInfo, LanguageManager and ChildModeStatus.
 * onClick dispatches on each row's itemAction, either toggling a setting in place or starting
 * another screen with the itemAction as request code. onActivityResult re-reads the changed
 * setting to redraw the row. The account and baby-info listeners are registered in onCreate and
 * removed in onDestroy.
 */
package com.youku.child.tv.app.activity.manager;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.child.settings.listeners.ChildManagerCacheClearTask;
import app.child.settings.listeners.ChildManagerFocusRestoreTask;
import app.child.settings.listeners.ChildManagerKeyListener;
import app.child.settings.listeners.ChildManagerLoginClickListener;
import app.child.settings.listeners.ChildManagerSettingsListener;
import app.child.settings.listeners.PlayerTypeDialogListener;
import app.child.settings.listeners.VipInfoCallback;
import app.babyinfo.BabyInfoManager;
import BaseCore.DrawableRes2;
import BaseCore.LayoutRes2;
import kidstv.client.edu.module.base.R;
import BaseCore.StringIds;
import app.account.AccountManager;
import app.account.AppInfo2;
import app.account.LanguageManager;
import app.account.LicenseInfo;
import user.sync.BlacklistManager;
import app.callback.StatusChangeManager;
import app.callback.StatusListener;
import app.child.config.ChildConfig;
import app.child.config.EduConfig;
import child.limit.ChildDurationManager;
import app.focus.selector.DrawableSelector;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.router.Route;
import app.router.RouteHelper;
import app.core.thread.ThreadUtils;
import app.analytics.ut.UtHelper;
import app.core.context.EyeProtectionManager;
import app.core.context.SkinResources;
import app.core.context.StringUtils2;
import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.skin.binding.ChildThemeManager;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;
import com.youku.child.tv.base.entity.manager.KidsSettingViewItem;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.base.widget.EduManagerSettingItemView;
import com.youku.child.tv.base.widget.PageTopButton;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.common.utils.DisplayUtil;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.entity.PlayerType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Routed by the path "child_manager". It handles clicks on its own rows and gets baby-info change
 * callbacks; helper classes in app.child.settings.listeners reach its members through the static
 * accessors below.
 */
@ARouter(path = "child_manager")
public class ChildManagerActivity extends ChildBaseActivity implements View.OnClickListener, BabyInfoManager.BabyInfoListener {
    /**
     * Focus container found in initView; the lifecycle callbacks forward to it only after it is
     * set, hence their null checks.
     */
    public FocusRootLayout focusRootLayout;
    /**
     * Row views, each assigned by findViewById in initView and null before that, so
     * bindSettingItems and every handler must run after initView.
     */
    public EduManagerSettingItemView nicknameItem;
    public EduManagerSettingItemView birthItem;
    public EduManagerSettingItemView reportItem;
    public EduManagerSettingItemView blacklistItem;
    public EduManagerSettingItemView enModeItem;
    public EduManagerSettingItemView childLockItem;
    public EduManagerSettingItemView singleTimeItem;
    public EduManagerSettingItemView dayTimeItem;
    public EduManagerSettingItemView forbidUseSwitchItem;
    public EduManagerSettingItemView forbidWeekdayItem;
    public EduManagerSettingItemView forbidWeekendItem;
    public EduManagerSettingItemView eyeProtectItem;
    public EduManagerSettingItemView suggestItem;
    public EduManagerSettingItemView userProtocolItem;
    public EduManagerSettingItemView privacyPolicyItem;
    public EduManagerSettingItemView kidsInfoProtectItem;
    public EduManagerSettingItemView checkUpdateItem;
    public EduManagerSettingItemView debugEnterItem;
    public EduManagerSettingItemView playerTypeItem;
    /**
     * The open baby-info editor, if any; showBabyInfoEdit dismisses it before creating a new one,
     * so at most one is shown at a time.
     */
    public BabyInfoEditFragment babyInfoFragment;
    public PageTopButton pageTopButton; // 第一个button
    public TextView memberInfoView;

    /**
     * Created in initView: the default selector becomes the focus root's default, and the medium
     * selector is set on the top button only.
     */
    public ISelector defaultSelector;
    public ISelector mediumSelector;

    /**
     * Value of the "mode" parameter that turns on simple mode. It is matched case-sensitively, so
     * "Simple" gives normal mode.
     */
    public static final String SHOW_MODE_SIMPLE_VALUE = "simple";
    public static final int SHOW_MODE_NORMAL = 0;
    public static final int SHOW_MODE_SIMPLE = 1;
    /**
     * Set by readModeFromIntent before bindSettingItems runs; in simple mode the eye-protect and
     * both play-time rows are hidden, and the child lock row uses the simple-mode description.
     */
    public int showMode = SHOW_MODE_NORMAL;

    @Override
    public String getPageName() {
        // Used as the page name in login launches and in the baby-info editor's arguments.
        return "childcare";
    }

    /**
     * Static accessors for the listener and task classes in app.child.settings.listeners.
     */
    public static FocusRootLayout focusRootLayoutOf(ChildManagerActivity activity) {
        return activity.focusRootLayout;
    }

    public static EduManagerSettingItemView nicknameItemOf(ChildManagerActivity activity) {
        return activity.nicknameItem;
    }

    public static EduManagerSettingItemView blacklistItemOf(ChildManagerActivity activity) {
        return activity.blacklistItem;
    }

    public static EduManagerSettingItemView playerTypeItemOf(ChildManagerActivity activity) {
        return activity.playerTypeItem;
    }

    public static PageTopButton pageTopButtonOf(ChildManagerActivity activity) {
        return activity.pageTopButton;
    }

    public static TextView memberInfoViewOf(ChildManagerActivity activity) {
        return activity.memberInfoView;
    }

    public static String accountTextOf(ChildManagerActivity activity) {
        return activity.getAccountText();
    }

    public static void loadAccountInfoOf(ChildManagerActivity activity) {
        activity.loadAccountInfo();
    }

    public static void toggleEyeProtectOf(ChildManagerActivity activity, KidsSettingViewItem item) {
        activity.toggleEyeProtect(item);
    }

    public static void toggleChildLockOf(ChildManagerActivity activity) {
        activity.toggleChildLock();
    }

    public static void toggleEnModeOf(ChildManagerActivity activity) {
        activity.toggleEnMode();
    }

    public static void toggleTimeLimitOf(ChildManagerActivity activity) {
        activity.toggleTimeLimit();
    }

    /**
     * Kept from shrinking because it is looked up reflectively. Only TYPE_VIEW does anything: it
     * starts an asynchronous inflate of the same layout onCreate inflates. Other types are
     * ignored.
     */
    @Keep
    public static PreloadTask[] preload(Map<String, String> params, @PreloadType int... preloadType) {
        ArrayList<PreloadTask> preloadTasks = new ArrayList<PreloadTask>();
        for (int type : preloadType) {
            switch (type) {
                case PreloadType.TYPE_VIEW:
                    // Nothing is added to the list, so the returned array is always empty; the
                    // inflate itself is the only effect.
                    InflateViewMgr.getInstance().inflateAsync(R.layout.activity_child_manager, null, null);
                    break;
                default:
                    break;
            }
        }
        return preloadTasks.toArray(new PreloadTask[0]);
    }

    @Override
    public Drawable getPageBackground() {
        // Uses the manager-page background from the current theme, falling back to the channel
        // background when the theme lacks it.
        return ChildThemeManager.getInstance().getDrawableWithFallback(DrawableRes2.child_skin_bg_page_child_manager,
                DrawableRes2.child_skin_bg_page_channel);
    }

    /**
     * Must run before bindSettingItems, which branches on showMode.
     */
    public final void readModeFromIntent() {
        Intent intent = getIntent();
        String mode = null;
        // A data URI takes precedence: when one is present, a "mode" extra is ignored even if the
        // URI has no mode query parameter.
        Uri data = intent.getData();
        if (data != null) {
            mode = data.getQueryParameter("mode");
        } else if (intent.hasExtra("mode")) {
            mode = intent.getStringExtra("mode");
        }
        // Any value other than "simple", including a missing or null one, gives normal mode;
        // equals is called on the constant, so null is safe.
        showMode = SHOW_MODE_SIMPLE_VALUE.equals(mode) ? SHOW_MODE_SIMPLE : SHOW_MODE_NORMAL;
    }

    public final String getAccountText() {
        // Logged in with nickname "Tom" gives the blacklist-account text formatted with "Tom". A
        // null nickname, a nickname of "0", or being logged out all fall through to the
        // not-logged-in text.
        if (AccountManager.getInstance().isLoggedIn()) {
            String name = AccountManager.getInstance().getNickname();
            if (name != null && !"0".equals(name))
                return SkinResources.formatString(StringIds.edu_parent_child_blacklist_account, name);
        }
        return getString(StringIds.edu_parent_kidsinfo_account_notlogin);
    }

    /**
     * Both listeners are built during construction with this as owner, so they exist before
     * onCreate; keyListener is shared by nearly every row.
     */
    public StatusListener accountListener = new ChildManagerSettingsListener(this);
    public View.OnKeyListener keyListener = new ChildManagerKeyListener(this);

    public final void loadAccountInfo() {
        // A fresh one-element array per call, so the flag starts false on each request and the
        // callback can change it.
        final boolean[] refreshed = {false};
        ChildMtopApi.memberInfo().request(new VipInfoCallback(this, refreshed));
    }

    // 宝宝信息编辑
    public final void showBabyInfoEdit() {
        // The editor is shown only to logged-in users; otherwise login is launched and no editor
        // appears. This is reached from the birth-date row.
        if (AccountManager.getInstance().isLoggedIn()) {
            // Dismisses the previous editor before replacing the reference, so an earlier dialog
            // is never left on screen untracked.
            if (babyInfoFragment != null) {
                babyInfoFragment.dismiss();
                babyInfoFragment = null;
            }
            babyInfoFragment = new BabyInfoEditFragment();
            Bundle bundle = new Bundle();
            bundle.putString("page_name", getPageName());
            bundle.putString("page_spm", getPageSpm());
            bundle.putInt("bg_res_id", DrawableRes2.child_skin_bg_page_common);
            babyInfoFragment.setArguments(bundle);
            babyInfoFragment.show(getSupportFragmentManager(), null);

        } else {
            AccountManager.getInstance().launchLogin(this, getPageName());
        }
    }

    public final void toggleEnMode() {
        // isEnglish holds the state before the flip: true means English mode is now off, so the
        // row, toast and tracking value all say off.
        boolean isEnglish = LanguageManager.getInstance().isEnglish();
        LanguageManager.getInstance().setEnglish(!isEnglish);
        ChildMtopApi.reportInfo();

        String notice;
        KidsSettingViewItem item = enModeItem.getItemData();
        if (isEnglish) {
            item.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_off);
            notice = getString(StringIds.edu_parent_kids_enmode_close);
        } else {
            item.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_on);
            notice = getString(StringIds.edu_parent_kids_enmode_open);
        }
        enModeItem.setItemData(item);

        Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
        // Tracks the new state, e.g. switching from English sends "off".
        trackEvent("en_mode", isEnglish ? "off" : "on");
    }

    /**
     * Flips the forbid-use switch in PlayDurationInfo and redraws the switch, weekday and weekend
     * rows from their current row data.
     */
    public final void toggleTimeLimit() {
        final PlayDurationInfo info = PlayDurationInfo.getInstance();
        boolean isSwitchOn = info.isBlockSwitchOn();
        // Turning off sets both the weekday and weekend ranges to (0, 0); turning on re-applies
        // them from the stored start and end getters.
        if (isSwitchOn) {
            info.setBlockTime(0, 0);
            info.setBlockWeekend(0, 0);
        } else {
            info.setBlockTime(info.getBlockStart(), info.getBlockEnd());
            info.setBlockWeekend(info.getBlockStartWeekend(), info.getBlockEndWeekend());
        }
        // The switch flag is written after the ranges, and the rows are redrawn with the new
        // value, !isSwitchOn.
        info.setBlockSwitch(!isSwitchOn);

        updateTimeLimitItems(!isSwitchOn, forbidUseSwitchItem.getItemData(), forbidWeekdayItem.getItemData(),
                forbidWeekendItem.getItemData());

        // utrack
        trackEvent("timeperiod_limit", isSwitchOn ? "off" : "on");
    }

    /**
     * Opens the child-lock screen for a result. With a password set it goes to the lock manager;
     * without one it goes to lock validation with type 3.
     */
    public final void toggleChildLock() {
        final boolean hasCipherSet = ChildModeStatus.getInstance().hasChildLockPassword();
        if (hasCipherSet) {
            Route route = Route.fromUri(RouteHelper.uriForAuthority("childlock_manager"));
            // Both branches use request code 27. onActivityResult refreshes the lock row only when
            // the returned code equals ITEM_ACTION_LOCK.
            route.startForResult(this, 27);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            Route route = Route.fromPath("validate_lock");
            route.setExtras(bundle);
            route.startForResult(this, 27);
        }

        // Tracks the state the tap heads toward: "off" when a password already exists, "on"
        // otherwise.
        trackEvent("child_lock", hasCipherSet ? "off" : "on");
    }

    /**
     * Builds a KidsSettingViewItem for each row and attaches the shared key listener and this
     * activity as click listener. It requires initView to have assigned the row fields and
     * readModeFromIntent to have set showMode.
     */
    public final void bindSettingItems() {
        if (pageTopButton != null) {
            final String avatarUrl = AccountManager.getInstance().getAvatarUrl();
            // An empty avatar URL leaves the default avatar set in initView in place.
            if (!TextUtils.isEmpty(avatarUrl)) {
                pageTopButton.setImageUrl(avatarUrl);
            }
            pageTopButton.setTextContent(getAccountText());
        }

        // 宝宝昵称
        KidsSettingViewItem nickNameItem = new KidsSettingViewItem(getString(StringIds.edu_parent_kidsinfo_nickname),
                getString(StringIds.child_nickname_default), KidsSettingViewItem.ITEM_ACTION_NAME,
                KidsSettingViewItem.ITEM_TYPE_NOMAL, "");
        // The nickname and birth rows get listeners here, but their data is set only through
        // updateBabyInfoItems below, which fills in the bottom text from BabyInfoManager.
        nicknameItem.setOnKeyListener(keyListener);
        nicknameItem.setOnClickListener(this);
        // 出生日期
        KidsSettingViewItem birthInfoItem = new KidsSettingViewItem(getString(StringIds.edu_parent_kidsinfo_birthinfo),
                getString(StringIds.edu_parent_kidsinfo_birthinfo_desc), KidsSettingViewItem.ITEM_ACTION_BIRTH,
                KidsSettingViewItem.ITEM_TYPE_NOMAL, "");
        birthItem.setOnKeyListener(keyListener);
        birthItem.setOnClickListener(this);
        updateBabyInfoItems(nickNameItem, birthInfoItem);

        // 成长报告
        KidsSettingViewItem reportViewItem = new KidsSettingViewItem(getString(StringIds.kidsinfo_growth_report),
                getString(StringIds.kidsinfo_growth_report_desc), KidsSettingViewItem.ITEM_ACTION_GROWTH_REPORT,
                KidsSettingViewItem.ITEM_TYPE_NOMAL, "");
        reportItem.setItemData(reportViewItem);
        reportItem.setOnKeyListener(keyListener);
        reportItem.setOnClickListener(this);

        // 英文模式
        KidsSettingViewItem enModeViewItem = new KidsSettingViewItem(getString(StringIds.edu_parent_kidsinfo_en_mode),
                getString(StringIds.edu_parent_kidsinfo_en_mode_desc), KidsSettingViewItem.ITEM_ACTION_LANGUAGE_EN,
                KidsSettingViewItem.ITEM_TYPE_SWITCH, getString(LanguageManager.getInstance()
                .isEnglish() ? StringIds.edu_parent_kidsinfo_child_switch_on
                : StringIds.edu_parent_kidsinfo_child_switch_off));
        // The right text shows on or off from LanguageManager at bind time; toggleEnMode updates
        // it later without rebinding.
        enModeItem.setItemData(enModeViewItem);
        enModeItem.setOnKeyListener(keyListener);
        enModeItem.setOnClickListener(this);

        // 黑名单
        KidsSettingViewItem blackViewItem = new KidsSettingViewItem(getString(StringIds.edu_parent_kidsinfo_blacklist),
                getString(StringIds.edu_parent_kidsinfo_blacklist_desc), KidsSettingViewItem.ITEM_ACTION_BLACKLIST,
                KidsSettingViewItem.ITEM_TYPE_NOMAL, getString(
                StringIds.edu_parent_kidsinfo_blacklist_size, BlacklistManager.getInstance().blacklistSize()));
        // The right text is the blacklist size, formatted once here and not refreshed when
        // returning from the blacklist screen.
        blacklistItem.setItemData(blackViewItem);
        blacklistItem.setOnKeyListener(keyListener);
        blacklistItem.setOnClickListener(this);

        // 儿童锁
        KidsSettingViewItem childLockItem = new KidsSettingViewItem();
        childLockItem.topText = getString(StringIds.edu_parent_kidsinfo_child_security);
        // Simple mode only changes the child lock row's description; the row itself is always
        // shown.
        if (showMode == SHOW_MODE_SIMPLE) {
            childLockItem.bottomText = getString(StringIds.edu_parent_kidsinfo_child_security_desc_simplemode);
        } else {
            childLockItem.bottomText = getString(StringIds.edu_parent_kidsinfo_child_security_desc);
        }
        childLockItem.itemAction = KidsSettingViewItem.ITEM_ACTION_LOCK;
        childLockItem.itemType = KidsSettingViewItem.ITEM_TYPE_SWITCH;
        // On or off depends only on whether a child-lock password exists, the same test
        // onActivityResult uses.
        if (ChildModeStatus.getInstance().hasChildLockPassword()) {
            childLockItem.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_on);
        } else {
            childLockItem.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_off);
        }
        this.childLockItem.setItemData(childLockItem);
        this.childLockItem.setOnKeyListener(keyListener);
        this.childLockItem.setOnClickListener(this);

        // In normal mode the eye-protect, time-limit and forbid-use rows are built; in simple mode
        // the forbid-use rows are left as the layout has them.
        if (showMode != SHOW_MODE_SIMPLE) {
            // 护眼模式
            if (ChildConfig.isEyeProtectEnabled()) {
                // With the config flag on but the manager unavailable or blocked, the row is
                // neither filled nor hidden here, so it keeps the visibility the layout gives it.
                if (EyeProtectionManager.isAvailable() && !EyeProtectionManager.isBlocked()) {
                    final String eyeProtect = getString(EyeProtectionManager.isEyeProtectEnabled() ? StringIds.edu_parent_kidsinfo_child_switch_on
                            : StringIds.edu_parent_kidsinfo_child_switch_off);
                    KidsSettingViewItem eyeProtectItem = new KidsSettingViewItem();
                    eyeProtectItem.topText = getString(StringIds.edu_parent_kidsinfo_eye_model);
                    eyeProtectItem.bottomText = getString(StringIds.edu_parent_kidsinfo_eye_model_desc);
                    eyeProtectItem.itemAction = KidsSettingViewItem.ITEM_ACTION_EYE;
                    eyeProtectItem.itemType = KidsSettingViewItem.ITEM_TYPE_SWITCH;
                    eyeProtectItem.rightText = eyeProtect;
                    this.eyeProtectItem.setVisibility(View.VISIBLE);
                    this.eyeProtectItem.setOnKeyListener(keyListener);
                    this.eyeProtectItem.setItemData(eyeProtectItem);
                    this.eyeProtectItem.setOnClickListener(this);
                }
            } else {
                this.eyeProtectItem.setVisibility(View.GONE);
            }

            // 单次播放时间限制设置
            final long oneTimeLimit = PlayDurationInfo.getInstance().getOneTimeLimit();
            KidsSettingViewItem playTimeViewItem = new KidsSettingViewItem();
            playTimeViewItem.topText = getString(StringIds.edu_parent_kidsinfo_limit_freq);
            playTimeViewItem.bottomText = getString(StringIds.edu_parent_kidsinfo_limit_interval);
            playTimeViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_LIMIT_ONE_TIME;
            playTimeViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            // Limits are stored as numbers and shown through formatViewTime; the same formatting
            // is used when onActivityResult refreshes the row.
            playTimeViewItem.rightText = StringUtils2.formatViewTime(oneTimeLimit);
            singleTimeItem.setVisibility(View.VISIBLE);
            singleTimeItem.setOnKeyListener(keyListener);
            singleTimeItem.setItemData(playTimeViewItem);
            singleTimeItem.setOnClickListener(this);

            // 允许播放时长设置
            final long dayLimit = PlayDurationInfo.getInstance().getDayLimit();
            KidsSettingViewItem dayTimeViewItem = new KidsSettingViewItem();
            dayTimeViewItem.topText = getString(StringIds.edu_parent_kidsinfo_limit_day_time);
            dayTimeViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_LIMIT_TOTAL_TIME;
            dayTimeViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            dayTimeViewItem.bottomText = getString(StringIds.edu_parent_kidsinfo_limit_total_time);
            dayTimeViewItem.rightText = StringUtils2.formatViewTime(dayLimit);
            dayTimeItem.setVisibility(View.VISIBLE);
            dayTimeItem.setOnKeyListener(keyListener);
            dayTimeItem.setItemData(dayTimeViewItem);
            dayTimeItem.setOnClickListener(this);

            // 禁止使用时间开关
            final boolean isSwitchOn = PlayDurationInfo.getInstance().isBlockSwitchOn();
            KidsSettingViewItem forbidSwitchViewItem = new KidsSettingViewItem();
            forbidSwitchViewItem.topText = getString(StringIds.edu_parent_kidsinfo_forbind_use_time);
            forbidSwitchViewItem.bottomText = getString(StringIds.edu_parent_kidsinfo_forbind_use_time_introduction);
            forbidSwitchViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_FORBID_USE_SWITCH;
            forbidSwitchViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_SWITCH;
            // The three forbid-use items get no data here; updateTimeLimitItems sets their right
            // text, data and the visibility of the weekday and weekend rows.
            forbidUseSwitchItem.setVisibility(View.VISIBLE);
            forbidUseSwitchItem.setOnKeyListener(keyListener);
            forbidUseSwitchItem.setOnClickListener(this);

            KidsSettingViewItem forbidWeekdayViewItem = new KidsSettingViewItem();
            forbidWeekdayViewItem.topText = getString(StringIds.edu_parent_kidsinfo_forbind_use_time_midweek);
            forbidWeekdayViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_FORBID_USE_WEEKDAY;
            forbidWeekdayViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            forbidWeekdayItem.setOnKeyListener(keyListener);
            forbidWeekdayItem.setOnClickListener(this);

            KidsSettingViewItem forbidWeekendViewItem = new KidsSettingViewItem();
            forbidWeekendViewItem.topText = getString(StringIds.edu_parent_kidsinfo_forbind_use_time_weekend);
            forbidWeekendViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_FORBID_USE_WEEKEND;
            forbidWeekendViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            forbidWeekendItem.setOnKeyListener(keyListener);
            forbidWeekendItem.setOnClickListener(this);
            // With the switch off, the weekday and weekend rows are hidden and only the switch row
            // shows.
            updateTimeLimitItems(isSwitchOn, forbidSwitchViewItem, forbidWeekdayViewItem, forbidWeekendViewItem);
        } else {
            // Simple mode hides these three rows explicitly whatever the layout default.
            eyeProtectItem.setVisibility(View.GONE);
            singleTimeItem.setVisibility(View.GONE);
            dayTimeItem.setVisibility(View.GONE);
        }

        // Only the edu package sets up and shows the player-type row. Elsewhere the row stays hidden,
        // as the layout has it. Unlike the other rows, it gets no key listener.
        if (AppInfo2.isEduPackage()) {
            // 播放内核配置
            KidsSettingViewItem playerSetting = new KidsSettingViewItem();
            // The current player-type value from BusinessConfig is mapped to a PlayerType, whose
            // name becomes the row's right text.
            PlayerType type = PlayerType.getPlayerType(BusinessConfig.getDNAPlayerType());
            playerSetting.topText = getString(StringIds.edu_parent_kidsinfo_player_type_setting);
            playerSetting.bottomText = getString(StringIds.edu_parent_kidsinfo_player_type_setting_desc);
            playerSetting.rightText = type.getName();
            playerSetting.itemAction = KidsSettingViewItem.ITEM_ACTION_SET_PLAYER_TYPE;
            playerSetting.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            playerTypeItem.setItemData(playerSetting);
            playerTypeItem.setOnClickListener(this);
            playerTypeItem.setVisibility(View.VISIBLE);
        }

        // 意见建议
        KidsSettingViewItem suggestViewItem = new KidsSettingViewItem();
        suggestViewItem.topText = getString(StringIds.kidsinfo_comment_suggest);
        suggestViewItem.bottomText = getString(StringIds.kidsinfo_bottom_text);
        suggestViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_COMMENT_SUGGEST;
        suggestViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
        this.suggestItem.setItemData(suggestViewItem);
        this.suggestItem.setOnKeyListener(keyListener);
        this.suggestItem.setOnClickListener(this);

        // 用户协议
        KidsSettingViewItem userProtocolViewItem = new KidsSettingViewItem();
        userProtocolViewItem.leftIconResId = DrawableRes2.edu_parent_manager_icon_user_protocol_big;
        userProtocolViewItem.topText = getString(StringIds.kidsinfo_user_protocol);
        userProtocolViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_USER_PROTOCOL;
        userProtocolViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
        // Only the CIBN package hides the arrow on this row and the next one.
        userProtocolViewItem.needShowRightArrow = (!AppInfo2.isCibnPackage()) ? true : false;
        this.userProtocolItem.setItemData(userProtocolViewItem);
        this.userProtocolItem.setOnKeyListener(keyListener);
        this.userProtocolItem.setOnClickListener(this);

        // 宝贝权益
        KidsSettingViewItem kidsInfoProtectViewItem = new KidsSettingViewItem();
        kidsInfoProtectViewItem.leftIconResId = DrawableRes2.edu_icon_kids_info_protect;
        kidsInfoProtectViewItem.topText = getString(StringIds.kidsinfo_protect);
        kidsInfoProtectViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_KIDS_INFO_PROTECT;
        kidsInfoProtectViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
        kidsInfoProtectViewItem.needShowRightArrow = (!AppInfo2.isCibnPackage()) ? true : false;
        this.kidsInfoProtectItem.setItemData(kidsInfoProtectViewItem);
        this.kidsInfoProtectItem.setOnKeyListener(keyListener);
        this.kidsInfoProtectItem.setOnClickListener(this);

        // 更新、隐私
        TextView versionTV = (TextView) findViewById(R.id.text_version);
        // The CIBN package shows update and privacy rows and hides the version text; other
        // packages hide those rows and show the version name in the text view.
        if (AppInfo2.isCibnPackage()) {
            KidsSettingViewItem checkUpdateViewItem = new KidsSettingViewItem();
            checkUpdateViewItem.topText = getString(StringIds.edu_parent_kidsinfo_check_update);
            checkUpdateViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_UPDATE;
            checkUpdateViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            // The version name followed by the version code in parentheses, so the CIBN package
            // shows the code as well.
            checkUpdateViewItem.bottomText = AppInfo2.getVersionName() + "(" + AppInfo2.getVersionCode() + ")";
            checkUpdateViewItem.needShowRightArrow = false;
            checkUpdateViewItem.leftIconResId = DrawableRes2.edu_parent_manager_icon_update_small;
            checkUpdateItem.setVisibility(View.VISIBLE);
            checkUpdateItem.setItemData(checkUpdateViewItem);
            checkUpdateItem.setOnKeyListener(keyListener);
            checkUpdateItem.setOnClickListener(this);

            KidsSettingViewItem privacyPolicyViewItem = new KidsSettingViewItem();
            privacyPolicyViewItem.topText = getString(StringIds.kidsinfo_privacy_policy);
            privacyPolicyViewItem.itemAction = KidsSettingViewItem.ITEM_ACTION_PRIVACY_POLICY;
            privacyPolicyViewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            privacyPolicyViewItem.needShowRightArrow = false;
            privacyPolicyViewItem.leftIconResId = DrawableRes2.edu_parent_manager_icon_privacy_policy_small;
            privacyPolicyItem.setVisibility(View.VISIBLE);
            privacyPolicyItem.setItemData(privacyPolicyViewItem);
            privacyPolicyItem.setOnKeyListener(keyListener);
            privacyPolicyItem.setOnClickListener(this);
            versionTV.setVisibility(View.GONE);
        } else {
            checkUpdateItem.setVisibility(View.GONE);
            privacyPolicyItem.setVisibility(View.GONE);
            // Only the version name is shown here, without the code.
            versionTV.setText(AppInfo2.getVersionName());
        }
    }

    /**
     * Looks up every row view and sets up focus. It must run before bindSettingItems and before
     * any handler that touches the row fields.
     */
    public final void initView() {
        focusRootLayout = (FocusRootLayout) findViewById(R.id.child_manager);
        FocusParams focusParams = new FocusParams();
        // Every focusable child of the root scales by 5% on focus unless it sets its own params,
        // as the top button does below.
        focusParams.getScaleParam().setScale(1.05f, 1.05f);
        defaultSelector = new StaticSelector(SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_child_manager));
        mediumSelector = new DrawableSelector(SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium),
                2);
        focusRootLayout.getFocusRender().setDefaultSelector(defaultSelector);
        focusRootLayout.getFocusRender().setDefaultFocusParams(focusParams);

        nicknameItem = (EduManagerSettingItemView) findViewById(R.id.item_nickname);
        birthItem = (EduManagerSettingItemView) findViewById(R.id.item_birth);
        reportItem = (EduManagerSettingItemView) findViewById(R.id.item_report);
        blacklistItem = (EduManagerSettingItemView) findViewById(R.id.item_blacklist);
        enModeItem = (EduManagerSettingItemView) findViewById(R.id.item_enmode);
        childLockItem = (EduManagerSettingItemView) findViewById(R.id.item_child_lock);
        singleTimeItem = (EduManagerSettingItemView) findViewById(R.id.item_single_time);
        dayTimeItem = (EduManagerSettingItemView) findViewById(R.id.item_day_time);
        forbidUseSwitchItem = (EduManagerSettingItemView) findViewById(R.id.item_forbid_use_switch);
        forbidWeekdayItem = (EduManagerSettingItemView) findViewById(R.id.item_forbid_use_weekday);
        forbidWeekendItem = (EduManagerSettingItemView) findViewById(R.id.item_forbid_use_weekend);
        eyeProtectItem = (EduManagerSettingItemView) findViewById(R.id.item_eye_protect);
        suggestItem = (EduManagerSettingItemView) findViewById(R.id.item_suggest);
        userProtocolItem = (EduManagerSettingItemView) findViewById(R.id.item_user_protocol);
        privacyPolicyItem = (EduManagerSettingItemView) findViewById(R.id.item_privacy_policy);
        kidsInfoProtectItem = (EduManagerSettingItemView) findViewById(R.id.kidsinfo_protect);
        checkUpdateItem = (EduManagerSettingItemView) findViewById(R.id.item_check_update);
        playerTypeItem = (EduManagerSettingItemView) findViewById(R.id.item_set_player_type);
        debugEnterItem = (EduManagerSettingItemView) findViewById(R.id.item_debug_enter);
        // The debug row appears only when the cached OPENDEBUGTOOL value is a Boolean true; a
        // missing value or one of another type leaves it as the layout has it.
        Object debug = AliTvConfig.getInstance().getCacheData("OPENDEBUGTOOL");
        if (debug != null && debug instanceof Boolean && (boolean) debug) {
            debugEnterItem.setVisibility(View.VISIBLE);
            KidsSettingViewItem viewItem = new KidsSettingViewItem();
            viewItem.topText = "调试入口";
            viewItem.itemType = KidsSettingViewItem.ITEM_TYPE_NOMAL;
            // Action 45 matches the first branch of onClick, which opens the debug URI.
            viewItem.itemAction = 45;
            debugEnterItem.setItemData(viewItem);
            debugEnterItem.setOnClickListener(this);
            debugEnterItem.setOnKeyListener(keyListener);
        }

        ((TextView) findViewById(R.id.tvOperationTips)).setText(StringIds.child_sys_setting_tip_menu);
        ((ImageView) findViewById(R.id.ivOperationImage)).setVisibility(View.VISIBLE);
        memberInfoView = (TextView) findViewById(R.id.tvMemberInfo);
        // The member info text view is made visible here; its text is filled in by the member info
        // request from loadAccountInfo.
        memberInfoView.setVisibility(View.VISIBLE);

        pageTopButton = (PageTopButton) findViewById(R.id.pbButton_1);
        pageTopButton.setVisibility(View.VISIBLE);

        FocusParams focusParams_right_top = new FocusParams();
        ScaleParam scaleParam = focusParams_right_top.getScaleParam();
        // The top button uses the UI kit's default item scale instead of the 1.05 set for the
        // rows.
        float scaleValue = UIKitConfig.DEFAULT_ITEM_SCALE_VALUE;
        scaleParam.setScale(scaleValue, scaleValue);

        FocusRender.setFocusParams(pageTopButton, focusParams_right_top);
        FocusRender.setSelector(pageTopButton, mediumSelector);

        pageTopButton.setType(2);
        pageTopButton.setPlaceHolderId(DrawableRes2.child_default_avatar);
        pageTopButton.setImageResourceId(DrawableRes2.child_default_avatar);
        // A 15dp corner radius is converted to pixels for the current display.
        pageTopButton.setRadius(DisplayUtil.dip2px(this, 15.0f));
        // The top button opens login through its own listener, because onClick ignores views that
        // are not setting rows.
        pageTopButton.setOnClickListener(new ChildManagerLoginClickListener(this));

        // Posted rather than run inline, so the focus restore runs on a later main-thread pass,
        // after onCreate has finished binding the rows.
        focusRootLayout.post(new ChildManagerFocusRestoreTask(this));
    }

    /**
     * Request codes are the itemAction values of the rows that were started for a result. The code
     * is not checked, so the rows refresh on cancel as well. Weekday and weekend rows redraw with the
     * switch taken as on, because those rows can only be clicked while the switch is on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing null for the other row makes updateBabyInfoItems leave it untouched, so only the
        // edited row is redrawn.
        if (KidsSettingViewItem.ITEM_ACTION_NAME == requestCode) {
            updateBabyInfoItems(nicknameItem.getItemData(), null);
        } else if (KidsSettingViewItem.ITEM_ACTION_BIRTH == requestCode) {
            updateBabyInfoItems(null, birthItem.getItemData());
        } else if (KidsSettingViewItem.ITEM_ACTION_LOCK == requestCode) {
            KidsSettingViewItem item = childLockItem.getItemData();
            // Re-reads the password state, so a cancelled lock screen simply restores the row's
            // previous on or off text.
            if (ChildModeStatus.getInstance().hasChildLockPassword()) {
                item.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_on);
            } else {
                item.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_off);
            }
            childLockItem.setItemData(item);
        } else if (KidsSettingViewItem.ITEM_ACTION_LIMIT_TOTAL_TIME == requestCode) {
            KidsSettingViewItem item = dayTimeItem.getItemData();
            // Re-reads the limit from PlayDurationInfo, which the limit screen is expected to have
            // updated, and formats it as bindSettingItems does.
            item.rightText = StringUtils2.formatViewTime(PlayDurationInfo.getInstance().getDayLimit());
            dayTimeItem.setItemData(item);
        } else if (KidsSettingViewItem.ITEM_ACTION_LIMIT_ONE_TIME == requestCode) {
            KidsSettingViewItem item = singleTimeItem.getItemData();
            item.rightText = StringUtils2.formatViewTime(PlayDurationInfo.getInstance().getOneTimeLimit());
            singleTimeItem.setItemData(item);
        } else if (KidsSettingViewItem.ITEM_ACTION_FORBID_USE_WEEKDAY == requestCode) {
            // Only the returning row is redrawn; the switch row and the other range row are passed
            // as null and left as they are.
            updateTimeLimitItems(true, null, forbidWeekdayItem.getItemData(), null);
        } else if (KidsSettingViewItem.ITEM_ACTION_FORBID_USE_WEEKEND == requestCode) {
            updateTimeLimitItems(true, null, null, forbidWeekendItem.getItemData());
        }
    }

    @Override
    public void onBabyInfoChanged(BabyInfo oldBabyInfo, BabyInfo newBabyInfo) {
        // Redraws both baby-info rows from BabyInfoManager, whatever field changed.
        updateBabyInfoItems(nicknameItem.getItemData(), birthItem.getItemData());
    }

    @Override
    public void onClick(View v) {
        // Only setting rows are handled; the top button has its own listener.
        if (!(v instanceof EduManagerSettingItemView)) {
            return;
        }
        KidsSettingViewItem item = ((EduManagerSettingItemView) v).getItemData();
        int action = item.itemAction;
        // Action 45 is the debug row built in initView; it opens the debug URI with an ACTION_VIEW
        // intent.
        if (action == 45) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tv_child://debug"));
            startActivity(intent);
        } else if (KidsSettingViewItem.ITEM_ACTION_LIMIT_TOTAL_TIME == action || KidsSettingViewItem.ITEM_ACTION_LIMIT_ONE_TIME == action
                || KidsSettingViewItem.ITEM_ACTION_VIDEO == action) {
            // The single-play, daily-total and ITEM_ACTION_VIDEO actions all open the limit
            // screen, passing the action and a from-code of 100.
            Route route = Route.fromClass(ChildLimitSettingActivity.class);
            route.withInt("item_action", item.itemAction);
            route.withInt("item_from", 100);
            // The request code is the itemAction, so onActivityResult knows which row to redraw.
            route.startForResult(this, item.itemAction);
            // Any action other than single-play tracks "day_limit", ITEM_ACTION_VIDEO included.
            trackEvent(KidsSettingViewItem.ITEM_ACTION_LIMIT_ONE_TIME == item.itemAction ? "time_limit" : "day_limit", null);
        } else if (KidsSettingViewItem.ITEM_ACTION_BIRTH == action) {
            showBabyInfoEdit();
        } else if (KidsSettingViewItem.ITEM_ACTION_EYE == action) {
            toggleEyeProtect(item);
        } else if (KidsSettingViewItem.ITEM_ACTION_LOCK == action) {
            toggleChildLock();
        } else if (KidsSettingViewItem.ITEM_ACTION_NAME == action) {
            // A logged-out user is sent to login instead of the nickname screen; the click is
            // tracked either way.
            if (AccountManager.getInstance().isLoggedIn()) {
                Route route = Route.fromClass(ChildNickSettingActivity.class);
                route.withInt("item_action", item.itemAction);
                route.withInt("item_from", 100);
                route.startForResult(this, item.itemAction);
            } else {
                AccountManager.getInstance().launchLogin(this, getPageName());
            }
            trackEvent("nickname", null);

        } else if (KidsSettingViewItem.ITEM_ACTION_BLACKLIST == action) {
            // Started without a result, so the blacklist row's count is not refreshed on return.
            Route route = Route.fromUri(RouteHelper.uriForAuthority("blacklist"));
            route.start(this);
            trackEvent("blacklist", null);

        } else if (KidsSettingViewItem.ITEM_ACTION_ACCOUNT == action) {
            AccountManager.getInstance().launchLogin(this, getPageName());
        } else if (KidsSettingViewItem.ITEM_ACTION_UPDATE == action) {
            // Sends the update broadcast with true; this row exists only in the CIBN package.
            AppInfo2.sendUpdateBroadcast(true);
        } else if (KidsSettingViewItem.ITEM_ACTION_GROWTH_REPORT == action) {
            RouteHelper.routeTo(this, EduConfig.getBabyGrowthReportUrl());
            trackEvent("development_report", null);
        } else if (KidsSettingViewItem.ITEM_ACTION_COMMENT_SUGGEST == action) {
            RouteHelper.routeTo(this, EduConfig.getFeedbackUrl());
            trackEvent("feedback", null);
        } else if (KidsSettingViewItem.ITEM_ACTION_USER_PROTOCOL == action) {
            LogFacade.debug("ChildManagerActivity", "onclick ITEM_ACTION_USER_PROTOCOL:" + AppInfo2.isCibnBuild() + "  "
                    + LicenseInfo.getLicense());
            trackEvent("useragreement", null);
            RouteHelper.routeTo(this, EduConfig.getUserProtocolUrl());
        } else if (KidsSettingViewItem.ITEM_ACTION_KIDS_INFO_PROTECT == action) {
            LogFacade.debug("ChildManagerActivity", "onclick ITEM_ACTION_KIDS_INFO_PROTECT:" + AppInfo2.isCibnBuild() + "  "
                    + LicenseInfo.getLicense());
            trackEvent("kidsinfo_protect", null);
            RouteHelper.routeTo(this, EduConfig.getKidsInfoProtectUrl());
        } else if (KidsSettingViewItem.ITEM_ACTION_PRIVACY_POLICY == action) {
            LogFacade.debug("ChildManagerActivity", "onclick ITEM_ACTION_USER_PROTOCOL:" + LicenseInfo.getLicense());
            RouteHelper.routeTo(this, EduConfig.getPrivatePolicyUrl());
        } else if (KidsSettingViewItem.ITEM_ACTION_LANGUAGE_EN == action) {
            toggleEnMode();
        } else if (KidsSettingViewItem.ITEM_ACTION_FORBID_USE_SWITCH == action) {
            toggleTimeLimit();
        } else if (KidsSettingViewItem.ITEM_ACTION_FORBID_USE_WEEKDAY == action) {
            Route route = Route.fromClass(ChildForbidTimeSelectActivity.class);
            route.withString("forbid_use_type", "weekday");
            route.startForResult(this, item.itemAction);
            trackEvent("Mon-Fri_limit", null);
        } else if (KidsSettingViewItem.ITEM_ACTION_FORBID_USE_WEEKEND == action) {
            Route route = Route.fromClass(ChildForbidTimeSelectActivity.class);
            route.withString("forbid_use_type", "weekend");
            route.startForResult(this, item.itemAction);
            trackEvent("Sat-Sun_limit", null);
        } else if (KidsSettingViewItem.ITEM_ACTION_SET_PLAYER_TYPE == action) {
            // A single-choice dialog whose checked index is the current player-type value from
            // BusinessConfig; PlayerTypeDialogListener gets the row data to act on the selection.
            new AlertDialog.Builder(this).setTitle(StringIds.child_player_type_setting)
                    .setSingleChoiceItems(
                            LayoutRes2.child_player_type_list,
                            BusinessConfig.getDNAPlayerType(), new PlayerTypeDialogListener(this, item)).create().show();
        }
        // Runs for every row click, whichever branch was taken, including in-place toggles;
        // onResume clears it again.
        ChildDurationManager.getInstance().setSuspended(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates synchronously; preload may already have started an asynchronous inflate of the
        // same layout.
        setContentView(InflateViewMgr.getInstance().inflateSync(this, R.layout.activity_child_manager, null));
        // The mode is read before initView and bindSettingItems, since bindSettingItems decides
        // which rows appear from it.
        readModeFromIntent();
        initView();
        bindSettingItems();
        // Registered only after binding, so the listener's callbacks find the row views assigned;
        // onDestroy removes it.
        StatusChangeManager.getInstance().addListener(accountListener);
        // Registers this activity for baby-info changes, handled by onBabyInfoChanged and removed
        // in onDestroy.
        BabyInfoManager.getInstance().addListenerAndNotify(this, false);
        // Runs the cache-clear task on the main thread 500 ms after creation.
        ThreadUtils.postToMainDelayed(new ChildManagerCacheClearTask(this), 500L);
        // Starts the member info request last, once the views it fills are set up.
        loadAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are undone here, so the singletons do not keep this
        // activity after it is destroyed.
        BabyInfoManager.getInstance().removeListener(this);
        StatusChangeManager.getInstance().removeListener(accountListener);
        // Lifecycle events reach the focus root only after initView has assigned it.
        if (focusRootLayout != null) {
            focusRootLayout.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (focusRootLayout != null) {
            focusRootLayout.onResume();
        }
        // Undoes the suspension set by onClick once this screen is in front again.
        ChildDurationManager.getInstance().setSuspended(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (focusRootLayout != null) {
            focusRootLayout.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (focusRootLayout != null) {
            focusRootLayout.onStop();
        }
    }

    public final void updateBabyInfoItems(KidsSettingViewItem nickItem, KidsSettingViewItem
            birthItem) {
        // The manager's baby info is read without a null check, so it must be non-null whenever
        // this runs.
        BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
        if (nickItem != null) {
            // An empty or null nickname shows the default nickname text instead.
            nickItem.bottomText = TextUtils.isEmpty(babyInfo.nickName) ? getString(StringIds.child_nickname_default)
                    : babyInfo.nickName;
            this.nicknameItem.setItemData(nickItem);
        }
        if (birthItem != null) {
            String birthday = babyInfo.getBirthdayStr();
            // Gender 1 shows the female text; any other value, 0 included, shows the male text.
            String gender = getString(babyInfo.gender == 1 ? StringIds.edu_base_child_acci_female
                    : StringIds.edu_base_child_acci_male);
            // Without a birthday the row shows the birth-info description; with one, the birthday
            // string, a space and the gender text.
            birthItem.bottomText = TextUtils.isEmpty(birthday) ? getString(StringIds.edu_parent_kidsinfo_birthinfo_desc)
                    : birthday + " " + gender;
            this.birthItem.setItemData(birthItem);
        }
    }

    /**
     * Flips eye protection through EyeProtectionManager and redraws the row only when the manager
     * reports success. It is called from onClick and through the static accessor.
     */
    public final void toggleEyeProtect(KidsSettingViewItem item) {
        try {
            boolean eyeSwitch = EyeProtectionManager.isEyeProtectEnabled();
            // utrack
            trackEvent("eye_protect", eyeSwitch ? "off" : "on");
            // res stays false if the manager call fails, which leads to the not-supported toast
            // below and leaves the row unchanged.
            boolean res = false;
            if (eyeSwitch) {// 关闭护眼模式
                // Turning off reports the change, shows the closed toast and sets the row to off.
                res = EyeProtectionManager.setEyeProtectEnabled(false);
                LogFacade.verbose("ChildManagerActivity", "switchEyeMode close success = " + res);
                if (res) {
                    ChildMtopApi.reportInfo();
                    Toast.makeText(this, StringIds.edu_parent_kids_eye_model_close, Toast.LENGTH_SHORT).show();
                    item.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_off);
                    eyeProtectItem.setItemData(item);
                    eyeSwitch = false;
                }
            } else {// 开启护眼模式
                res = EyeProtectionManager.setEyeProtectEnabled(true);
                LogFacade.verbose("ChildManagerActivity", "switchEyeMode open success = " + res);
                if (res) {
                    item.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_on);
                    eyeProtectItem.setItemData(item);

                    // Turning on opens DialogActivity with dialog type 101 after the row is set to
                    // on, and reports the change.
                    Route route = Route.fromClass(DialogActivity.class);
                    route.withInt("dialog_type", 101);
                    route.start(this);
                    ChildMtopApi.reportInfo();
                    eyeSwitch = true;
                }
            }

            // Tracking has already run before this point, so a failed attempt is still tracked as
            // an on or off click.
            if (res) {
                LogFacade.info("ChildManagerActivity", "switchEyeMode: eyeSwitch " + eyeSwitch);
                // Stores 1 when eye protection is now on and 2 when it is now off.
                EyeProtectionManager.setEyeSwitch(eyeSwitch ? 1
                        : 2);
            } else {
                Toast.makeText(this, StringIds.toast_eye_protect_not_support, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a click does not crash the screen, but
            // steps after the throwing call are skipped.
            e.printStackTrace();
        }

    }

    /**
     * Redraws the forbid-use rows for the given switch state; a null row item leaves that row
     * untouched, which onActivityResult relies on to update one row at a time.
     */
    public final void updateTimeLimitItems(boolean isSwitchOn, KidsSettingViewItem forbidSwitchViewItem,
                                     KidsSettingViewItem forbidWeekdayViewItem, KidsSettingViewItem forbidWeekendViewItem) {
        // With the switch on, the switch row shows on and both range rows become visible with
        // their current ranges.
        if (isSwitchOn) {
            if (forbidSwitchViewItem != null) {
                forbidSwitchViewItem.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_on);
                forbidUseSwitchItem.setItemData(forbidSwitchViewItem);
            }
            if (forbidWeekdayViewItem != null) {
                // The right text is the start, " - ", then the end, each formatted by
                // formatDuration from PlayDurationInfo.
                forbidWeekdayViewItem.rightText = StringUtils2.formatDuration(PlayDurationInfo.getInstance().getBlockStart())
                        + " - " + StringUtils2.formatDuration(PlayDurationInfo.getInstance().getBlockEnd());
                forbidWeekdayItem.setItemData(forbidWeekdayViewItem);
                forbidWeekdayItem.setVisibility(View.VISIBLE);
            }
            if (forbidWeekendViewItem != null) {
                forbidWeekendViewItem.rightText = StringUtils2.formatDuration(PlayDurationInfo
                        .getInstance().getBlockStartWeekend())
                        + " - "
                        + StringUtils2.formatDuration(PlayDurationInfo.getInstance().getBlockEndWeekend());
                forbidWeekendItem.setItemData(forbidWeekendViewItem);
                forbidWeekendItem.setVisibility(View.VISIBLE);
            }
        } else {
            if (forbidSwitchViewItem != null) {
                forbidSwitchViewItem.rightText = getString(StringIds.edu_parent_kidsinfo_child_switch_off);
                forbidUseSwitchItem.setItemData(forbidSwitchViewItem);
            }
            // With the switch off, the range rows keep their data but are hidden, so switching
            // back on can redraw them without rebuilding the items.
            if (forbidWeekdayViewItem != null) {
                forbidWeekdayItem.setItemData(forbidWeekdayViewItem);
                forbidWeekdayItem.setVisibility(View.GONE);
            }
            if (forbidWeekendViewItem != null) {
                forbidWeekendItem.setItemData(forbidWeekendViewItem);
                forbidWeekendItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a click event with this page's context; plain navigation clicks pass null as the
     * value.
     */
    public void trackEvent(String key, String value) {
        UtHelper.commitClickEvent(this, key, value, null);
    }
}
