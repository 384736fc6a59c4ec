/*
 * Base fragment that stores the hosting VipBaseActivity and the "key" argument on attach, and the
 * root view once the view exists. It forwards page name, TBS info, spm, loading indicators and
 * link jumps to that activity, with fallbacks when the host is not a VipBaseActivity. Tracking
 * helpers treat an spm as four dot-separated segments. They take the first two (AB) from the
 * host's spm, join them with a caller-given CD part, and report through ScmHelper or
 * TrackerManager.
 */
package vip.cashier.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.stats.TrackerManager;
import app.vip.cashier.helpers.ScmHelper;

import com.calbetra.agileplugin.component.AgilePluginFragment;
import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.tv.common.activity.BaseActivity;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

import java.util.HashMap;
import java.util.Map;

public class VipBaseFragment extends AgilePluginFragment {
    public VipBaseActivity vipBaseActivity;
    /**
     * Copied from the arguments only in _onAttach, so calling addArgument("key", ...) later does
     * not change this field.
     */
    public String key;
    public ViewGroup rootView;// fragment 根view

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        // Any other host leaves the field null, and the accessors below then use their fallbacks.
        if(activity instanceof VipBaseActivity) {
            vipBaseActivity = (VipBaseActivity) activity;
        }
        if (getArguments() != null) {
            this.key = getArguments().getString("key");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
        }
    }

    /**
     * Creates and installs an empty Bundle the first time, so later calls add to the same
     * arguments.
     */
    public void addArgument(String key, String value) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        arguments.putString(key, value);
    }

    /**
     * Returns true when the fragment is not added, is detached, is being removed, or has no
     * activity.
     */
    public boolean canRefreshUI() {
        return !isAdded() || isDetached() || isRemoving() || Fragment.getActivity(this) == null;
    }

    public String getPageName() {
        if (vipBaseActivity != null) {
            return vipBaseActivity.getPageName();
        } else {
            // Without a VipBaseActivity host, the page name is the simple class name of the
            // hosting activity.
            return com.calbetra.agileplugin.redirect.Class.getSimpleName(Fragment.getActivity(this).getClass());
        }
    }

    public TBSInfo getTBSInfo(){
        BaseActivity activity = vipBaseActivity;
        if (activity != null) {
            return activity.getTBSInfo();
        }
        // Returns an empty TBSInfo rather than null, so callers always receive an object.
        return new TBSInfo();
    }

    public String getSpm() {
        if (vipBaseActivity != null) {
            return vipBaseActivity.getSpm();
        }
        // The fallback has four segments, so getSpmAB turns it into "0.0".
        return "0.0.0." + "0";
    }

    public boolean openLink(String link) {
        if (Fragment.getActivity(this) instanceof VipBaseActivity) {
            return ((VipBaseActivity)Fragment.getActivity(this)).handleUriJump(link);
        }
        return false;
    }

    public String getSpmAB() {
        Log.i("vipUt", "spm" + getSpm());
        String spm = getSpm();
        // The dot is escaped because split takes a regex. Example: "a.b.c.d" gives "a.b", while
        // "a.b.c" has three segments and gives "0.0".
        String[] split = spm.split("\\.");
        if (split.length != 4) {
            return "0.0";
        }
        return split[0] + "." + split[1];
    }

    /**
     * Same split as the no-argument version, but on a given spm; null or empty gives "0.0".
     */
    public String getSpmAB(String spm) {
        Log.i("vipUt", "spm" + spm);
        if (!TextUtils.isEmpty(spm)) {
            String[] split = spm.split("\\.");
            if (split.length != 4) {
                return "0.0";
            }
            return split[0] + "." + split[1];
        }
        return "0.0";
    }

    /**
     * Example: "a.b.c.d" gives "c.d"; any count other than four segments, or an empty input, gives
     * "0.0".
     */
    public String getSpmCD(String spm) {
        Log.i("vipUt", "spm" + getSpm());
        if (!TextUtils.isEmpty(spm)) {
            String[] split = spm.split("\\.");
            if (split.length != 4) {
                return "0.0";
            }
            return split[2] + "." + split[3];
        }
        return "0.0";
    }

    public void showLoading() {
        BaseActivity activity = vipBaseActivity;
        if (activity != null) {
            activity.showLoading();
        }
    }

    public void hideLoading() {
        BaseActivity activity = vipBaseActivity;
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @SafeVarargs
    public final void utSend(String productId, String spmCD, Pair<String, String>... params) {
        if (Fragment.getActivity(this) instanceof VipPayActivity) {
            productId = ((VipPayActivity)Fragment.getActivity(this)).filterProductName(productId);
            spmCD = ((VipPayActivity)Fragment.getActivity(this)).filterTitle(spmCD);
        }
        ScmHelper scm = new ScmHelper(productId, getPageName(), "", getTBSInfo());
        scm.setSpmCnt(getSpmAB() + "." + spmCD);
        Log.i("vipUt", "spmAB" + getSpmAB());
        if (params != null && params.length != 0) {
            for (Pair<String, String> param : params) {
                scm.put(param.first, param.second);
            }
        }
        scm.report();
    }

    @SafeVarargs
    public final void utSendSpm(String productId, String spmCD, Pair<String, String>... params) {
        ScmHelper scm = new ScmHelper(productId, getPageName(), "", getTBSInfo());
        scm.setSpmCnt(spmCD);
        scm.tbsInfo.spmNode.setSpmSelf(spmCD);
        Log.i("vipUt", "spm" + spmCD);
        if (params != null && params.length != 0) {
            for (Pair<String, String> param : params) {
                if (param != null && !TextUtils.isEmpty(param.first)) {
                    scm.put(param.first, param.second);
                }
            }
        }
        scm.report();
    }

    /**
     * 在{@link TrackerManager} 上报Tbs打点
     * @param spmCD spm的CD两段
     * @param arg1 上送中的名字，也是 params 中控件的名字
     * @param arg2 action 中的名字，没传取arg1
     */
    public void tbsClick(String spmCD, String arg1, String arg2) {
        try {
            Map params = new HashMap();
            params.put("ControlName", getPageName() + "_" + spmCD + "_" + arg1);
            params.put("name", arg1);
            params.put("spm", getSpmAB() + "." + spmCD + "." + (TextUtils.isEmpty(arg2) ? arg1 : arg2));
            TrackerManager.getInstance().reportClick(arg1, getPageName(), params, getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
