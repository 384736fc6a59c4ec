/*
 * Gift-sending dialog. The recipient's phone number is typed on a keypad panel that animates up
 * over the dialog, then sent through an ExchangeTask. onViewCreated binds the views and calls
 * initViews, which attaches keypad listeners to the String-tagged buttons. Digit, clear and back
 * keys edit phoneDigits and copy it into phoneEditText, and updateSendState then selects the send
 * button only for 11 characters starting with 1. showPanelNow, hidePanelNow and the back handler
 * share the panelShown flag. Presets and backExits must be set before show.
 */
package app.vip.littlesend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.vip.ottsdk.entity.SendGiftResult;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import vip.cashier.ui.VipDialogFragment;
import app.vip.util.ActivityStateUtils;
import app.vip.widget.dialog.BaseDialog2;

/**
 * VIP 赠送弹窗：输入接收人手机号并发送礼物
 */
public class VipPhoneInputDialog extends VipDialogFragment implements BaseRepository.OnResultChangeListener {
    /**
     * Hidden while the keypad panel is shown, and made visible again when the panel hides.
     */
    public View topPadding;
    public ViewGroup inputPanel;
    /**
     * Keypad buffer. It starts empty, appendDigit caps it at 11 characters, and it is copied into
     * phoneEditText after each edit.
     */
    public String phoneDigits = "";
    public String argKey;

    // 底部按钮（拨号键盘）
    public Button number0Button, number1Button, number2Button, number3Button, number4Button;
    public Button number5Button, number6Button, number7Button, number8Button, number9Button;
    public Button clearButton, backButton, confirmButton;

    // 发送按钮
    public Button sendButton;

    // 预填充数据
    public ImageView logoImage;
    public TextView promptView;
    public TextView innerInputText;
    public EditText phoneEditText;

    /**
     * Presets stored by showWithArgs and applied when the view is built. An empty value leaves the
     * layout's own image or text in place.
     */
    public String imageUrl, presetPhone, presetPrompt, inputHint;
    /**
     * showWithArgs normalises this to "" instead of null.
     */
    public String giftId;

    public Group contentGroup;
    /**
     * Flipped before the animation starts, so a repeated show or hide call during a slide returns
     * early.
     */
    public boolean panelShown = false;
    public WorkAsyncTask sendTask;
    /**
     * Read in onCreateDialog, so it must be set before show; showWithBackOption does this.
     */
    public boolean backExits;
    public static final boolean isTest = true;

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        if (getArguments() != null) {
            argKey = getArguments().getString("key");
        }
    }

    @Override
    public void _onCreate(Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_get_vip_layout, container, false);
    }

    /**
     * Slides the keypad panel in. The panel is placed at the dialog's bottom edge, made visible,
     * and animated up by the 328-dip height while it fades to full alpha over 100 ms.
     */
    public final void showPanelNow() {
        if (panelShown) return;
        // Without a root view there is no height to measure, so nothing happens and panelShown
        // stays false.
        if (getView() == null) return;
        panelShown = true;

        if (topPadding != null) {
            topPadding.setVisibility(View.GONE);
        }

        if (inputPanel != null) {

            // Example: if the dialog measures 1080 px and 328 dip is 656 px, setY starts the panel
            // at 1080 and translationY animates to 424. With a layout top of 0, the panel then
            // covers the bottom 656 px.
            int panelHeight = ResUtils.getDimensionPixelFromDip(328);
            int dialogHeight = getView().getMeasuredHeight();

            int posY = dialogHeight;
            inputPanel.setY(posY);
            inputPanel.setVisibility(View.VISIBLE);
            if (phoneEditText != null) {
                phoneEditText.setSelected(true);
            }
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(inputPanel);
            animator.translationY(dialogHeight - panelHeight);
            animator.translationZ(16f);
            animator.setDuration(100L);
            animator.alpha(1f);
            // ShowPanelRunnable applies VISIBLE again when the animation starts, and skips this if
            // the activity is finishing.
            animator.withStartAction(new ShowPanelRunnable(VipPhoneInputDialog.this));
            animator.withEndAction(new ShowFocusRunnable(VipPhoneInputDialog.this));
            animator.start();
        }
        updateSendState();
    }

    /**
     * Reverses showPanelNow. The panel starts at its raised position and animates down to the
     * bottom edge while fading out. FocusInputRunnable then focuses the phone field and sets the
     * panel to GONE.
     */
    public final void hidePanelNow() {
        if (!panelShown) return;
        panelShown = false;
        if (topPadding != null) {
            topPadding.setVisibility(View.VISIBLE);
        }

        // Uses the same 328-dip height, so with showPanelNow's example numbers the panel goes from
        // 424 back to 1080.
        int panelHeight = ResUtils.getDimensionPixelFromDip(328);
        int dialogHeight = getView().getMeasuredHeight();
        int posY = dialogHeight;
        inputPanel.setY(posY - panelHeight);
        if (phoneEditText != null) {
            phoneEditText.setSelected(false);
        }
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(inputPanel);
        animator.translationY(dialogHeight);
        animator.setDuration(100L);
        animator.alpha(0f);
        animator.withEndAction(new FocusInputRunnable(VipPhoneInputDialog.this));
        animator.start();
        updateSendState();
    }

    public void initViews(View view) {

        // Without the attached root view, no view is bound and no listener is wired.
        if (getView() == null) return;

        inputPanel = getView().findViewById(ResourceIds.vip_edit_input);

        getView().findViewById(ResourceIds.gridLayout).setOnFocusChangeListener(new FocusLossListener(this));

        number0Button = inputPanel.findViewById(ResourceIds.vip_btn_number_0);
        number1Button = inputPanel.findViewById(ResourceIds.vip_btn_number_1);
        number2Button = inputPanel.findViewById(ResourceIds.vip_btn_number_2);
        number3Button = inputPanel.findViewById(ResourceIds.vip_btn_number_3);
        number4Button = inputPanel.findViewById(ResourceIds.vip_btn_number_4);
        number5Button = inputPanel.findViewById(ResourceIds.vip_btn_number_5);
        number6Button = inputPanel.findViewById(ResourceIds.vip_btn_number_6);
        number7Button = inputPanel.findViewById(ResourceIds.vip_btn_number_7);
        number8Button = inputPanel.findViewById(ResourceIds.vip_btn_number_8);
        number9Button = inputPanel.findViewById(ResourceIds.vip_btn_number_9);
        clearButton = inputPanel.findViewById(ResourceIds.vip_btn_number_clear);
        backButton = inputPanel.findViewById(ResourceIds.vip_btn_number_back);
        confirmButton = inputPanel.findViewById(ResourceIds.vip_btn_confirm);

        // 为所有拨号按钮设置焦点动画与点击监听
        setKeypadListeners(number0Button, number1Button, number2Button, number3Button, number4Button,
                number5Button, number6Button, number7Button, number8Button, number9Button,
                clearButton, backButton, confirmButton);

        // 初始化手机号输入框
        phoneEditText = view.findViewById(ResourceIds.vip_editText);
        // Text reaches this field through setText, from presetPhone here or from phoneDigits in
        // the keypad methods.
        phoneEditText.setInputType(InputType.TYPE_NULL);
        phoneEditText.setOnClickListener(new ActionClickListener(VipPhoneInputDialog.this));

        // Any exception in these assignments, such as a missing prompt or hint view, is swallowed
        // so that the send button below is still set up.
        try {
            // presetPhone fills the field but not phoneDigits. The first keypad digit therefore
            // replaces it, and back does nothing until a digit has been typed.
            if (!TextUtils.isEmpty(presetPhone))
                phoneEditText.setText(presetPhone);
            if (!TextUtils.isEmpty(presetPrompt))
                promptView.setText(presetPrompt);
            if (!TextUtils.isEmpty(inputHint))
                innerInputText.setText(inputHint);
        } catch (Exception e) {
        }
        // 发送按钮
        sendButton = getView().findViewById(ResourceIds.vip_send_btn);
        sendButton.setOnClickListener(new ButtonClickListener(this));
        // Sets the initial selected state, so a valid presetPhone already shows the button as
        // ready.
        updateSendState();
        sendButton.setOnFocusChangeListener(new ScaleOnlyFocusListener(VipPhoneInputDialog.this));
    }

    public static String updateSendState(VipPhoneInputDialog dialog) {
        return dialog.updateSendState();
    }

    /**
     * Returns "success" or validatePhone's error tip. sendButton is selected only on success, and
     * a null sendButton is skipped.
     */
    public final String updateSendState() {
        String tip = validatePhone();
        if (!TextUtils.isEmpty(tip) && tip.equals("success")) {
            if (sendButton != null) {
                sendButton.setSelected(true);
            }
        } else {
            if (sendButton != null) {
                sendButton.setSelected(false);
            }
        }
        return tip;
    }

    public static void showPanel(VipPhoneInputDialog dialog) {
        dialog.showPanelNow();
    }

    public static void hidePanel(VipPhoneInputDialog dialog) {
        dialog.hidePanelNow();
    }

    public void clearInput() {
        phoneDigits = "";
        phoneEditText.setText(phoneDigits);
    }

    /**
     * Drops the last character, so "100" becomes "10". An empty buffer is left as it is.
     */
    public void deleteLastDigit() {
        if (TextUtils.isEmpty(phoneDigits)) return;
        phoneDigits = phoneDigits.substring(0, phoneDigits.length() - 1);
        phoneEditText.setText(phoneDigits);
    }

    public static boolean isPanelShown(VipPhoneInputDialog dialog) {
        return dialog.panelShown;
    }

    /**
     * Checks the field's text, not phoneDigits. "10000000000" passes, while "1000000000" (ten
     * characters) or "20000000000" returns the error tip.
     */
    @NonNull
    public final String validatePhone() {
        String tip = "success";
        if (phoneEditText == null || phoneEditText.getText() == null
                || phoneEditText.getText().length() != 11 || !phoneEditText.getText().toString().startsWith("1")) {
            tip = "请输入正确的电话号";
        }
        return tip;
    }

    @SuppressLint("StaticFiledLeak")
    public void submitPhone() {
        String msg = updateSendState();
        if (msg.equals("success")) {
            if (phoneEditText != null && phoneEditText.getText() != null
                    && phoneEditText.getText().length() == 11 && phoneEditText.getText().toString().startsWith("1")) {
                sendTask = new ExchangeTask(VipPhoneInputDialog.this, DialogFragment.getActivity(this));
                sendTask.execute();
            }
        } else {
            // For an invalid number, validatePhone's tip is shown as a toast.
            Toast.makeText(DialogFragment.getActivity(this), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // backExits is copied into the dialog here, so changing the field after creation does not
        // affect back handling.
        return new DialogWithBackHandler(DialogFragment.getActivity(this), getTheme(), backExits);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static String getGiftId(VipPhoneInputDialog inputDialog) {
        return inputDialog.giftId;
    }

    @Override
    public void onResultChangeListener(int code, Object data) {
        // 9：赠送礼物的结果回调
        if (code == 9 && DialogFragment.getActivity(this) != null && !ActivityStateUtils.isFinishing(DialogFragment.getActivity(this))) {
            // Any data that is not a SendGiftResult, including null, ends in the generic failure
            // toast.
            if (data instanceof SendGiftResult) {
                SendGiftResult sendGiftResult = (SendGiftResult) data;
                // On success the confirmation dialog is shown before this dialog dismisses. On
                // failure with an empty fail message, nothing is shown and the dialog stays open.
                if (sendGiftResult.isStatus()) {
                    showSuccessDialog(sendGiftResult);
                    dismiss();
                } else if (!TextUtils.isEmpty(sendGiftResult.getFailMsg()))
                    Toast.makeText(DialogFragment.getActivity(this), sendGiftResult.getFailMsg(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(DialogFragment.getActivity(this), "赠送礼物失败请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The prompt and hint views are found before initViews, which writes the presets into
        // them.
        topPadding = view.findViewById(ResourceIds.vip_inner_top_padding);
        logoImage = view.findViewById(ResourceIds.vip_get_vip_img);
        contentGroup = view.findViewById(ResourceIds.vip_dialog_content);
        promptView = view.findViewById(ResourceIds.vip_get_vip_prompt);
        // The logo is loaded only when an imageUrl was given.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.create(DialogFragment.getActivity(this)).load(imageUrl).into(logoImage).start();
        }
        innerInputText = view.findViewById(ResourceIds.inner_input_text);
        initViews(view);
    }

    /**
     * Dialog whose back key first closes the keypad panel. With the panel hidden, it runs the
     * default back handling and may then finish the host activity.
     */
    private class DialogWithBackHandler extends BaseDialog2 {
        public boolean backExits;

        public DialogWithBackHandler(Context context, int theme, boolean backExits) {
            super(context, theme);
            this.backExits = backExits;
        }

        @Override
        public void onBackPressed() {
            if (isPanelShown(VipPhoneInputDialog.this)) hidePanel(VipPhoneInputDialog.this);
            else {
                super.onBackPressed();
                // After the dialog's own back handling, the host activity is finished if it is a
                // VipPayActivity, or otherwise if backExits is true.
                if (DialogFragment.getActivity(VipPhoneInputDialog.this) instanceof VipPayActivity)
                    DialogFragment.getActivity(VipPhoneInputDialog.this).finish();
                else if (backExits)
                    DialogFragment.getActivity(VipPhoneInputDialog.this).finish();
            }
        }
    }

    /**
     * Adds one key's text to the buffer and shows it. Example: with ten characters buffered, a
     * press makes 11 and moves focus to confirmButton. A further press returns at the length check
     * without changing anything.
     */
    public void appendDigit(String token) {
        if (!TextUtils.isEmpty(phoneDigits) && phoneDigits.length() == 11) return;
        if (TextUtils.isEmpty(phoneDigits)) {
            phoneDigits = token;
        } else {
            phoneDigits += token;
        }
        if (!TextUtils.isEmpty(phoneDigits) && phoneDigits.length() == 11) {
            confirmButton.requestFocus();
        }
        phoneEditText.setText(phoneDigits);
    }

    /**
     * 显示赠送成功弹窗，文案取自后台返回的 SuccessVO。
     */
    public final void showSuccessDialog(SendGiftResult sendGiftResult) {
        // The fields of getSuccessVO fill the new dialog. Any exception, such as a null SuccessVO,
        // is printed and swallowed, so the caller still dismisses.
        try {
            SendSuccessDialog dialog = new SendSuccessDialog();
            dialog.setTexts(sendGiftResult.getSuccessVO().getTitle(), sendGiftResult.getSuccessVO().getReceivedPhone(), sendGiftResult.getSuccessVO().getProductName(), sendGiftResult.getSuccessVO().getSubTitle());
            dialog.show(getFragmentManager(), "SendSuccessFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为所有带字符串 tag 的拨号按钮注册点击与焦点动画监听，点击时按 tag 区分功能。
     */
    public void setKeypadListeners(Button... keys) {
        // Null buttons and buttons without a String tag are skipped, so each registered
        // PanelKeypadClickListener starts with a String tag to switch on.
        if (keys == null || keys.length == 0) return;

        for (Button btn : keys) {
            if (btn != null && btn.getTag() instanceof String) {
                btn.setOnFocusChangeListener(new ButtonFocusAnimListener(VipPhoneInputDialog.this));
                btn.setOnClickListener(new PanelKeypadClickListener(this, btn));
            }
        }
    }

    /**
     * Stores the presets and then shows the dialog. The presets must be set before show, because
     * view creation reads them.
     */
    public void showWithArgs(FragmentManager fm, String tag, String giftId, String imageUrl, String presetPhone, String presetPrompt, String inputHint) {
        this.imageUrl = imageUrl;
        this.presetPhone = presetPhone;
        this.presetPrompt = presetPrompt;
        if (TextUtils.isEmpty(giftId))
            this.giftId = "";
        else
            this.giftId = giftId;

        // An empty inputHint keeps any earlier value instead of clearing it.
        if (!TextUtils.isEmpty(inputHint))
            this.inputHint = inputHint;
        this.show(fm, tag);
    }

    /**
     * 显示带返回行为的手机号输入弹窗，可控制按返回后是否退出当前页面。
     */
    public void showWithBackOption(FragmentManager fm, String tag, String giftId, String imageUrl, String presetPhone, String presetPrompt, String inputHint, boolean backExits) {
        // Set before showWithArgs calls show, so onCreateDialog sees the value.
        this.backExits = backExits;
        showWithArgs(fm, tag, giftId, imageUrl, presetPhone, presetPrompt, inputHint);
    }
}
