/*
 * Keypad handler that setKeypadListeners attaches to String-tagged buttons. The tag selects
 * clearInput, deleteLastDigit, a confirm check, or appendDigit with the tag text.
 */
package app.vip.littlesend;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.DialogFragment;

public class PanelKeypadClickListener implements View.OnClickListener {
    public final VipPhoneInputDialog dialog;
    public final Button tagButton;

    public PanelKeypadClickListener(VipPhoneInputDialog outerInstance, Button btn) {
        this.dialog = outerInstance;
        this.tagButton = btn;
    }

    @Override
    public void onClick(View v) {
        String token = (String) tagButton.getTag();
        switch (token) {
            case "clear": dialog.clearInput(); break;
            case "back": dialog.deleteLastDigit(); break;
            case "confirm":
                // Uses the same rule as validatePhone: 11 characters starting with 1 close the
                // panel through hidePanelNow. Anything else shows a toast and leaves the panel
                // open.
                if (dialog.phoneEditText != null && dialog.phoneEditText.getText() != null && dialog.phoneEditText.getText().length() == 11 && dialog.phoneEditText.getText().toString().startsWith("1")) {
                    VipPhoneInputDialog.hidePanel(dialog);
                } else {
                    Toast.makeText(DialogFragment.getActivity(dialog), "请输入有效的电话号码", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                dialog.appendDigit(token);
        }

        // Runs after every key, so the send button's selected state follows each edit.
        VipPhoneInputDialog.updateSendState(dialog);
    }
}
