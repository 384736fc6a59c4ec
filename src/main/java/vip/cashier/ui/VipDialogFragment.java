/*
 * Base dialog fragment that stores the hosting BaseActivity on attach and builds its dialog as a
 * BaseDialog2 with a fixed theme. After the default dismiss handling it passes the dismiss to an
 * optional listener. It offers tracking helpers like the fragment base: page name, TBS info and
 * spm come from the host. The report methods differ in how they build the spm-cnt and which pairs
 * they keep before calling ScmHelper.report.
 */
package vip.cashier.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import app.res4.StyleRes;
import app.vip.util.ActivityStateUtils;
import app.vip.widget.dialog.BaseDialog2;
import app.vip.cashier.helpers.ScmHelper;

import com.calbetra.agileplugin.component.AgilePluginDialogFragment;
import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.tv.common.activity.BaseActivity;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

import java.util.HashMap;

public class VipDialogFragment extends AgilePluginDialogFragment{
	public BaseActivity activity;
	/**
	 * Holds one listener; setting a new one replaces the old. It is called after the default
	 * dismiss handling.
	 */
	public DialogInterface.OnDismissListener dismissListener;

	private static final String TAG = "vipUt";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void _onAttach(Activity activity) {
		super._onAttach(activity);
		if (activity instanceof BaseActivity) {
			this.activity = (BaseActivity) activity;
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener dialogListener) {
		this.dismissListener = dialogListener;
	}

	@Override
	public int getTheme() {
		return StyleRes.vip_xuanji_style;
	}

	public String getPageName() {
		if (activity != null) {
			return activity.getPageName();
		} else {
			return com.calbetra.agileplugin.redirect.Class.getSimpleName(DialogFragment.getActivity(this).getClass());
		}
	}

	public TBSInfo getTBSInfo(){
		if (activity != null) {
			return activity.getTBSInfo();
		}
		// Returns null, not an empty TBSInfo, when the host is not a BaseActivity; the report
		// methods pass this straight to ScmHelper.
		return null;
	}

	public String getSpm2() {
		if (activity != null) {
			return activity.getSpm();
		}
		// The four-segment fallback makes getSpmAB return "0.0".
		return "0.0.0." + "0";
	}

	public String getSpmAB() {
		Log.i(TAG, "spm" + getSpm2());
		String spm = getSpm2();
		String[] split = spm.split("\\.");
		if (split.length != 4) {
			return "0.0";
		}
		return split[0] + "." + split[1];
	}

	/**
	 * 上报埋点
	 * @param ctrlName 埋点名称
	 * @param spm spm
	 * @param pageName 页面名称
	 * @param ctrlPrefix 埋点名称前缀
	 * @param params 其他参数
	 */
	public void utSendWithParams(String ctrlName, String spm, String pageName, String ctrlPrefix, HashMap<String, String> params) {
		ScmHelper scm = new ScmHelper(ctrlPrefix + ctrlName, pageName, "", getTBSInfo());
		scm.putCommonParams();
		scm.setSpmCnt(spm);
		if (params != null) {
			scm.params.putAll(params);
		}
		if (getTBSInfo() != null) {
			getTBSInfo().setSelfSpm(spm);
		}
		scm.report();
	}

	/**
	 * 上报埋点
	 * @param ctrlName 埋点名称
	 * @param spmA spmA
	 * @param spmB spmB
	 * @param params 其他参数
	 */
	@SafeVarargs
	public final void utSendSpmPairs(String ctrlName, String spmA, String spmB, Pair<String, String>... params) {
		ScmHelper scm = new ScmHelper(ctrlName, getPageName(), "", getTBSInfo());
		scm.setSpmCnt(spmA + "." + spmB);
		scm.tbsInfo.spmNode.setSpmSelf(spmA + "." + spmB);
		Log.i(TAG, "spmAB" + spmA);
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
	 * 上送埋点
	 * @param productId 产品名称
	 * @param spmCD 区块D拼接标签名
	 * @param params 其他参数
	 */
	@SafeVarargs
	public final void utSendPairs(String productId, String spmCD, Pair<String, String>... params) {
		if (DialogFragment.getActivity(this) instanceof VipPayActivity) {
			productId = ((VipPayActivity)DialogFragment.getActivity(this)).filterProductName(productId);
			spmCD = ((VipPayActivity)DialogFragment.getActivity(this)).filterTitle(spmCD);
		}
		ScmHelper scm = new ScmHelper(productId, getPageName(), "", getTBSInfo());
		scm.setSpmCnt(getSpmAB() + "." + spmCD);
		Log.i(TAG, "spmAB" + getSpmAB());
		if (params != null && params.length != 0) {
			for (Pair<String, String> param : params) {
				if (param != null && !TextUtils.isEmpty(param.first)) {
					scm.put(param.first, param.second);
				}
			}
		}
		scm.report();
	}

	public void hideLoading() {
		if (activity != null) {
			activity.hideLoading();
		}
	}

	/**
	 * Returns the four segments or null, so callers must check for null; "a.b.c" gives null.
	 */
	public String[] splitSpm(String spm) {
		Log.i(TAG, "spm" + spm);
		String[] split = spm.split("\\.");
        if (split.length == 4) {
            return split;
        }
		return null;
	}
	
	
	/**
	 * Passes the cached host, which is null when the activity is not a BaseActivity.
	 */
	public boolean canOpenLink(String logUri) {
		return ActivityStateUtils.canOpenLink(activity, logUri);
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		if (dismissListener != null) {
			dismissListener.onDismiss(dialogInterface);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Builds the dialog on the hosting activity with the theme from getTheme, so subclasses
		// that override getTheme change it here too.
		return new BaseDialog2(DialogFragment.getActivity(this), getTheme());
	}
}
