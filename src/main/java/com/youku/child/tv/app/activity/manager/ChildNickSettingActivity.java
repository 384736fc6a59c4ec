/*
 * Lets the user edit a child's nickname on a focus-driven TV screen. onCreate reads the int extra
 * "item_action" and finishes unless it equals KidsSettingViewItem.ITEM_ACTION_NAME. Otherwise it
 * builds the views, fills in the stored name from BabyInfoManager, and ignores keys until the
 * WeakHandler delivers message 1001 after 150 ms. NickNameTextWatcher checks each edit, and
 * saveNickName checks the whole name again before sending a changed, valid name to
 * updateBabyInfoRemote with a NickSaveCallback. Focus drawing and lifecycle calls go to the
 * FocusRootLayout, and all warnings go through one shared Toast.
 */
package com.youku.child.tv.app.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.child.settings.listeners.ChildNickClickListener;
import app.child.settings.listeners.ChildNickFocusListener;
import app.child.settings.listeners.NickSaveCallback;
import app.babyinfo.BabyInfoManager;
import app.core.context.SkinResources;
import BaseCore.DrawableRes2;
import BaseCore.ResourceIds;
import BaseCore.Layout2;
import BaseCore.StringIds;
import app.focus.selector.DrawableSelector;
import app.core.log.LogFacade;

import com.calbetra.agileplugin.redirect.Activity;
import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.base.entity.manager.KidsSettingViewItem;
import com.youku.child.tv.base.router.ARouter;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.handler.WeakHandler;

import java.util.regex.Pattern;

@ARouter(path = "nick_setting")
public class ChildNickSettingActivity extends ChildBaseActivity implements WeakHandler.IHandleMessage,
        EdgeAnimManager.OnReachEdgeListener {

    public static final String TAG = "ChildNickSettingActivity";
    /**
     * Matches one or more characters, each a CJK ideograph from U+4E00 to U+9FA5, an ASCII letter
     * or a digit; the empty string does not match.
     */
    public static final Pattern NICK_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");

    public FocusRootLayout focusRootLayout;
    public Button confirmButton;
    public EditText nickEdit;
    /**
     * Any activity result that carries this request code makes onActivityResult cancel and finish.
     */
    public static final int REQUEST_CONFIRM = 100;
    /**
     * Is -1 when the extra is absent, and keeps its default 0 when there is no intent.
     */
    public int launchAction;

    public ISelector focusSelector;
    /**
     * While this is false, dispatchKeyEvent consumes every key, so no view sees it.
     */
    public boolean keyEventEnabled = true;
    public Handler mHandler;
    public Toast toast;

    public static String getTag() {
        return TAG;
    }

    public static void triggerSave(ChildNickSettingActivity a) {
        a.saveNickName();
    }

    public static Handler getHandler(ChildNickSettingActivity a) {
        return a.mHandler;
    }

    public static EditText getNickEdit(ChildNickSettingActivity a) {
        return a.nickEdit;
    }

    // Chinese characters count as two, everything else as one.
    public static int getDisplayLength(String str) {
        // Example: two Chinese characters plus "ab" give 2 + 2 + 1 + 1 = 6. Against the limit of
        // 16 in checkNickName, this allows 8 Chinese characters or 16 letters and digits.
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    public void hideSoftInput(){
        // Uses the focused view's window token, so nothing is hidden when no view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only when isActive() reports no active view, so a keyboard that is already
        // attached is not toggled off.
        if (imm != null && !imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void loadNickName() {
        // ITEM_ACTION_NAME is the only action this screen accepts; onCreate finishes for any other value.
        if (KidsSettingViewItem.ITEM_ACTION_NAME == launchAction) {
            BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
            // An empty stored name leaves the field as laid out; otherwise the cursor goes after
            // the last character.
            if (!TextUtils.isEmpty(babyInfo.nickName)) {
                nickEdit.setText(babyInfo.nickName);
                nickEdit.setSelection(babyInfo.nickName.length());
            }
        }
    }

    public final void saveNickName() {
        BabyInfo baby = BabyInfoManager.getInstance().getBabyInfo();
        BabyInfo newBaby = baby.copy();
        String oldNickName = newBaby.nickName;
        String nickName = nickEdit.getText().toString();
        // An unchanged name closes the screen without any remote call. A null stored name never
        // equals the text, so the name goes on to validation.
        if (nickName.equals(oldNickName)) {
            finish();
            return;
        }
        // On failure, checkNickName has already shown a toast, and the screen stays open.
        if (checkNickName(nickName)) {
            LogFacade.debug(TAG, "checkNickName true , nickName : " + nickName + ",old:" + oldNickName);
            confirmButton.setEnabled(false);
            newBaby.nickName = nickName;
            // Only the copy gets the new name; the outcome is handled by NickSaveCallback, which
            // is given this activity.
            BabyInfoManager.getInstance().updateBabyInfoRemote(newBaby, new NickSaveCallback(this));
        }

    }

    /**
     * Empty input is accepted: it fails the pattern, but the empty check skips the invalid toast,
     * and its display length of 0 passes. Example: "ab!" fails the pattern and returns false;
     * seventeen letters match, but 17 > 16 shows the too-long toast.
     */
    public final boolean checkNickName(String nickName) {
        boolean isValid = NICK_PATTERN.matcher(nickName).matches();
        if (!isValid && !TextUtils.isEmpty(nickName)) {
            showToast(StringIds.edu_parent_toast_nickname_invalidate);
            return false;
        }
        if (getDisplayLength(nickName) > 16) {
            showToast(StringIds.edu_parent_toast_nickname_long_length);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_child_nick_setting);

        Intent intent = getIntent();
        if (intent != null) {
            launchAction = intent.getIntExtra("item_action", -1);
        }

        // Finishing early here skips initView, so focusRootLayout stays null; onDestroy checks for
        // that.
        if (launchAction != KidsSettingViewItem.ITEM_ACTION_NAME) {
            finish();
            return;
        }

        // Key events are ignored until message 1001 arrives.
        keyEventEnabled = false;

        mHandler = new WeakHandler(this);
        // Message 1001 arrives after 150 ms, and handleMessage then sets keyEventEnabled back to
        // true.
        mHandler.sendEmptyMessageDelayed(1001, 150);

        // initView must run first because loadNickName writes into nickEdit.
        initView();
        loadNickName();
    }

    @Override
    public boolean onReachEdge(int keyCode, int localDirection, View focusView) {
        // Returns true for every key and direction on nickEdit, where this listener is registered.
        return true;
    }

    @Override
    public String getPageName() {
        return "nick";
    }

    public static void setEditStyle(ChildNickSettingActivity a, boolean hasFocus) {
        a.updateEditStyle(hasFocus);
    }

    /**
     * When focused, the field is fully opaque with no hint. When unfocused, it is half
     * transparent, and the default hint is set only while the text is empty.
     */
    public final void updateEditStyle(boolean hasFocus) {
        if (hasFocus) {
            nickEdit.setHint("");
            nickEdit.setAlpha(1);
        } else {
            nickEdit.setAlpha(0.5f);
            if (TextUtils.isEmpty(nickEdit.getText())) {
                nickEdit.setHint(StringIds.child_nickname_default);
            }
        }
    }

    public final void initView() {
        focusRootLayout = (FocusRootLayout) findViewById(ResourceIds.child_nickname_settings);
        TextView titleView = (TextView) findViewById(ResourceIds.child_settings_title);
        titleView.setText(StringIds.child_nickname);
        TextView tv = (TextView) findViewById(ResourceIds.child_settings_desc);
        tv.setVisibility(View.VISIBLE);
        tv.setText(StringIds.child_nickname_tips);

        Drawable drawable = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_large);
        focusSelector = new DrawableSelector(drawable, 2);
        focusRootLayout.getFocusRender().setDefaultSelector(focusSelector);

        FocusParams focusParams = new FocusParams();
        // The selector is drawn below the focused view, and the view is scaled by 5 percent.
        focusParams.getSelectorParam().setAtBottom(true);
        focusParams.getScaleParam().setScale(1.05f, 1.05f);
        focusRootLayout.getFocusRender().setDefaultFocusParams(focusParams);

        confirmButton = (Button) findViewById(ResourceIds.child_nickname_confirm);
        confirmButton.setOnClickListener(new ChildNickClickListener(this));
        nickEdit = (EditText) findViewById(ResourceIds.child_nickname_edit);
        nickEdit.setOnFocusChangeListener(new ChildNickFocusListener(this));
        setEditStyle(this, true);
        nickEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done hides the keyboard and then saves; returning true consumes the action, while other
        // actions return false and get default handling.
        nickEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {

                        LogFacade.debug(TAG, "IME_ACTION_DONE " + actionId);
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            LogFacade.debug(TAG, "IME_ACTION_DONE");
                            hideSoftInput();
                            triggerSave(ChildNickSettingActivity.this);
                            return true;
                        }
                        return false;
                    }
                }
        );
        nickEdit.addTextChangedListener(new NickNameTextWatcher());

        EdgeAnimManager.setOnReachEdgeListener(nickEdit, this);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (keyEventEnabled) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        focusRootLayout.onStart();
        // Focus goes back to the text field each time the screen starts.
        focusRootLayout.getFocusRender().clearCurrentFocus();
        focusRootLayout.getFocusRender().requestFocus(nickEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        focusRootLayout.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        focusRootLayout.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (focusRootLayout != null) {
            focusRootLayout.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and sets RESULT_CANCELED through the Activity
        // helper.
        Activity.setResult(this, RESULT_CANCELED);
    }

    @Override
    public void handleMessage(Message msg) {
        LogFacade.debug(TAG, "handleMessage");
        switch (msg.what) {
            case 1001:
                keyEventEnabled = true;
                break;
            case 1002:
                showSoftInput();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED is 0, so this cancels and finishes on a canceled result from any
        // request, and on any result from REQUEST_CONFIRM.
        if (0 == resultCode || REQUEST_CONFIRM == requestCode) {
            Activity.setResult(this, RESULT_CANCELED);
            finish();
        }

    }

    /**
     * The first call creates the toast; later calls change the text of that same toast, so
     * repeated warnings replace each other instead of queuing.
     */
    public void showToast(int msgId) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(msgId);
        }
        toast.show();
    }

    class NickNameTextWatcher implements TextWatcher {

        /**
         * Set in beforeTextChanged and read in afterTextChanged to decide whether to undo the
         * edit.
         */
        public CharSequence lastText;

        public NickNameTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogFacade.debug(TAG, "beforeTextChanged s: " + s);
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogFacade.debug(TAG, "beforeTextChanged s: " + s);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogFacade.debug(TAG, "afterTextChanged , " + editable);

            int cursorStart = ChildNickSettingActivity.getNickEdit(ChildNickSettingActivity.this).getSelectionStart();
            int cursorEnd = ChildNickSettingActivity.getNickEdit(ChildNickSettingActivity.this).getSelectionEnd();

            // If the text fails validation, the char before the cursor is removed; with the cursor
            // at 0 there is no such char, so the text is left as it is.
            if (cursorStart > 0 && !isNickNameValid(ChildNickSettingActivity.this, lastText.toString())) {
                // Example: with the cursor at 5 and no selection, the range 4 to 5 (the character
                // before the cursor) is deleted. The text is then set again, and the cursor moves
                // to the end; the failed check has also shown its toast.
                editable.delete(cursorStart - 1, cursorEnd);
                ChildNickSettingActivity.getNickEdit(ChildNickSettingActivity.this).setText(editable);
                ChildNickSettingActivity.getNickEdit(ChildNickSettingActivity.this).setSelection(editable.length());
            }
        }

    }

    public static boolean isNickNameValid(ChildNickSettingActivity a, String nickName) {
        // Delegates to checkNickName, so a false result also shows a toast.
        return a.checkNickName(nickName);
    }
}
