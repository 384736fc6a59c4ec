/*
 * A TV page where the child-lock password is either checked (type 1) or set (type 3) by typing
 * four digits on an on-screen number pad. parseIntent reads the mode and the follow-up targets
 * from the launching intent, and refreshLockState runs it on create and on every new intent. Each
 * digit press goes into passwdEditText. At four digits the entry is either stored or compared with
 * the saved password, and three misses open a countdown dialog. exitWithResult is the common way
 * out: it reports a result code, broadcasts, routes, resumes any pending route chain stored under
 * chainId, and finishes. The static accessors let the listener and countdown classes built here
 * read and change this activity's fields.
 */
package com.youku.child.tv.app.activity.manager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import child.lock.dialog.ChildDialog;
import child.lock.dialog.ChildLockDialog;
import app.child.settings.listeners.ValidateLockCountdownTask;
import app.child.settings.listeners.ValidateLockCallback;
import app.child.settings.listeners.ValidateLockParentListener;
import app.child.settings.listeners.ValidateLockConfirmCallback;
import app.child.tv.common.core.utils.IntentChecks;
import app.core.context.SkinResources;
import app.core.context.ViewUtils2;
import BaseCore.DrawableRes2;
import BaseCore.ResourceIds;
import BaseCore.Layout2;
import BaseCore.StringIds;
import app.focus.selector.DrawableSelector;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.analytics.ut.UtHelper;
import app.router.Interceptor2;
import app.router.ChildLockRouteInterceptor;
import app.router.Route;
import app.core.context.StringUtils2;
import app.childmode.ChildModeStatus;
import child.lifecycle.ChildAppLifeCallback;

import com.calbetra.agileplugin.redirect.Activity;
import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.base.widget.PasswdEditText;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.uikit.UIKitConfig;

import java.util.Map;

@ARouter(path = "validate_lock")
public class ValidateLockActivity extends ChildBaseActivity{

    public static final String DEFAULT_BROADCAST_ACTION = "com.yunos.tv.alicelock.broadcast.CHILDLOCK_ACTION";

    public TextView titleView;

    public PasswdEditText passwdEditText;
    public TextView errorTip;
    public ImageView resetKey;
    public TextView key5View;

    //焦点选择器
    public ISelector focusSelector;

    // 功能类型标记 1-validate password 3-set password
    public int actionType = -1;

    /**
     * jumpUri is routed to on exit, gotoUri is returned in the result and steers back navigation,
     * and gotoAction becomes the action of the exit broadcast.
     */
    public String jumpUri = null;
    public String gotoUri = null;
    public String gotoAction = null;

    public FocusRootLayout focusRoot = null;

    public ChildLockDialog resetDialog;
    /**
     * Set only through setRetryBlocked; while true, a full four-digit entry is saved as the new
     * password instead of being checked, and onResume disables the reset key.
     */
    public boolean retryBlocked = false;
    /**
     * Counts wrong entries since the last correct one; only a match resets it, so once it reaches
     * 3 every further miss shows the locked dialog again.
     */
    public int errorCount = 0;

    public ChildDialog alertDialog = null;

    /**
     * Countdown value for the locked dialog; showLockedDialog resets it to 5 and
     * decrementRemaining lowers it.
     */
    public int remaining = 5;

    /**
     * Key of a pending route chain held by ChildLockRouteInterceptor; -1 means there is none to
     * resume.
     */
    public int chainId = -1;

    // 供外部监听器访问的辅助方法
    public static int getRemaining(ValidateLockActivity activity) {
        return activity.remaining;
    }

    public static int decrementRemaining(ValidateLockActivity activity) {
        // Pre-decrement, so the caller gets the new value: from 5 the first call returns 4.
        return --activity.remaining;
    }

    public static ChildDialog getAlertDialog(ValidateLockActivity activity) {
        return activity.alertDialog;
    }

    public static void navigateBackOrHome(ValidateLockActivity activity) {
        activity.navigateBackOrHome();
    }

    public static void showResetDialog(ValidateLockActivity activity) {
        activity.showResetDialog();
    }

    public static TextView getTitleView(ValidateLockActivity activity) {
        return activity.titleView;
    }

    public static PasswdEditText getPasswdEditText(ValidateLockActivity activity) {
        return activity.passwdEditText;
    }

    public static FocusRootLayout getFocusRoot(ValidateLockActivity activity) {
        return activity.focusRoot;
    }

    public boolean isPasswordComplete() {
        String content = passwdEditText.getContentChars();
        // A null entry counts as incomplete; exactly four characters counts as complete.
        if (content != null && content.length() == 4) {
            return true;
        }
        return false;
    }

    public final void refreshLockState() {
        parseIntent();

        setErrorFrame(false);
        setErrorTipVisible(false);

        // 儿童锁已关闭 直接退出
        if (actionType == 1
                && TextUtils.isEmpty(ChildModeStatus.getInstance().getChildLockPassword())) {
            // With no stored password in validate mode there is nothing to check, so the page
            // finishes at once with code 100.
            ChildModeStatus.getInstance().clearChildLockPassword();
            exitWithResult(true);
        }
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            actionType = intent.getIntExtra("type", -1);
            gotoUri = intent.getStringExtra("goto_uri");
            gotoAction = intent.getStringExtra("goto_action");
            jumpUri = intent.getStringExtra("jump_uri");
            chainId = intent.getIntExtra("chain_id", -1);

            // Intent Data优先
            if (intent.getData() != null) {
                Uri data = intent.getData();
                // Query values override the extras: extra type 3 with data ?type=1 gives 1, while
                // a missing or unparsable query type keeps the extra's value.
                actionType = StringUtils2.parseIntOrDefault(data
                                .getQueryParameter("type"),
                        actionType);

                String value = data.getQueryParameter("goto_uri");
                String action = data.getQueryParameter("goto_action");
                String jumpUriParam = data.getQueryParameter("jump_uri");
                // Empty query values never replace extras, so ?goto_uri= keeps the extra goto_uri.
                if (!TextUtils.isEmpty(value)) {
                    gotoUri = value;
                }
                if (!TextUtils.isEmpty(action)) {
                    gotoAction = action;
                }
                if (!TextUtils.isEmpty(jumpUriParam)) {
                    jumpUri = jumpUriParam;
                }
            }
        }

        // Any other type falls back by state: no stored password gives set mode (3), otherwise
        // validate mode (1).
        if (actionType != 1
                && actionType != 3) {
            LogFacade.error("ValidateLockActivity", "unknow actionType, value must be VALIDATE_LOCK(1) or OPEN_LOCK(3)!");

            if (TextUtils.isEmpty(ChildModeStatus.getInstance().getChildLockPassword())) {
                actionType = 3;
            } else {
                actionType = 1;
            }
        }

        if (actionType == 1) {
            // Writes to titleView, so initView must have run before parseIntent.
            titleView.setText(this.getString(StringIds.validate_title));
        } else {
            titleView.setText(this.getString(StringIds.set_lock_title));
        }
    }

    /**
     * Clears the alert and password dialogs and drops the references; onDestroy calls it before
     * super.onDestroy.
     */
    public final void dismissDialogs() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
    }

    public final void navigateBackOrHome() {
        // From a lock launch, gotoUri "back_to_return" finishes with a failure result; any other
        // value starts the home route without finishing this page. Otherwise the page finishes
        // with code 101 or 201.
        if (IntentChecks.isFromLock(getIntent())) {
            if ("back_to_return".equals(gotoUri)) {
                exitWithResult(false);
            } else {
                Route.fromPath("home").start(this);
            }
        } else {
            exitWithResult(false);
        }
    }

    public final void showResetDialog() {
        // Keeps at most one reset dialog by dismissing the old one before creating a new one.
        if (resetDialog != null) {
            resetDialog.dismiss();
        }

        resetDialog = new ChildLockDialog(this, new ValidateLockParentListener(this));
        resetDialog.show();
    }

    /**
     * Shows the newly stored password after a set-mode entry.
     */
    public ChildDialog passwordDialog = null;

    /**
     * 重置密码输入错误, 处理函数
     */
    public final void showLockedDialog() {
        LogFacade.debug("ValidateLockActivity", "showSetSuccess");
        // Reset before building the arguments, because remaining is formatted into the negative
        // button text, which starts at 5.
        remaining = 5;

        Bundle args = new Bundle();
        args.putString("alertMessage", this.getString(StringIds.error_to_reset));
        args.putString("alertPositiveButton", this.getString(StringIds.confirm_to_reset));
        args.putString("alertNegativeButton", this.getString(StringIds.child_return_to_home,
                ValidateLockActivity.this.remaining));
        args.putBoolean("alertFocusOnPositive", false);
        // 先消除上次的
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // 再重新展示
        ValidateLockCountdownTask countdown = new ValidateLockCountdownTask(this);
        alertDialog = new ChildDialog(this, args, new ValidateLockCallback(this, countdown));
        alertDialog.show();
        ThreadUtils.postToMainDelayed(countdown, 1000L);
    }

    /**
     * 去装置密码之后的处理函数
     */
    public final void showPasswordDialog() {
        LogFacade.debug("ValidateLockActivity", "showSetSuccess");
        Bundle args = new Bundle();
        args.putInt("alertType", 2);
        // Reads the password just saved by onImeNumClicked, so the dialog shows the new value.
        args.putString("pwdToShow", ChildModeStatus.getInstance().getChildLockPassword());
        args.putString("alertMessage", this.getString(StringIds.child_show_password));
        args.putString("alertPositiveButton", this.getString(StringIds.edu_parent_kids_dialog_button_know));

        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }

        passwordDialog = new ChildDialog(this, args, new ValidateLockConfirmCallback(this));
        passwordDialog.show();
    }

    public final boolean isPasswordMatch() {
        // 判断密码是否正确
        String currentPassword = ChildModeStatus.getInstance().getChildLockPassword();
        // TextUtils.equals compares by content and treats two nulls as equal.
        return TextUtils.equals(currentPassword, passwdEditText.getContentChars());
    }

    @Override
    public Map<String, String> getPageProperties() {
        Map<String, String> pageProperties = super.getPageProperties();
        // In set mode the tracking value depends on whether a password already exists (reset
        // versus first setup); other types add no action_type.
        switch (actionType) {
            case 3:
                if(ChildModeStatus.getInstance().hasChildLockPassword()){
                    pageProperties.put("action_type", "reset_lock");
                }else{
                    pageProperties.put("action_type", "setup_lock");
                }
                break;
            case 1:
                pageProperties.put("action_type", "open_lock");
                break;
        }
        return pageProperties;
    }

    @Override
    public String getPageName() {
        return "password";
    }

    public final void initView() {
        // Must run before refreshLockState, since parseIntent writes into titleView.
        setContentView(Layout2.child_activity_validatelock);
        focusRoot = (FocusRootLayout) findViewById(ResourceIds.child_validate_root);

        Drawable focusDrawable = SkinResources
                .getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
        focusSelector = new DrawableSelector(focusDrawable,
                2);
        // 设置默认的焦点选择器
        focusRoot.getFocusRender().setDefaultSelector(focusSelector);
        FocusParams focusParams = new FocusParams();
        ScaleParam scaleParam = focusParams.getScaleParam();
        // The same scale is used on both axes for every focused item under focusRoot.
        scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE,
                UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        // 设置统一的焦点参数
        focusRoot.getFocusRender().setDefaultFocusParams(focusParams);

        titleView = (TextView)findViewById(ResourceIds.title_tv);
        passwdEditText = (PasswdEditText) findViewById(ResourceIds.et_key);

        errorTip = (TextView) findViewById(ResourceIds.error_tip);
        resetKey = (ImageView)findViewById(ResourceIds.child_key_reset);
        key5View = (TextView)findViewById(ResourceIds.child_key_5);
    }

    @Override
    public void onBackPressed() {
        // Back acts as cancel: code 101 in validate mode, 201 in set mode.
        exitWithResult(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils2.setDefaultBackground(getWindow());
        initView();
        // initView comes first because refreshLockState writes the title and the error views.
        refreshLockState();
    }

    @Override
    public void onDestroy() {
        dismissDialogs();
        super.onDestroy();
        // Runs after the dialogs are dismissed and after super.onDestroy.
        focusRoot.onDestroy();

        // If the page ends without exitWithResult, the pending chain is still taken out of the
        // interceptor but never proceeded, so that navigation is dropped.
        if (chainId != -1 && !finished) {
            ChildLockRouteInterceptor.takePending(chainId);
        }
    }

    public void onImeDelete(View view) {
        passwdEditText.onDelete();
    }

    public void onImeNumClicked(View view) {

        String numString = passwdEditText.getContentChars();
        // Presses after the fourth digit are ignored until the entry is cleared or a digit is
        // deleted.
        if (numString != null && numString.length() >= 4) {
            return;
        }

        // The digit comes from the key view's tag; keys without a String tag do nothing.
        Object tag = view.getTag();
        if (!(tag instanceof String))
            return;

        String number = (String) tag;

        LogFacade.debug("ValidateLockActivity", "number clicked");

        passwdEditText.onClick(number);
        setErrorTipVisible(false);

        if (isPasswordComplete()) {// 输入密码满了四个
            // Set mode or a blocked retry stores the entry and shows it; this path does not call
            // exitWithResult.
            if (actionType == 3 || retryBlocked) { // 接受的设置密码操作
                // 更新密码
                String input = passwdEditText.getContentChars();
                ChildModeStatus.getInstance().setChildLockPassword(input);
                // 弹出通知
                showPasswordDialog();
                UtHelper.fillPageSpm(this, "result",
                        "success", null);
                return;
            }

            if (isPasswordMatch()) {
                UtHelper.fillPageSpm(this, "result",
                        "success", null);

                errorCount = 0;
                // 密码正确
                exitWithResult(true);
            } else {
                UtHelper.fillPageSpm(this, "result", "fail", null);
                setErrorFrame(true);
                setErrorTipVisible(true);

                // Clears the entry so the next attempt starts empty while the error frame and tip
                // stay visible.
                passwdEditText.setContentChars(null);
                errorCount++;
                // Misses one and two only show the error tip; the third opens the locked dialog; a
                // fourth also does, since errorCount is not reset on failure.
                if (errorCount >= 3) {
                    // 连续错误三次, 弹出重置提示
                    showLockedDialog();
                }
            }

        }
    }

    public void onImeReset(View view) {
        showResetDialog();
    }

    @Override
    public void onNetworkChanged(boolean networkAvailable, boolean initNetworkState) {
        // The QR code reloads only when the network comes back after the initial state report and
        // the reset dialog is open.
        if (networkAvailable && !initNetworkState) {
            if (resetDialog != null && resetDialog.isShowing()) {
                resetDialog.loadQrCode();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-reads the mode and targets and clears the error frame and tip.
        refreshLockState();
    }

    @Override
    public void onResume() {
        super.onResume();

        focusRoot.onResume(); // 焦点根布局Resume
        setErrorFrame(false);

        // The reset key is unusable while setting a password or while retries are blocked.
        boolean blocked = actionType == 3 || retryBlocked;
        setResetKeyEnabled(!blocked);
    }

    @Override
    public void onStart() {
        super.onStart();
        focusRoot.onStart();
        // Each start drops any old focus and puts it on digit 5, the centre of the pad.
        focusRoot.getFocusRender().clearCurrentFocus();
        focusRoot.getFocusRender().requestFocus(key5View);
    }

    @Override
    public void onStop() {
        super.onStop();
        focusRoot.onStop();
    }

    public static boolean setRetryBlocked(ValidateLockActivity activity, boolean blocked) {
        // Returns the value it was given so callers can use it inline.
        activity.retryBlocked = blocked;
        return blocked;
    }

    public static void setErrorTipVisible(ValidateLockActivity activity, boolean shown) {
        activity.setErrorTipVisible(shown);
    }

    public static void exitWithResult(ValidateLockActivity activity, boolean success) {
        activity.exitWithResult(success);
    }

    public final void setErrorTipVisible(boolean shown) {
        errorTip.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Set by exitWithResult just before finish; onDestroy checks it so a chain is taken only once.
     */
    public boolean finished;

    // 结束页面
    public final void exitWithResult(boolean success) {
        Intent intent = new Intent();
        int code;

        // Validate mode reports 100 on success and 101 on failure; set mode reports 200 on success
        // and 201 on cancel.
        if (actionType == 1) {
            // code定义
            // 100 验证成功
            // 101 验证失败
            code = success ? 100
                    : 101;
            boolean exitChild = getIntent().getBooleanExtra(
                    "correct_exit_child",
                    false);

            // A correct entry with correct_exit_child exits the whole app and returns early, so no
            // result, broadcast, routing or chain handling happens and finished stays false.
            if (success && exitChild) {
            	ChildAppLifeCallback.getInstance()
                .exitApp();
                return;
            }
        } else {
            // code定义
            // 200 密码设置成功
            // 201 取消设置
            code = success ? 200
                    : 201;
            // Only a successful set stores the typed digits; a cancel leaves the stored password
            // as it was.
            if (success) {
                String password = passwdEditText.getContentChars();
                ChildModeStatus.getInstance().setChildLockPassword(password);
            }
        }

        intent.putExtra("resultType", code);
        intent.putExtra("goto_uri", gotoUri);
        intent.putExtra("goto_action", gotoAction);
        Activity.setResult(this, code, intent);
        // The broadcast reuses the result intent, so receivers get resultType, goto_uri and
        // goto_action too.
        if (!TextUtils.isEmpty(gotoAction)) {
            intent.setAction(gotoAction);
            sendBroadcast(intent);
        }

        if (!TextUtils.isEmpty(jumpUri)) {
            Route.fromPath(jumpUri).start(this);
        }

        // The chain is taken before finished is set, so onDestroy will not take it again.
        Interceptor2.Chain chain = ChildLockRouteInterceptor.takePending(chainId);
        finished = true;

        // Only a failed validation (101) drops the intercepted route; 100, 200 and even a
        // cancelled set (201) let it proceed.
        if (chain != null && code != 101) {
            chain.proceed(chain.getRoute());
        }

        finish();
    }

    public final void setErrorFrame(boolean on) {
        passwdEditText.setErrorFrame(on);
    }

    /**
     *
     * @param enable true-启用 false-禁用
     */
    public void setResetKeyEnabled(boolean enable) {
        // When the reset key is disabled it is greyed with a light-grey SRC_ATOP filter, and D-pad
        // moves from key 1 up and from delete right are redirected to keys 7 and 0, so focus never
        // lands on it.
        if (enable) {
            resetKey.setColorFilter(null);
            findViewById(ResourceIds.child_key_1).setNextFocusUpId(ResourceIds.child_key_reset);
            findViewById(ResourceIds.child_key_delete).setNextFocusRightId(ResourceIds.child_key_reset);
        } else {
            resetKey.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
            findViewById(ResourceIds.child_key_1).setNextFocusUpId(ResourceIds.child_key_7);
            findViewById(ResourceIds.child_key_delete).setNextFocusRightId(ResourceIds.child_key_0);
        }
        resetKey.setFocusable(enable);
    }
}
