/*
 * Handles the buy button of the little-VIP send page. It reads the tracking codes stored under
 * "vip_buy" and reports a click. It then either shows the over-limit tip or opens the cashier desk
 * by URI, passing the purchase button's tab data. Nothing happens while the fragment has no loaded
 * payload.
 */
package app.vip.littlesend;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;

import app.vip.cashier.helpers.ScmHelper;

public class BuyClickListener implements View.OnClickListener {
    public final LittleVipSendFragment fragment;

    public BuyClickListener(LittleVipSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.vipManage == null) {
            return;
        }
        // A missing map, a missing key and an empty value all end as "", so neither the report nor
        // the URI carries null.
        String en_scm = "";
        String en_spm = "";
        if (fragment.vipManage.enScm != null) {
            en_scm = fragment.vipManage.enScm.get("vip_buy");
        }
        if (fragment.vipManage.enSpm != null) {
            en_spm = fragment.vipManage.enSpm.get("vip_buy");
        }
        en_spm = TextUtils.isEmpty(en_spm) ? "" : en_spm;
        en_scm = TextUtils.isEmpty(en_scm) ? "" : en_scm;
        //点击上报
        ScmHelper scmHelper = new ScmHelper("click_present_vipbuy", fragment.getPageName(), "", null);
        scmHelper.setSpmCnt("a2o4r.b55611748.present.vipbuy");
        scmHelper.put("en_scm", en_scm);
        scmHelper.put("en_spm", en_spm);
        // The click is reported before the limit check. It is counted even when the purchase is
        // refused or the purchase button data is absent.
        scmHelper.report();

        if (fragment.vipManage.grantedTabVO != null && fragment.vipManage.grantedTabVO.purchaseButtonVO != null) {
            // When exceedLimit is set, only the long toast is shown and no cashier is opened.
            if (fragment.vipManage.grantedTabVO.purchaseButtonVO.exceedLimit) {
                Toast.makeText(Fragment.getActivity(fragment), fragment.vipManage.grantedTabVO.purchaseButtonVO.exceedLimitTips, Toast.LENGTH_LONG).show();
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("tabCode", fragment.vipManage.grantedTabVO.purchaseButtonVO.tabCode);
                    if (fragment.vipManage.grantedTabVO.purchaseButtonVO.tabs != null) {
                        object.put("tabs", fragment.vipManage.grantedTabVO.purchaseButtonVO.tabs);
                    }

                    // The deep link targets authority vip_cashier_desk_vip_buy. It passes the JSON
                    // with tabCode and optional tabs as cashierParams, from=littleVip, and both
                    // tracking codes.
                    Uri uri = new Uri.Builder()
                            .scheme(MiscUtils.getAppSchema())
                            .authority("vip_cashier_desk_vip_buy")
                            .appendQueryParameter("cashierParams", object.toString())
                            .appendQueryParameter("from", "littleVip")
                            .appendQueryParameter("en_scm", en_scm)
                            .appendQueryParameter("en_spm", en_spm)
                            .build();
                    ActivityJumperUtils.startActivityByUri(Fragment.getActivity(fragment), uri.toString(), fragment.getTBSInfo(), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
