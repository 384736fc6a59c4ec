/*
 * Keypad handler for a DetailPanel. The String tag of the stored button selects clear, back,
 * confirm or a digit, and every click ends by calling updateSubmitButton with the presenter's
 * usePhone.
 */
package app.vip.littlesend;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.DialogFragment;

// 拨号盘数字点击监听器，负责处理键盘输入逻辑（如拼接数字、清空/删除等）
public class KeypadClickListener implements View.OnClickListener {
    public final DetailPanel presenter;
    public final Button tagButton;

    public KeypadClickListener(DetailPanel outerInstance, Button btn) {
        this.presenter = outerInstance;
        this.tagButton = btn;
    }

    @Override
    public void onClick(View v) {
        // The tag is read from the stored button, not from the view argument. A null tag makes the
        // switch throw.
        String token = (String) tagButton.getTag();
        switch (token) {
            case "clear": presenter.clearPhone(); break;
            case "back": presenter.deleteDigit(); break;
            case "confirm":
                // Confirm hides the panel only for 11 characters starting with 1, such as
                // 10000000000; any other input shows a toast instead.
                if (presenter.phoneEditText != null && presenter.phoneEditText.getText() != null && presenter.phoneEditText.getText().length() == 11 && presenter.phoneEditText.getText().toString().startsWith("1")) {
                    presenter.hidePanel();
                } else {
                    Toast.makeText(DialogFragment.getActivity(presenter), "请输入有效的电话号码", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                presenter.appendDigit(token);
        }
        presenter.updateSubmitButton(presenter.usePhone);
    }
}
