/*
 * Redirects focus when the watched view gains focus, sending it on to the boy or girl layout
 * according to the fragment's current gender value. Losing focus is ignored.
 */
package app.child.babyinfo.listeners;

import android.view.View;

import com.youku.child.tv.babyinfo.ui.GenderSettingFragment;
import com.youku.raptor.framework.focus.FocusRootLayout;

public class GenderFocusListener implements View.OnFocusChangeListener {
    public final GenderSettingFragment fragment;
    public final FocusRootLayout layout;
    public  GenderFocusListener( GenderSettingFragment fragment, FocusRootLayout layout)
    {
        this.fragment = fragment;
        this.layout = layout;

    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gender value 2 focuses the boy option, anything else the girl option
            if (fragment.mGender == 2) {
                layout.getFocusRender().requestFocus(fragment.mBoyLayout);
            } else {
                layout.getFocusRender().requestFocus(fragment.mGirlLayout);
            }
        }
    }
}
