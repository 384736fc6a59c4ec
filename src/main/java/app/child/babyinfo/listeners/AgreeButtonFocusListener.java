/*
 * Redirects focus: when the watched view gains focus, the layout's focus renderer is asked to move
 * it onto the fragment's agree button. Losing focus is ignored, so it only ever hands focus
 * forward.
 */
package app.child.babyinfo.listeners;

import android.view.View;

import com.youku.child.tv.babyinfo.ui.ChildInfoProtectFragment;
import com.youku.raptor.framework.focus.FocusRootLayout;

public class AgreeButtonFocusListener implements View.OnFocusChangeListener {
    public final ChildInfoProtectFragment fragment;
    public final FocusRootLayout layout;
    public AgreeButtonFocusListener( ChildInfoProtectFragment fragment, FocusRootLayout layout)
    {
        this.fragment = fragment;
        this.layout = layout;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.getFocusRender().requestFocus(fragment.mAgreeBtn);
        }
    }
}
