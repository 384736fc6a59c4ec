/*
 * Base activity for VIP screens that adds task tracking, an empty-state view, URI routing and a
 * view-model store that survives configuration changes. executeTask records each task so that
 * cancelAsyncTasks can cancel them all at once. createEmptyView, attachEmptyView and
 * showNoDataText share one lazily inflated emptyView. getViewModelHolder restores the holder that
 * onRetainCustomNonConfigurationInstance handed over from the previous instance. onDestroy clears
 * that holder only on a real destroy, not when the activity is recreated.
 */
package com.yunos.tv.yingshi.vip.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.littlesend.VipPhoneInputDialog;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelHolder;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import app.tv.feature.module.vip.viewmodel.ViewModelStoreOwner;

import com.calbetra.agileplugin.redirect.Activity;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.common.activity.BaseActivity;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.ActivityJumperUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class VipBaseActivity extends BaseActivity implements ActivityViewModelOwner, ViewModelStoreOwner {

    /**
     * Alias of the base class's main handler, taken when the instance is constructed.
     */
    public WeakHandler mHandler = super.mMainHandler;

    /**
     * Created lazily by executeTask and set back to null by cancelAsyncTasks.
     */
    public ArrayList<WorkAsyncTask> asyncTasks;

    public void executeTask(WorkAsyncTask task) {
        try {
            if (this.asyncTasks == null) {
                this.asyncTasks = new ArrayList<WorkAsyncTask>();
            }
            // The task is added before execute, so it can be cancelled even if it starts at once.
            // If execute throws, the task stays in the list.
            this.asyncTasks.add(task);
            task.execute();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancelAsyncTasks(){
        if(this.asyncTasks != null){
            for (AsyncTask task : this.asyncTasks) {
                if (!task.isCancelled()) {
                    try {
                        // Passing true lets the thread of a running task be interrupted.
                        task.cancel(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Dropping the list means the next executeTask starts a fresh one.
        this.asyncTasks = null;
    }

    public LinearLayout emptyView;
    public LinearLayout createEmptyView(){
        // Inflated without a parent, so attachEmptyView supplies its own layout params.
        return (LinearLayout) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(this), LayoutRes2.nodata_lay, null);
    }

    public String getPageBaseName(){
        String className = com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass());
        // The ending is checked case-insensitively and cut by the length of "Activity", so
        // "VipBaseActivity" gives "VipBase". A name without that ending is returned whole.
        if(className.toLowerCase().endsWith("activity")){
            return className.substring(0, className.length() - "Activity".length());
        }
        return className;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public boolean handleUriJump(String uri){
        // Only an empty uri returns false; every other uri counts as handled, whether or not the
        // jump succeeds.
        if(TextUtils.isEmpty(uri)) return false;
        Uri uriA = Uri.parse(uri);
        String host =  uriA.getHost();
        // This host opens the phone-input dialog in place with five query parameters, any of which
        // is null when absent from the uri.
        if(!TextUtils.isEmpty(host) && host.equals("vip_get_union_vip")){
            new VipPhoneInputDialog()
                    .showWithArgs(getFragmentManager(), "unionVip", uriA.getQueryParameter("param"),
                            uriA.getQueryParameter("topIcon"),
                            uriA.getQueryParameter("phone"), uriA.getQueryParameter("prompt"),
                            uriA.getQueryParameter("title"));
            return true;
        }
        ActivityJumperUtils.startOuterActivityByUri(this, uri, getTBSInfo());
        return true;
    }

    public void attachEmptyView(ViewGroup root){
        if(root == null){
            return;
        }
        try{
            if(this.emptyView == null){
                this.emptyView = createEmptyView();
            }

            ViewGroup.LayoutParams params =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the empty view beneath the other children, so they draw over it. Adding
            // it while it already has a parent throws, and the catch absorbs that.
            root.addView(this.emptyView, 0, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showNoDataText(String noDataText){
        // The view may be created here before it is attached, so the text can be set first and
        // appears once attachEmptyView runs.
        if(this.emptyView == null){
            this.emptyView = createEmptyView();
        }

        TextView textView = (TextView) this.emptyView.findViewById(ResourceIds.nodata_text1);
        textView.setText(noDataText);
    }

    @Override
    public String getPageName() {
        return com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass());
    }
    @Override
    public String getSpm() {
        return "0.0.0.0";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // During a configuration change the holder passes to the next instance, so only a real
        // destroy clears its view models.
        if(!isChangingConfigurations()){
            getViewModelHolder().clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public ViewModelHolder viewModelHolder;

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Handed to the instance created for a configuration change and picked up there in
        // getViewModelHolder.
        return viewModelHolder;
    }
    @NonNull
    @Override
    public ViewModelHolder getViewModelHolder() {
        if (Activity.getApplication(this) == null) {
            throw new IllegalStateException("Your activity is not yet attached to the "
                    + "Application instance. You can't request ViewModel before onCreate call.");
        }

        if(this.viewModelHolder == null){
            // In a recreated activity the first call reuses the holder the previous instance
            // retained; otherwise a new one is made.
            this.viewModelHolder = (ViewModelHolder) getLastCustomNonConfigurationInstance();
            if(this.viewModelHolder == null){
                this.viewModelHolder = new ViewModelHolder();
            }
        }

        return viewModelHolder;
    }

    public ViewModelProviderWrapper.ViewModelFactoryProvider viewModelFactory;
    @NonNull
    @Override
    public ViewModelProviderWrapper.ViewModelFactoryProvider getViewModelFactory() {
        if (Activity.getApplication(this) == null) {
            throw new IllegalStateException("Your activity is not yet attached to the "
                    + "Application instance. You can't request ViewModel before onCreate call.");
        }

        // Built once per activity instance from the application.
        if(viewModelFactory == null){
            viewModelFactory = new ViewModelProviderWrapper.DefaultViewModelFactory(Activity.getApplication(this));
        }

        return viewModelFactory;
    }

    @Override
    public void showOrHideMenuDialog() {
        // In the kids app the menu toggle does nothing.
        if(AliTvConfig.getInstance().isKidsApp()){
            // is kids mode
        }else{
            super.showOrHideMenuDialog();
        }
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> properties = super.getPageProperties();
        if (properties != null) {
            return properties;
        }
        // The new map is not stored, so each call where the base returns null gets a separate
        // empty map. Callers never see null.
        properties = new ConcurrentHashMap<>();

        return properties;
    }
}
