/*
 * Links the phone input dialog to FamilyAddView: typed text is mirrored into the form's phone
 * field, an over-length attempt shows a toast, and finishing input shows a correct or wrong
 * status. It reads and writes the presenter's public fields directly.
 */
package vip.family.add.view;

import com.yunos.tv.utils.ResUtils;

import app.drawable.StringRes2;
import vip.dialog.PhoneInputDialog;
import vip.ui.VipUiUtil;

/**
 * 输入框内容监听器
 */
public class PhoneInputWatcher implements PhoneInputDialog.InputListener {
    private final FamilyAddView presenter;

    public PhoneInputWatcher(FamilyAddView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged(CharSequence text, CharSequence newText) {
        // Mirroring each change keeps phoneText current, since submit and showPhoneDialog read the
        // number from it.
        presenter.setPhoneText((String) newText);
    }

    @Override
    public void onLengthLimit(CharSequence text, int length) {
        // The toast is skipped when the activity is missing or finishing.
        if (presenter.activity == null || presenter.activity.isFinishing()) {
            return;
        }
        VipUiUtil.showToast(presenter.activity, ResUtils.getString(StringRes2.vip_family_add_limit));

    }

    @Override
    public void onInputFinished(CharSequence text) {
        // Uses the same 11-character check as submit, with icons and colours from loadResources.
        if (presenter.isValidPhone((String) text)) {
            presenter.phoneStatusIcon.setImageDrawable(presenter.yesIcon);
            presenter.phoneStatusText.setText("账号输入正确");
            presenter.phoneStatusText.setTextColor(presenter.validColor);
        } else {
            presenter.phoneStatusIcon.setImageDrawable(presenter.noIcon);
            presenter.phoneStatusText.setText("账号错误，请重新输入");
            presenter.phoneStatusText.setTextColor(presenter.invalidColor);
        }
    }
}
