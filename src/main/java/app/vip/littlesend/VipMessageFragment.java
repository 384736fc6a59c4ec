/*
 * Fragment that shows a single text message passed in its arguments. The view is inflated from the
 * message layout through the plugin inflater. Once the view exists, the text view is filled from
 * the "message" argument.
 */
package app.vip.littlesend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import vip.cashier.ui.VipBaseFragment;

public class VipMessageFragment extends VipBaseFragment {

    public TextView messageView;

    @Override
    @Nullable
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_message_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.messageView = (TextView) view.findViewById(ResourceIds.vip_message_txt);
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle.
        this.messageView.setText(getArguments().getString("message"));
    }
}
