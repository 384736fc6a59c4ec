/*
 * Base support fragment for passport screens, bound to an IFragmentHost activity when it attaches.
 * It claims the host's current-fragment slot on resume and releases it on detach, and reports page
 * appearance and disappearance to Statistics on resume and pause. Navigation is delegated to the
 * host, with a logged warning when there is none. handleSuccess stores login data, then on the UI
 * thread may send the close-login broadcast and finishes the activity with RESULT_OK. The static
 * sendLocalBroadCast is also used by BaseDialogFragment. Unlike that dialog base, it registers no
 * back listener and consumes no keys.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.activity.BaseActivity;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.Statistics;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.SysUtil;

public class BaseFragment extends Fragment implements IFragment {

    public static final String TAG = "Passport.BaseFragment";

    /**
     * Assigned only for IFragmentHost activities and set back to null in onDetach; each use checks
     * for null.
     */
    public IFragmentHost mHost;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IFragmentHost) {
            mHost = (IFragmentHost) activity;
        }
    }

    public void handleSuccess(RpcResponse response, final Activity activity, final boolean sendBroad) {
        // Missing data shows the network-error toast and returns. getActivity() is read only when
        // the posted runnable runs, and runOnUiThread posts nothing once the activity is gone or
        // finishing.
        if (response == null || response.returnValue == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SysUtil.showQuickToast(PassportManager.getInstance().getContext(),
                            getActivity().getString(R.string.passport_sdk_network_error));
                }
            });
            return;
        }
        QrLoginResponse qrLoginResponse = (QrLoginResponse) response;
        if (qrLoginResponse != null) {
            // Processing the login before posting the UI work means the login is saved even if the
            // posted runnable is dropped.
            HavanaDataHelper.processLoginReturnData(qrLoginResponse.returnValue, LoginType.sms);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        // Broadcasting first lets listeners for CLOSE_Login_Activity close before
                        // the activity below returns its result.
                        if (sendBroad) {
                            Intent intent = new Intent();
                            intent.setAction("CLOSE_Login_Activity");
                            sendLocalBroadCast(intent);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("isLogin", true);
                        // The result is set on the passed activity before finish(), so its
                        // caller's onActivityResult sees RESULT_OK with isLogin true.
                        com.calbetra.agileplugin.redirect.Activity.setResult(activity, Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
        }
    }
    @UiThread
    public void showLoading() {
        // Only a BaseActivity can show these prompts; on any other activity, or when detached, the
        // four methods do nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }


    @UiThread
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    @UiThread
    public void showNetworkPrompt() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNetworkPrompt();
        }
    }

    @UiThread
    public void hideNetworkPrompt() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideNetworkPrompt();
        }
    }

    public void navigateTo(Class<? extends Fragment> fragmentCls, Bundle args) {
        if (mHost != null) {
            mHost.navigateTo(fragmentCls, args);
        } else {
            // Without a host the request is lost; the warning log records the target class.
            Logger.w(TAG, "navigateTo fail, target", fragmentCls);
        }
    }

    public boolean navigateUp() {
        if (mHost != null) {
            return mHost.navigateUp();
        }
        return false;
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
        // Keys are never consumed here, so the activity keeps its default key handling unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mHost != null) {
            // The slot is released only if this fragment still holds it, so a newer current
            // fragment is not cleared.
            if (mHost.getCurrentFragment() == this) {
                mHost.setCurrentFragment(null);
            }
            mHost = null;
        }
    }


    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        // Runnables posted after detach or while finishing are discarded silently.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the appearance report in onResume, so each visible period produces one
        // appear and one disappear event.
        Statistics.pageDisAppear(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The appearance is reported before the host slot is claimed and loading is hidden.
        Statistics.pageAppearDonotSkip(getActivity());
        if (mHost != null) {
            mHost.setCurrentFragment(this);
        }
        hideLoading();
    }

    public static boolean sendLocalBroadCast(Intent intent) {
        // Uses the application context from PassportManager, so it works from a static call with
        // no attached activity. Delivery stays inside the app process, and the return value says
        // whether any registered receiver matched the intent.
        boolean sendResult = LocalBroadcastManager
                .getInstance(PassportManager.getInstance().getContext().getApplicationContext()).sendBroadcast(intent);
        Logger.d(TAG, intent.getAction() + "; sendResult=" + sendResult);
        return sendResult;
    }


}
