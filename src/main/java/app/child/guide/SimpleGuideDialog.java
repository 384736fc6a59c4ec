/*
 * A dialog with the guide style that closes on Enter or D-pad center and passes all other keys on.
 */
package app.child.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import app.childmode.res.StyleRes;

public class SimpleGuideDialog extends Dialog {
    public SimpleGuideDialog(@NonNull Context context) {
        super(context, StyleRes.guide_dialog_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Both the press and the release of these keys are consumed and reach no other handler,
        // but dismissal waits for the release.
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if(event.getAction() == KeyEvent.ACTION_UP){
                dismiss();
            }
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
}
