/*
 * Shows one of three prompts, picked by an int dialog type: an eye-protection notice (101), a
 * time-limit notice (103) or a child-lock setup guide (104). parseIntent fills in the type, title,
 * goto action, goto URI and route chain id from extras, and query parameters of the data URI
 * override them. refreshDialogTexts then sets the message and buttons, or finishes for an unknown
 * type. The time-limit notice can turn into the lock guide in place. The guide either opens lock
 * validation through RouteHelper or resumes the route chain that ChildLockRouteInterceptor holds
 * under chainId. Most exits call sendResultBroadcast, and resultHandled lets onDestroy drop a
 * pending chain that was never acted on.
 */
package com.youku.child.tv.app.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.child.settings.listeners.DialogFocusListener;
import BaseCore.DrawableRes2;
import BaseCore.ResourceIds;
import BaseCore.Layout2;
import BaseCore.StringIds;
import app.account.LockGuideHelper;
import app.router.RouteHelper;
import app.router.Interceptor2;
import app.router.ChildLockRouteInterceptor;
import app.analytics.ut.UtHelper;
import app.childmode.ChildModeStatus;
import app.core.context.SkinResources;
import app.core.context.ViewUtils2;
import app.focus.selector.DrawableSelector;
import app.core.log.LogFacade;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.router.ARouter;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.uikit.UIKitConfig;

import java.util.Map;

@ARouter(path = "child_info_dialog")
public class DialogActivity extends ChildBaseActivity implements
        View.OnClickListener {
    public static final String DIALOG_TYPE = "dialog_type";
    public static final String DIALOG_TITLE = "dialog_title";
    public static final int DIALOG_EYE_MODEL = 101;
    public static final int DIALOG_LIMIT_TIME = 103;
    public static final int DIALOG_SAFE_LOCK_GUIDE = 104;
    /**
     * Stays -1 when no type is given; refreshDialogTexts treats that as unknown and finishes.
     */
    public int dialogType = -1;
    public String dialogTitle;
    public String gotoAction;
    public String gotoUri;
    public FocusRootLayout focusRootLayout;
    public ISelector focusSelector;
    public Button confirmButton;
    public TextView messageView;
    public Button cancelButton;
    /**
     * -1 means there is no pending route chain, and onDestroy then skips the cleanup.
     */
    public int chainId = -1;
    /**
     * Set by handleLockChoice after either choice.
     */
    public boolean resultHandled;
    public View.OnFocusChangeListener focusChangeListener = new DialogFocusListener(
            this);

    public final void refreshDialogTexts() {
        String message = "";
        String confirm = "";
        String cancel = "";
        // Only texts that end up non-empty are applied. The eye and time-limit notices therefore
        // show only the confirm button and leave the cancel button as the layout has it; switching
        // to the lock guide later makes cancel visible.
        switch (dialogType) {
            case DIALOG_EYE_MODEL:
                message = getString(StringIds.edu_parent_kids_dialog_eye_model);
                confirm = getString(StringIds.edu_parent_kids_dialog_button_know);
                break;
            case DIALOG_LIMIT_TIME:
                message = getString(StringIds.edu_parent_kids_dialog_limit_time);
                confirm = getString(StringIds.edu_parent_kids_dialog_button_know);
                break;
            case DIALOG_SAFE_LOCK_GUIDE:
                // A title supplied by the caller replaces the default lock message.
                message = TextUtils.isEmpty(dialogTitle) ? getString(StringIds.edu_parent_kids_dialog_lock) : dialogTitle;
                confirm = getString(StringIds.edu_parent_kids_dialog_button_lock_setting);
                cancel = getString(StringIds.edu_parent_kids_dialog_button_lock_no);
                break;
            default: {
                // RESULT_CANCELED is 0, not 101, so a broadcast goes out whenever gotoAction is
                // set.
                sendResultBroadcast(Activity.RESULT_CANCELED);
                finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(confirm)) {
            confirmButton.setText(confirm);
            confirmButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public final void parseIntent(Intent intent) {
        dialogType = intent.getIntExtra(DIALOG_TYPE, -1);
        dialogTitle = intent.getStringExtra(DIALOG_TITLE);
        gotoAction = intent.getStringExtra("goto_action");
        gotoUri = intent.getStringExtra("goto_uri");
        chainId = intent.getIntExtra("chain_id", -1);
        // When a data URI is present, its query parameters override the extras read above.
        if (intent.getData() != null) {
            Uri data = intent.getData();
            if (null != data) {
                LogFacade.debug("DialogActivity", "onCreate uri:" + data.toString());
                // A missing or non-numeric dialog_type makes parseInt throw, which skips
                // gotoAction and gotoUri, so those keep their extra values. The title is read
                // outside the try, so it is always taken from the URI and becomes null if absent.
                try {
                    dialogType = Integer.parseInt(data.getQueryParameter("dialog_type"));
                    gotoAction = data.getQueryParameter("goto_action");
                    gotoUri = data.getQueryParameter("goto_uri");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogTitle = data.getQueryParameter("dialog_title");
            }
        }
    }

    public final void sendResultBroadcast(int type) {
        // Only the value 101 suppresses the broadcast. Every other call with a non-empty
        // gotoAction sends a local broadcast to that action with resultType 100, whatever type was
        // passed.
        if (type == DIALOG_EYE_MODEL) {
            return;
        }
        if (!TextUtils.isEmpty(gotoAction)) {
            Intent intent = new Intent(gotoAction);
            intent.putExtra("resultType",
                    100);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public Map<String, String> getPageProperties() {
        Map<String, String> pageProperties = super.getPageProperties();
        // Adds a guide_from tag for the three known types; other types leave the map as the parent
        // returned it.
        switch (dialogType) {
            case DIALOG_EYE_MODEL:
                pageProperties.put("guide_from", "eyeprotecttips");
                break;
            case DIALOG_LIMIT_TIME:
                pageProperties.put("guide_from", "timemanage_setchildlock");
                break;
            case DIALOG_SAFE_LOCK_GUIDE:
                pageProperties.put("guide_from", "setchildlock");
                break;
            default: {
            }
        }
        return pageProperties;
    }

    @Override
    public String getPageName() {
        return "setguide";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.child_activity_dialog);
        Intent intent = getIntent();
        if (intent == null) {
            // gotoAction is still null here, so this broadcast sends nothing.
            sendResultBroadcast(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // dialogType must be parsed before refreshDialogTexts, and initView must run before
        // refreshDialogTexts, which writes into the views it finds.
        parseIntent(intent);
        ViewUtils2.setDefaultBackground(getWindow());
        initView();
        refreshDialogTexts();
    }

    public final void initView() {
        focusRootLayout = (FocusRootLayout) findViewById(ResourceIds.child_dialog_root);
        Drawable drawable = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
        focusSelector = new DrawableSelector(drawable, 2);
        focusRootLayout.getFocusRender().setDefaultSelector(focusSelector);
        FocusParams focusParams = new FocusParams();
        // Focused buttons use the medium button selector and scale by the UIKit default item
        // scale.
        focusParams.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        focusRootLayout.getFocusRender().setDefaultFocusParams(focusParams);

        messageView = (TextView) findViewById(ResourceIds.child_dialog_msg);
        cancelButton = (Button) findViewById(ResourceIds.child_dialog_cancel);
        confirmButton = (Button) findViewById(ResourceIds.child_dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmButton.setOnFocusChangeListener(focusChangeListener);
        cancelButton.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (focusRootLayout != null) {
            focusRootLayout.onStart();
            focusRootLayout.getFocusRender().clearCurrentFocus();
            focusRootLayout.getFocusRender().requestFocus(confirmButton == null ? cancelButton : confirmButton);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (focusRootLayout != null) {
            focusRootLayout.onStop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (focusRootLayout != null) {
            focusRootLayout.onResume();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (focusRootLayout != null) {
            focusRootLayout.onDestroy();
        }
        // Drop the pending route chain if no choice was made.
        if (chainId != -1 && !resultHandled) {
            // takePending removes the chain from the interceptor; its return value is not used, so
            // the route is not resumed here.
            ChildLockRouteInterceptor.takePending(chainId);
        }
    }

    @Override
    public void onClick(View v) {
        if (dialogType == DIALOG_SAFE_LOCK_GUIDE) {
            // On the lock guide, only the two buttons act; a click on any other view does nothing.
            if (v.equals(confirmButton)) {
                handleLockChoice(true);
            } else if (v.equals(cancelButton)) {
                handleLockChoice(false);
            }
        } else if (dialogType == DIALOG_LIMIT_TIME) {
            UtHelper.commitClickEvent(this, "confirm", "", null);

            // With no lock password, and while LockGuideHelper allows it, the notice becomes the
            // lock guide in place and the guide count goes up; otherwise the screen closes.
            if (!ChildModeStatus.getInstance().hasChildLockPassword() && LockGuideHelper.shouldShowGuide()) {
                LockGuideHelper.incrementGuideCount();
                dialogType = DIALOG_SAFE_LOCK_GUIDE;
                refreshDialogTexts();
            } else {
                sendResultBroadcast(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            UtHelper.commitClickEvent(this, "confirm", "", null);

            sendResultBroadcast(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public final void handleLockChoice(boolean confirm) {
        if (confirm) {
            if (ChildModeStatus.getInstance().hasChildLockPassword()) {
                // Lock validation opens with mode 1 when a password exists and mode 3 when none is
                // set. The screen stays open here, and a result for request code 1 finishes it in
                // onActivityResult.
                RouteHelper.showValidateLock(this, 1, gotoAction, gotoUri, chainId);
            } else {
                RouteHelper.showValidateLock(this, 3, gotoAction, gotoUri, chainId);
                UtHelper.commitClickEvent(this, "setchildlock", "", null);
            }
        } else {
            // Declining hands the held chain its own route so navigation continues; a null chain
            // is skipped.
            Interceptor2.Chain chain = ChildLockRouteInterceptor.takePending(chainId);
            if (chain != null) {
                chain.proceed(chain.getRoute());
            }
            UtHelper.commitClickEvent(this, "skipsetchildlock", "", null);

            sendResultBroadcast(Activity.RESULT_CANCELED);
            finish();
        }
        // Set for both choices so onDestroy does not take the chain a second time.
        resultHandled = true;
    }

    @Override
    public void onBackPressed() {
        // Back on the time-limit notice always switches to the lock guide, without the password
        // and guide-count checks that onClick applies. Back on the guide counts as declining.
        if (dialogType == DIALOG_LIMIT_TIME) {
            dialogType = DIALOG_SAFE_LOCK_GUIDE;
            refreshDialogTexts();
        } else if (dialogType == DIALOG_SAFE_LOCK_GUIDE) {
            handleLockChoice(false);
        } else {
            sendResultBroadcast(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogFacade.debug(TAG, requestCode + " onActivityResult:" + resultCode);
        switch (requestCode) {
            // Only request code 1 finishes the screen; other results leave it open.
            case 1:
                finish();
                break;
        }
    }
}
