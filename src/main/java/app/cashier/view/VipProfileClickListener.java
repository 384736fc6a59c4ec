/*
 * Routes user panel actions for a NewCategoryCashierView. A VIP click starts an activity for the
 * vip_profile authority under the app scheme, passing the view's activity and its TBS info. A
 * login click goes to AccountHelper.checkAndJump with the source "cashier_desk".
 */
package app.cashier.view;

import android.content.Intent;
import android.net.Uri;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.uikit.router.Starter;

import cashier.holder.UserHolder;

/**
 * 用户信息点击监听器
 */
public class VipProfileClickListener implements UserHolder.UserActionListener {

    public final NewCategoryCashierView view;

    public VipProfileClickListener(NewCategoryCashierView view) {
        this.view = view;
    }

    @Override
    public void onVipClick() {
        Intent intent =  new Intent();

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(DModeProxy.getProxy().getAppScheme()).authority("vip_profile");
        intent.setData(builder.build());

        // Reads the activity field directly and passes an empty string as the last argument.
        Starter.startActivity(view.activity, intent, view.activity.getTBSInfo(), "");
    }

    @Override
    public void onLoginClick() {
        AccountHelper.checkAndJump(view.getActivity(), "cashier_desk");
    }
}
