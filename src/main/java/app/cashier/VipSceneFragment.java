/*
 * Runs a purchase-scene demo. On every resume it requests data for a fixed scene id, and
 * PlayerScenePurchaseCallback opens the cashier for the first scene that comes back, or shows a
 * toast when none do. The text view is looked up in onViewCreated once the layout is inflated.
 */
package app.cashier;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetra.agileplugin.component.AgilePluginFragment;

import app.resource.ids2.LayoutIds;
import app.resource.ids2.ViewIds;
import app.resource.ids2.XgouRequester;

public class VipSceneFragment extends AgilePluginFragment {


    public TextView textView;

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,LayoutIds.vip_test_small_cashier,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String sceneId = "XNjc1ODAwMzcy";
        // Sends a new request on every resume, with a new callback each time and null parameters.
        XgouRequester.getInstance().request(sceneId,new PlayerScenePurchaseCallback(this),null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = (TextView) view.findViewById(ViewIds.textView);
    }

}
