/*
 * Asks the user to confirm logging in with an auth code from a named manufacturer, shown as a
 * full-screen dialog. On attach it reads authCode and manufacturer from the arguments and
 * dismisses itself if either is missing; the title is formatted from the manufacturer. Confirming
 * checks the network, shows loading, and sends a tourist-token login that uses the auth code as
 * the token. Success goes through the inherited handleSuccess and is recorded with OttMonitor,
 * while errors toast a message and dismiss the dialog. Cancel finishes the hosting activity, and
 * button focus styling matches LoginTipsFragment.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.model.LoginParam;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.utils.SysUtil;

public class LoginTipsFragment2 extends BaseDialogFragment implements View.OnClickListener {

    public TextView mPopupTitle;
    public TextView mPopupSubTitle;
    public Button loginButton;
    public Button cancelButton;
    public final float mScaleFactor = 1.1f;
    public final float mDefaultFactor = 1.0f;

    /**
     * Read from the authCode argument and sent as the login token. After a successful attach it is
     * non-empty.
     */
    public String mAuthcode;
    public String mManufacturer;

    public LoginTipsFragment2() {
    }

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        // Null arguments, or an empty authCode or manufacturer, make the dialog remove itself
        // right after attaching.
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }
        mAuthcode = args.getString("authCode");
        mManufacturer = args.getString("manufacturer");
        if (TextUtils.isEmpty(mAuthcode) || TextUtils.isEmpty(mManufacturer)) {
            dismiss();
        }
    }

    @Override
   public void onClick(View view) {
       if (view == loginButton) {
           final Activity activity = DialogFragment.getActivity(this);
           // With no network, only the network prompt is shown: no loading, no request.
           if (!SysUtil.isNetworkAvailable(activity)) {
               showNetworkPrompt();
               return;
           }
           LoginParam param = new LoginParam();
           param.token = this.mAuthcode;
           // The request carries the auth code as its token and the scene TOURIST_UPDATE.
           param.scene = "TOURIST_UPDATE";
           // Loading is shown before the request, and every callback path hides it first.
           showLoading();
           UIHavanaComponent.touristTokenLogin(param, new RpcRequestCallback() {
               @Override
               public void onSuccess(RpcResponse response) {
                   hideLoading();
                   // handleSuccess stores the login and finishes the activity captured at click
                   // time with RESULT_OK. No close broadcast is sent, since the two-argument form
                   // is used.
                   handleSuccess(response, activity);
                   // Commits result 0 under the label authCodeLogin; this is done only on the
                   // success path.
                   OttMonitor.commitLoginResult(0, "authCodeLogin");
               }

               @Override
               public void onError(RpcResponse response) {
                   hideLoading();
                   toastError(activity, response);
               }

               @Override
               public void onSystemError(RpcResponse response) {
                   // System errors take the same path as ordinary errors: hide loading, toast,
                   // dismiss.
                   onError(response);
               }
           });
       } else if (view == cancelButton) {
           Activity activity = DialogFragment.getActivity(this);
           // Cancel finishes the whole hosting activity, not only this dialog.
           activity.finish();
       }
    }

    private void initViews(View root) {
        // Resources come from the PassportManager context, not from the fragment, and both focus
        // listeners capture them.
        final Resources res = PassportManager.getInstance().getContext().getResources();
        mPopupTitle = (TextView) root.findViewById(R.id.passport_ott_popup_title);
        mPopupSubTitle = (TextView) root.findViewById(R.id.passport_ott_popup_sub_title);
        // The login action is bound to the layout's negative-button view and cancel to the
        // positive-button view. The labels set below follow this binding.
        loginButton = (Button) root.findViewById(R.id.passport_ott_popup_negative_btn);
        cancelButton = (Button) root.findViewById(R.id.passport_ott_popup_positive_btn);

        cancelButton.setText("取消");
        loginButton.setText("确认");

        // The title is the passport_authcode_login_manufaturer string formatted with the
        // manufacturer name through the redirect helper.
        mPopupTitle.setText(DialogFragment.getString(LoginTipsFragment2.this, R.string.passport_authcode_login_manufaturer, mManufacturer));

        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Each button grows to 1.1 scale with medium bold text on focus and returns to 1.0 with
        // normal text on loss. Unlike LoginTipsFragment, no button requests focus up front, so
        // neither starts enlarged.
        loginButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                View target = view;
                if (hasFocus) {
                    loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_medium_size));
                    ViewCompat.animate(target).scaleX(mScaleFactor).scaleY(mScaleFactor).translationY(0.0f).start();
                    loginButton.getPaint().setFakeBoldText(true);
                } else {
                    loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_normal_size));
                    ViewCompat.animate(target).scaleX(mDefaultFactor).scaleY(mDefaultFactor).translationY(0.0f).start();
                    loginButton.getPaint().setFakeBoldText(false);
                }
            }
        });

        cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                View target = view;
                if (hasFocus) {
                    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_medium_size));
                    ViewCompat.animate(target).scaleX(mScaleFactor).scaleY(mScaleFactor).translationY(0.0f).start();
                    cancelButton.getPaint().setFakeBoldText(true);
                } else {
                    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_normal_size));
                    ViewCompat.animate(target).scaleX(mDefaultFactor).scaleY(mDefaultFactor).translationY(0.0f).start();
                    cancelButton.getPaint().setFakeBoldText(false);
                }
            }
        });
    }

    @Nullable
    @Override
    public View _onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared popup layout, not attached to the container; the fragment machinery
        // places it.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_ott_common_popup_view, container,
                false);

        Log.d("Passport", "LoginTipsFragment onCreateView isContainer:" + (view == container) + " hasParent:" + (view != null && view.getParent() != null));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The dialog background is set only if the layout contains passport_dialog_container;
        // otherwise the view keeps its layout background.
        View containerView = view.findViewById(R.id.passport_dialog_container);
        if (containerView != null) {
            containerView.setBackgroundResource(R.drawable.passport_ott_dialog_bg);
        }
    }

    public void toastError(Activity aActivity, final RpcResponse response) {
        final Activity activity = aActivity;
        // Posted through the base runOnUiThread, so it is dropped when the fragment's activity is
        // finishing or gone. The fallback text comes from the passed activity's resources.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = com.calbetra.agileplugin.redirect.Resources.getString(
                        activity.getResources(), R.string.passport_sdk_network_error);
                // A non-empty server message wins. For example, message "" or null shows the
                // network-error text, while a non-empty message is shown as is.
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    message = response.message;
                }
                SysUtil.showQuickToast(activity, message);
                // Every error closes the dialog after the toast; the activity stays open.
                dismiss();
            }
        });
    }
}
