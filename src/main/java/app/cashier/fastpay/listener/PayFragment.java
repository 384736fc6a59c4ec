/*
 * Base fragment that copies the pay scene from the activity-scoped PayViewModel once the activity
 * is created. Subclasses can read payScene from that point on; before onActivityCreated it is not
 * yet assigned here.
 */
package app.cashier.fastpay.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.cashier.model.PayViewModel;

import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import vip.cashier.ui.VipBaseFragment;

public class PayFragment extends VipBaseFragment {

    public PayScene payScene;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity must implement ActivityViewModelOwner for this cast to succeed.
        PayViewModel payViewModel = new ViewModelProviderWrapper((ActivityViewModelOwner)Fragment.getActivity(this)).get(PayViewModel.class);
        payScene = payViewModel.payScene;

    }

}
