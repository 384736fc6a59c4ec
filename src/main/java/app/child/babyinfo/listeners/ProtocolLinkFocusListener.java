/*
 * Switches the protocol link between two looks. On gaining focus it shows the focused background
 * and the confirm text. On losing focus it removes the background, since resource id 0 means no
 * background, and puts back the fragment's link span text.
 */
package app.child.babyinfo.listeners;

import android.view.View;

import com.youku.child.tv.babyinfo.ui.ChildInfoProtectFragment;

import app.resource.ids.StringIds;

public class ProtocolLinkFocusListener implements View.OnFocusChangeListener {
    public final ChildInfoProtectFragment fragment;
    public ProtocolLinkFocusListener( ChildInfoProtectFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.mProtocolLinkView.setBackgroundDrawable(fragment.mProtocolLinkFocusedBg);
            fragment.mProtocolLinkView.setText(StringIds.baby_info_protect_confirm_text);
        } else {
            fragment.mProtocolLinkView.setBackgroundResource(0);
            fragment.mProtocolLinkView.setText(fragment.getLinkSpan());
        }
    }
}
