/*
 * Shows a passport screen as a full-screen dialog fragment. When its activity implements
 * IFragmentHost, it binds to that host and registers for back events. It claims the host's
 * current-fragment slot on resume and releases both on detach. UI work is posted to the activity's
 * UI thread only while that activity is alive, and the loading and network prompts are forwarded
 * to a BaseActivity host. handleSuccess stores a login result, can broadcast a close request, then
 * returns RESULT_OK with an isLogin flag and finishes the given activity.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calbetra.agileplugin.component.AgilePluginDialogFragment;
import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.activity.BaseActivity;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.SysUtil;

public class BaseDialogFragment extends AgilePluginDialogFragment
        implements IFragment {

    /**
     * Set only when the attaching activity implements IFragmentHost and cleared in onDetach. Every
     * host call checks it for null, so without a host the fragment still works but gets no
     * navigation or back dispatch.
     */
    public IFragmentHost mHost;

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        if (activity instanceof IFragmentHost) {
            mHost = (IFragmentHost) activity;
            // Back registration needs mHost, so it happens only after the cast above. onDetach
            // undoes it.
            addOnBackListener(this);
        }
    }

    @Override
    public void dismiss() {
        // Removes the fragment with a plain transaction committed allowing state loss, instead of
        // the default dismiss. Calling it after the activity saved its state therefore does not
        // throw, and any IllegalStateException from the manager is swallowed. With no fragment
        // manager (not attached) it returns without doing anything.
        try {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            //no-op
        }
    }

    /**
     * Same as the three-argument form, with no close-login broadcast sent.
     */
    public void handleSuccess(RpcResponse response, final Activity activity) {
        handleSuccess(response, activity, false);
    }

    public void handleSuccess(RpcResponse response, final Activity activity, final boolean sendBroad) {
        // A null response or null return value is treated as a network failure: a toast is shown,
        // and nothing is stored or finished.
        if (response == null || response.returnValue == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SysUtil.showQuickToast(PassportManager.getInstance().getContext(),
                            DialogFragment.getActivity(BaseDialogFragment.this)
                                    .getString(R.string.passport_sdk_network_error));
                }
            });
            return;
        }
        // Callers must pass a QrLoginResponse; any other RpcResponse subtype throws
        // ClassCastException at this cast.
        QrLoginResponse qrLoginResponse = (QrLoginResponse) response;
        if (qrLoginResponse != null) {
            // The login data is processed synchronously on the calling thread, tagged with the sms
            // login type. This happens before the UI step is posted, so it is kept even if that
            // runnable is later dropped.
            HavanaDataHelper.processLoginReturnData(qrLoginResponse.returnValue, LoginType.sms);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        // With sendBroad true, the CLOSE_Login_Activity broadcast goes out before
                        // the result is set. Receivers can then close their screens while this
                        // activity finishes.
                        if (sendBroad) {
                            Intent intent = new Intent();
                            intent.setAction("CLOSE_Login_Activity");
                            BaseFragment.sendLocalBroadCast(intent);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("isLogin", true);
                        // The result goes to the activity passed in, which need not be this
                        // fragment's own activity. A null activity skips both the result and
                        // finish.
                        com.calbetra.agileplugin.redirect.Activity.setResult(activity, Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
        }
    }




    @UiThread
    public void showLoading() {
        // Each of the four prompt methods acts only when the fragment's activity is a
        // BaseActivity; otherwise it does nothing.
        Activity activity = DialogFragment.getActivity(this);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    @UiThread
    public void hideLoading() {
        Activity activity = DialogFragment.getActivity(this);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    @UiThread
    public void showNetworkPrompt() {
        Activity activity = DialogFragment.getActivity(this);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNetworkPrompt();
        }
    }

    @UiThread
    public void hideNetworkPrompt() {
        Activity activity = DialogFragment.getActivity(this);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideNetworkPrompt();
        }
    }


    @Override
    public boolean onActivityResultInner(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed whatever onBackPressed returns, so the activity never also
        // handles it. Every other key returns false and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }


    @Override
    public boolean onBackPressed() {
        // By default back is not handled; subclasses override this to react.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering comes before mHost is cleared, because removeOnBackListener reaches the
        // host through it.
        removeOnBackListener(this);
        if (mHost != null) {
            // Clears the slot only if it still points here, so a fragment that has already taken
            // over stays current.
            if (mHost.getCurrentFragment() == this) {
                mHost.setCurrentFragment(null);
            }
            mHost = null;
        }
    }

    public void runOnUiThread(Runnable action) {
        Activity activity = DialogFragment.getActivity(this);
        // Actions are dropped, not queued, when there is no activity or it is finishing. On the UI
        // thread, Activity.runOnUiThread runs the action at once.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mHost != null) {
            // Every resume reclaims the current-fragment slot and hides any loading indicator left
            // over from an earlier request.
            mHost.setCurrentFragment(this);
        }
        hideLoading();
    }


    private void addOnBackListener(IFragment fragment) {
        if (mHost != null) {
            mHost.addOnBackListener(fragment);
        }
    }

    private void removeOnBackListener(IFragment fragment) {
        if (mHost != null) {
            mHost.removeOnBackListener(fragment);
        }
    }

    public boolean navigateUp() {
        if (mHost != null) {
            return mHost.navigateUp();
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = DialogFragment.getActivity(this);
        // The dialog is built on the fragment's activity with the PassportOTTDialog theme. Zero
        // decor padding plus MATCH_PARENT width and height make the content cover the whole
        // window.
        Dialog dialog = new Dialog(activity, R.style.PassportOTTDialog);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        WindowManager.LayoutParams l = window.getAttributes();
        // 设置宽高
        l.width = ViewGroup.LayoutParams.MATCH_PARENT;
        l.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(l);
        return dialog;
    }
}
