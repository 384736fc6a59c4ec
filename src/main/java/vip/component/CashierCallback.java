/*
 * Handles results from a component's dialog. Code 2 launches the cashier page by URI using the
 * component's context. Any other code is posted as a send-buy result event chosen by the
 * component's page tag.
 */
package vip.component;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.ut.TBSInfo;

import c.o.m.f.common.EventDef2;

public class CashierCallback implements ComponentCallback {

    public final BaseComponent component;

    public CashierCallback(BaseComponent component) {
        this.component = component;
    }

    @Override
    public void onCallback(int code, String... data) {
        Log.d(BaseComponent.TAG, "onDialogCallback:" + code);
        if (code == 2) { // 通过uri拉起收银台
            // Without a context the activity cannot be started, so a code 2 result is dropped
            // silently.
            if (component.context == null) {
                return;
            }
            Uri.Builder builder = new Uri.Builder().scheme(DModeProxy.getProxy().getAppScheme())
                    .authority("vip_cashier_desk_vip_buy");
            try {
                // extraData[0] becomes en_spm and extraData[1] becomes en_scm; onCallback(2, "x")
                // adds only en_spm, and no extra data adds neither.
                if (data != null && data.length >= 1) {
                    builder.appendQueryParameter("en_spm", data[0]);
                }
                if (data != null && data.length >= 2) {
                    builder.appendQueryParameter("en_scm", data[1]);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Uri uri = builder.build();
            ActivityJumperUtils.startActivityByUri(component.context, uri.toString(), new TBSInfo(), true);
        } else {
            // An empty tag, or one matching neither page, posts nothing; VipBaseDialog.onShow
            // sends code 0 through this path.
            if (!TextUtils.isEmpty(component.pageTag)) {
                if (component.pageTag.equals(EventDef2.lunboSendBuyEvent)) {
                    EventDef2.postSendBuyResult(EventDef2.lunboSendResultEvent, code);
                } else if (component.pageTag.equals("detail_send_buy_data")) {
                    EventDef2.postSendBuyResult("detail_send_buy_result_data", code);
                }
            }
        }
    }
}
