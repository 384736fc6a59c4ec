/*
 * Adapts the baby info editing dialog to the IDialog interface. setHost keeps a weak reference to
 * the activity, and setTbsInfo stores the page spm in the arguments that onCreate later reads.
 * show displays the dialog only for a logged-in user and otherwise starts a forced login instead.
 */
package com.youku.child.tv.babyinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.model.interfaces.IDialog;
import com.yunos.tv.app.tools.LoginManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BabyInfoEditDialog extends BabyInfoEditFragment implements IDialog {
    public WeakReference<FragmentActivity> mActivityRef;

    @Override
    public void setIntent(Intent intent) {
    }

    public void setHost(FragmentActivity fragmentActivity) {
        mActivityRef = new WeakReference<>(fragmentActivity);
    }

    @Override
    public void setExtras(Map<String, Object> map) {

    }

    @Override
    public void init() {

    }

    @Override
    public void setTbsInfo(TBSInfo tbsInfo) {
        // pageSpm stays null when the TBS info has no non-empty self spm, and that null is still
        // written under page_spm.
        String pageSpm = null;
        if(tbsInfo.getSpm() != null && !TextUtils.isEmpty(tbsInfo.getSpm().getSpmSelf())){
            pageSpm = tbsInfo.getSpm().getSpmSelf();
        }

        Bundle bundle = getArguments();
        if(bundle == null){
            bundle = new Bundle();
        }

        //保存spm，供log上报
        bundle.putString("page_spm",pageSpm);

        // This must happen before the fragment's onCreate, where the arguments are read.
        setArguments(bundle);
    }

    @Override
    public void setYksInfo(String yksInfo) {

    }

    @Override
    public void show() {
        // Does nothing if no host was set or the activity has been collected. When the user is not
        // logged in, the dialog is not shown at all.
        if(mActivityRef != null){
            FragmentActivity fragmentActivity = mActivityRef.get();
            if(fragmentActivity != null){
                if(LoginManager.instance().isLogin()){
                    this.show(fragmentActivity.getSupportFragmentManager(),null);
                }else{
                    Bundle bundle = getArguments();
                    String pageName = bundle != null ? bundle.getString("page_name") : "";
                    LoginManager.instance().forceLogin(fragmentActivity,pageName);
                }
            }
        }
    }
}
