/*
 * Runs an SMS-code login screen where a remote control drives a three-column on-screen number
 * keypad. Key presses in onItemClick edit the shared buffer mInputNum, and fillContentView renders
 * it according to mIsCodeInput: first as an 11-digit phone number that enables the get-code
 * button, then as a 4-digit code. Clicking the button calls sendSMS, whose success stores the
 * session id in mSid, switches to code entry and starts the countdown. The fourth code digit
 * triggers doHavanaLogin, which validates the code, writes the mobile fields into the account and
 * finishes the activity with RESULT_OK. When the "mobile_info" argument is present, number entry
 * is skipped and the code is sent to that stored, encrypted mobile.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.data.MobileInfo;
import com.youku.passport.data.TbmpcComponent;
import com.youku.passport.listener.OnItemClickListener;
import com.youku.passport.model.LoginParam;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.model.TbmpcSendResponse;
import com.youku.passport.model.TbmpcSendSMS;
import com.youku.passport.model.TbmpcValidResponse;
import com.youku.passport.model.TbmpcValidResult;
import com.youku.passport.param.MobileCodeParam;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.view.RTCCountingText;
import com.youku.passport.view.RTCSMSCodeEntryView;
import com.youku.passport.viewadapter.RTCNumKeyboardAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being the fragment, it serves as the keypad's drawing-order callback and item-click
 * listener, the click listener of the get-code button, and the listener for the end of the
 * countdown.
 */
public class RTCMobileLoginFragment extends BaseFragment implements
        RecyclerView.ChildDrawingOrderCallback, View.OnClickListener, RTCCountingText.IFinishListener,
        OnItemClickListener {
    public static final String TAG = "Passport.RTCMobileLoginFragment";

    /**
     * Keypad adapter positions of the delete and clear keys in the 3-column grid; every other
     * position indexes mNumPan to get the text to append.
     */
    public static final int DELETE_POSITION = 11;
    public static final int CLEAR_POSITION = 9;

    public RecyclerView mNumView;
    public TextView mTitleView;
    public TextView mPhoneNumView;
    public TextView mLoginTips;
    public RTCCountingText mGetSMS;
    public RTCSMSCodeEntryView mSMSCodeView;

    /**
     * Parcelable taken from the "mobile_info" argument; while it is non-null the screen stays in
     * code entry and sends codes to its encrypted mobile.
     */
    public MobileInfo mMobileInfo;

    public String mPhoneNum = null;// 要验证的手机号
    public String mPhoneRegion = "CN";
    /**
     * Single input buffer shared by both modes, holding either the phone number being typed or the
     * code digits.
     */
    public String mInputNum = "";

    public List<String> mNumPan;

    /**
     * Selects which mode fillContentView, hideErrorTips, onBackPressed and onItemAddFinished act
     * on: true for code entry, false for phone-number entry.
     */
    public boolean mIsCodeInput;
    public boolean mIsVoiceCode;

    public String mPreviousPgName;
    public String mFrom;

    public int mSMSCount;
    /**
     * Child index that onGetChildDrawingOrder swapped to the end of the drawing order, remembered
     * so it can be drawn in that child's slot.
     */
    public int mLastFocusChild;

    /**
     * Session id returned by a successful send; doHavanaLogin refuses to validate while it is
     * empty.
     */
    public String mSid;

    public float mTitleTranslation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onViewCreated, because the keypad adapter built there
        // needs mNumPan.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,
                R.layout.passport_ott_rtc_login_layout, container, false);
        Log.d("Passport", "RTCMobileLoginFragment onCreateView isContainer:"+ (rootView == container)+ " hasParent:"+(rootView != null && rootView.getParent() != null));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();
        if (null == activity)
            return;

        // 页面初始化
        mTitleView = view.findViewById(R.id.passport_mobile_login_title);
        MiscUtil.setTitleFont(getContext(), mTitleView);
        mPhoneNumView = view.findViewById(R.id.passport_tv_mobile_num);
        mLoginTips = view.findViewById(R.id.passport_mobile_login_tips);
        mNumView = view.findViewById(R.id.passport_rv_phone_num);
        mSMSCodeView = view.findViewById(R.id.passport_sms_code_view);
        mGetSMS = view.findViewById(R.id.passport_get_sms);
        // The adapter receives this fragment as its item-click listener, so every key press lands
        // in onItemClick.
        mNumView.setAdapter(new RTCNumKeyboardAdapter(mNumView, mNumPan,this));
        mNumView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The focused key is reordered to draw last; see onGetChildDrawingOrder.
        mNumView.setChildDrawingOrderCallback(this);
        mNumView.setHasFixedSize(true);
        mGetSMS.setOnClickListener(this);
        mGetSMS.setFinishListener(this);
        // When the get-code button gains focus, it grows to 1.1x and is raised by the shadow
        // elevation using the animator's default duration. When it loses focus, it returns to
        // normal size and zero elevation over 100 ms.
        mGetSMS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    float elevation = Resources.getDimension(getResources(),R.dimen.passport_bg_shadow_elevation);
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.scaleX(1.1f);
                    animator.scaleY(1.1f);
                    animator.translationZ(elevation);
                    animator.start();
                } else {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.setDuration(100L);
                    animator.scaleX(1.0f);
                    animator.scaleY(1.0f);
                    animator.translationZ(0);
                    animator.start();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mPreviousPgName)) {
            map.put("previous_page", mPreviousPgName);
        }


        // A known user goes straight to code entry, with a tip naming the masked number. Otherwise
        // the phone number is cleared, and switchPhoneInput copies that empty string into
        // mInputNum.
        if (null != mMobileInfo) {
            switchCodeInput();
            showNormalTips(getCurrentUserTips());
        } else {
            mPhoneNum = "";
            switchPhoneInput();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown view gets its own teardown call whenever the view hierarchy is destroyed.
        mGetSMS.onDestroy();
    }

    /**
     * Without arguments this returns early, so mNumPan, mTitleTranslation and mMobileInfo keep
     * their defaults.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }

        mPreviousPgName = bundle.getString("previous_page");
        mFrom = bundle.getString("from");

        android.content.res.Resources resources = getResources();
        mNumPan = Arrays.asList(Resources.getStringArray(resources, R.array.numbers));

        mTitleTranslation = Resources.getDimension(resources, R.dimen.passport_ott_title_translation);
        mMobileInfo = bundle.getParcelable("mobile_info");
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int index) {
        View focusChild = mNumView.getFocusedChild();
        int indexOfFocus = mNumView.indexOfChild(focusChild);
        if (indexOfFocus == -1) {
            return index;
        }

        if (indexOfFocus == index) {
            mLastFocusChild = index;
            return childCount - 1;
        }

        if (index == (childCount - 1)) {
            return mLastFocusChild;
        }

        return index;
    }

    @Override
    public void onClick(View view) {
        if (mGetSMS != view)
            return;
        // A known user with an encrypted mobile skips phone validation, because sendSMS sends the
        // encrypted value instead of mPhoneNum.
        if (null != mMobileInfo && !TextUtils.isEmpty(mMobileInfo.encryptedMobile)) {
            sendSMSOnClick();// 对于已经登录过的用户直接发送验证码，不用校验手机号
            return;
        }
        mPhoneNum = mPhoneNumView.getText().toString();
        // For a new user, the number on screen is copied into mPhoneNum before validation, so that
        // later calls to sendSMS and doHavanaLogin use it.
        if (MiscUtil.validatePhoneNumber(getActivity(), mPhoneNum, null)) {
            sendSMSOnClick();
        }
    }

    /**
     * Called from fillContentView once 4 code digits are in. Only the session-id check reads
     * through loginParam; the validation request itself takes mPhoneNum, mInputNum and mSid
     * directly. Failures reach toastError, which shows the server's message or a fallback in the
     * tips line.
     */
    public void doHavanaLogin() {
        final Activity activity = getActivity();
        if (!SysUtil.isNetworkAvailable(activity)) {
            showNetworkPrompt();
            return;
        }

        LoginParam loginParam = new LoginParam();
        loginParam.loginAccount = mPhoneNum;
        loginParam.smsCode = mInputNum;
        loginParam.mobileArea = mPhoneRegion;
        loginParam.phoneCode = "86";
        loginParam.enableVoiceSMS = mIsVoiceCode;
        loginParam.smsSid = mSid;
        // 校验数据不存在,提示用户获取
        if (TextUtils.isEmpty(loginParam.smsSid)) {
            SysUtil.showQuickToast(getActivity(), "请先获取验证码");
            return;
        }

        showLoading();

        TbmpcComponent.validateSMS(mPhoneNum, mInputNum, mSid, new RpcRequestCallback() {
            @Override
            public void onError(RpcResponse rpcResponse) {
                hideLoading();
                toastError(rpcResponse);
            }

            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                hideLoading();
                // A success callback still counts as an error unless the response is a
                // TbmpcValidResponse with code 200 and a return value; such a response is routed
                // to onError, which also hides the loading indicator.
                if (rpcResponse.code != 200 || rpcResponse.returnValue==null || !(rpcResponse instanceof TbmpcValidResponse)) {
                    onError(rpcResponse);
                    return;
                }

                TbmpcValidResult result = ((TbmpcValidResponse)rpcResponse).returnValue;
                // hiddenMobile is set to the same unmasked value as mobile, taken from the
                // validation result.
                PassportManager.getInstance().getAccount().loginData.mobile = result.mobile;
                PassportManager.getInstance().getAccount().loginData.hiddenMobile = result.mobile;
                PassportManager.getInstance().getAccount().loginData.isLoginMobile = result.loginMobile;
                PassportManager.getInstance().getAccount().loginData.mobileRegion = result.mobileRegion;

                // The result intent carries isLogin=true so the caller can tell a completed login
                // from a cancelled screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(activity != null){
                            Intent intent = new Intent();
                            intent.putExtra("isLogin", true);
                            com.calbetra.agileplugin.redirect.Activity.setResult(activity, Activity.RESULT_OK,
                                    intent);
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                onError(rpcResponse);
            }
        });
    }

    /**
     * 外部调用返回键
     * @return 是否成功处理该事件
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if (!TextUtils.isEmpty(mInputNum)) {
            hideErrorTips();
            mInputNum = "";
            fillContentView();
        } else if (null == mMobileInfo && mIsCodeInput) {// 登录过的，不支持切换到输入手机号流程
            switchPhoneInput();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 遥控器上键：焦点从获取验证码按钮移回数字键盘
     *
     * @param keyCode 按键码
     * @param msg 按键事件
     * @return 是否处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && this.mGetSMS.isFocused()) {
            // Keypad child 10 receives focus, the middle key of the bottom row in a 3-column grid
            // of 12 keys.
            setFocus(10);
            return true;
        }
        return false;
    }

    public void fillContentView() {
        // The length is taken before any truncation, so the checks below see the length the buffer
        // had as typed.
        int length = TextUtils.isEmpty(mInputNum) ? 0 : mInputNum.length();
        if (mIsCodeInput) {
            // A fifth code digit is cut off, and the method returns without refreshing or
            // validating again. Validation already ran when the fourth digit arrived.
            if (length > 4) {
                mInputNum = mInputNum.substring(0, 4);
                return;
            }

            mSMSCodeView.refreshSMSCodeView(mInputNum);

            // Exactly 4 digits submits the code; each further digit is dropped by the branch
            // above.
            if (length >= 4) {
                doHavanaLogin();
            }
        } else {
            // The phone number is capped at 11 digits. If a 12th digit arrives, length is still 12
            // below, so the button stays enabled.
            if (length > 11) {
                mInputNum = mInputNum.substring(0, 11);
            }

            // The empty number uses the medium text size, and a typed number uses the larger one.
            if (TextUtils.isEmpty(mInputNum)) {
                mPhoneNumView.setText(null);
                mPhoneNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(getResources(),R.dimen.passport_tv_text_medium_size));
            } else {
                mPhoneNumView.setText(mInputNum);
                mPhoneNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(getResources(),R.dimen.passport_tv_text_xlarge_size));
                // The button becomes clickable only at 11 or more digits, and enabling it also
                // moves focus onto it. Example: the 11th digit enables it and takes focus from the
                // keypad.
                enableCountingTextView(length >= 11);// 输入了11位手机号码，可点击
            }
        }
    }

    /**
     * Disabling also removes focusability, so remote-control navigation cannot land on the button.
     */
    public void enableCountingTextView(boolean enable) {
        if (enable) {
            mGetSMS.setEnabled(true);
            mGetSMS.setFocusable(true);
            mGetSMS.requestFocus();
        } else {
            mGetSMS.setEnabled(false);
            mGetSMS.setFocusable(false);
        }
    }

    public void sendSMS(final boolean isVoice) {
        final Activity activity = getActivity();
        if (!SysUtil.isNetworkAvailable(activity)) {
            showNetworkPrompt();
            return;
        }

        // The request is skipped only when the button is disabled and a countdown is running; in
        // every other combination a new code is requested.
        if (mGetSMS.isEnabled() || !mGetSMS.isCounting()) {
            MobileCodeParam mobileCodeParam = new MobileCodeParam();

            // A known user is sent by encrypted mobile with its own region. Otherwise the typed
            // number is sent with mPhoneRegion, which starts as "CN".
            if (null != mMobileInfo && !TextUtils.isEmpty(mMobileInfo.encryptedMobile)) {
                mobileCodeParam.mobile = mMobileInfo.encryptedMobile;
                mobileCodeParam.mobileRegion = mMobileInfo.mobileRegion;
                mobileCodeParam.isEncryptMobile = true;
            } else {
                mobileCodeParam.mobile = mPhoneNum;
                mobileCodeParam.mobileRegion = mPhoneRegion;
            }
            mobileCodeParam.bizType = "login";
            mobileCodeParam.mobileCodeType = isVoice ? "voiceCode" : "mobileCode";
            // mobileCodeParam is filled in here, and its mobile is passed to sendSMS.
            mobileCodeParam.mobileCodeLength = "short";

            TbmpcComponent.sendSMS(mobileCodeParam.mobile, new RpcRequestCallback() {
                @Override
                public void onError(RpcResponse rpcResponse) {
                    handleError(rpcResponse);
                }

                @Override
                public void onSuccess(RpcResponse rpcResponse) {
                    // As in doHavanaLogin, a send response must be a TbmpcSendResponse with code
                    // 200 and a return value; otherwise handleError shows the network error text.
                    if(!(rpcResponse instanceof TbmpcSendResponse) || rpcResponse.returnValue==null || rpcResponse.code!=200){
                        onError(rpcResponse);
                        return;
                    }
                    TbmpcSendResponse response = (TbmpcSendResponse) rpcResponse;
                    // mSid must be stored before switching to code entry, because the fourth code
                    // digit calls doHavanaLogin, which requires it.
                    mSid = response.returnValue.sessionId;
                    switchCodeInput();
                    updateCodeInput();
                    SysUtil.showQuickToast(activity, getString(R.string.passport_msg_send_sms_succeed));
                }

                @Override
                public void onSystemError(RpcResponse rpcResponse) {
                    onError(rpcResponse);
                }
            });

            // These run as soon as the request is issued, without waiting for the response: the
            // button is re-enabled and focused, and the code type is recorded.
            checkVoiceSMS();
            mIsVoiceCode = isVoice;
        }
    }

    public void handleSuccess(RpcResponse rpcResponse, final Activity activity) {
        // Only SUCCESS with a return value counts as a completed login here. Anything else is
        // ignored without a message.
        if (null != rpcResponse && rpcResponse.code == RpcResponse.SUCCESS
                && rpcResponse.returnValue != null) {
            // The response is treated as a QrLoginResponse, and its return value is passed as
            // LoginReturnData to the SMS login processing before the activity finishes with
            // RESULT_OK.
            RpcResponse response = (QrLoginResponse) rpcResponse;
            if (null == response)
                return;
            HavanaDataHelper.processLoginReturnData((LoginReturnData) response.returnValue, LoginType.sms);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null) {
                        return;
                    }
                    // return to where you're from
                    Intent intent = new Intent();
                    intent.putExtra("isLogin", true);
                    com.calbetra.agileplugin.redirect.Activity.setResult(activity, Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    public void handleError(RpcResponse rpcResponse) {
        // Send failures use the generic network error string as the fallback text.
        toastError(R.string.passport_sdk_network_error, rpcResponse);
    }

    public void sendSMSOnClick() {
        sendSMS(false);
    }

    /**
     * Entering code entry always empties the buffer, so digits typed for the phone number do not
     * carry into the code boxes.
     */
    @UiThread
    public void switchCodeInput() {
        mIsCodeInput = true;
        // update ui
        mInputNum = "";
        mSMSCodeView.refreshSMSCodeView(mInputNum);
        mPhoneNumView.setVisibility(View.GONE);
        mSMSCodeView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves code entry. It resets the countdown, drops the known-user info so code sending falls
     * back to mPhoneNum, reloads the buffer with the phone number, and focuses the first key.
     */
    @UiThread
    public void switchPhoneInput() {
        mIsCodeInput = false;
        mGetSMS.reset();
        showNormalTips(null);
        mMobileInfo = null;
        mInputNum = mPhoneNum;
        mPhoneNumView.setVisibility(View.VISIBLE);
        mSMSCodeView.setVisibility(View.GONE);
        setFocus(0);
    }

    // 输入框状态，信息展示
    @UiThread
    public void updateCodeInput() {
        if( null != mMobileInfo){
            showNormalTips(getString(R.string.passport_sms_login_code_msg));// 获取验证码成功
        } else {
            showNormalTips(getString(R.string.passport_sms_login_code_msg));// 获取验证码成功
        }
        // update button
        setFocus(4);
        mGetSMS.startCounting();
    }

    @Override
    public void onItemAddFinished() {
        if (mIsCodeInput) {
            if (null != mMobileInfo) {
                enableCountingTextView(true);
            } else {
                setFocus(4);
            }
        } else {
            setFocus(0);
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case DELETE_POSITION:
                // The error tip is cleared before the character is removed, so hideErrorTips still
                // sees a full 4-digit code. Example: deleting from "1234" restores the normal tip
                // and leaves "123".
                if (!TextUtils.isEmpty(mInputNum)) {
                    hideErrorTips(); // 用户操作后消掉提示
                    mInputNum = mInputNum.substring(0, mInputNum.length() - 1);
                    fillContentView();
                }
                break;
            case CLEAR_POSITION:
                if (!TextUtils.isEmpty(mInputNum)) {
                    hideErrorTips(); // 用户操作后消掉提示
                    mInputNum = "";
                    fillContentView();
                }
                break;
            default:
                // The key's text comes from the numbers string array at the same position as the
                // clicked cell.
                mInputNum += mNumPan.get(position);
                if (mInputNum.length() == 1) {
                    if (!mIsCodeInput) {
                    } else {
                    }
                }
                fillContentView();
                break;
        }
    }

    public void toastError(RpcResponse rpcResponse) {
        toastError(R.string.passport_rtc_login_sms_error, rpcResponse);
    }

    /**
     * Runs on the UI thread. It shows the server's errorMessage in the tips line when there is
     * one, and otherwise the string resource resId.
     */
    public void toastError(final int resId, final RpcResponse rpcResponse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = null;
                String string = Resources.getString(getActivity().getResources(), resId);
                if (null == rpcResponse || TextUtils.isEmpty(rpcResponse.errorMessage)) {
                    msg = string;
                } else {
                    msg = rpcResponse.errorMessage;
                }
                showErrorTips(msg);
            }
        });
    }

    /**
     * Re-enables and focuses the get-code button. It is used both right after a send and when the
     * countdown finishes, so another code can be requested.
     */
    public void checkVoiceSMS() {
        mGetSMS.setEnabled(true);
        mGetSMS.setFocusable(true);
        mGetSMS.requestFocus();
    }

    @Override
    public void onFinishCount() {
        checkVoiceSMS();
    }

    /**
     * The error and normal tips share one TextView and differ only in text colour.
     */
    @UiThread
    public void showErrorTips(CharSequence msg) {
        mLoginTips.setTextColor(Resources.getColor(getResources(), R.color.passport_rtc_error_color));
        mLoginTips.setText(msg);
        mLoginTips.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void showNormalTips(CharSequence msg) {
        mLoginTips.setTextColor(Resources.getColor(getResources(), R.color.passport_color_white_60_transparent));
        mLoginTips.setText(msg);
        mLoginTips.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only in code entry with at least 4 digits, the state in which a submitted code can have
     * failed. With fewer digits there is nothing to clear.
     */
    public void hideErrorTips() {
        if (!mIsCodeInput || mInputNum == null || mInputNum.length() < 4)
            return; // 输入不足4位时与未出现错误等同

        if (!TextUtils.isEmpty(mPhoneNum)) {
            // The normal tip mentions the phone number when one is known, and is otherwise blank.
            showNormalTips(getString(R.string.passport_sms_login_code_msg, mPhoneNum));
        } else {
            showNormalTips("");
        }
    }

    /**
     * Requires mMobileInfo to be non-null. It formats the masked mobile into the tip and appends
     * the quoted nickname, when one exists, in the highlight colour.
     */
    public CharSequence getCurrentUserTips(){
        String tips = getString(R.string.passport_ott_mobile_code_login_tips,mMobileInfo.hiddenMobile);
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        String nickname = null;
        if (!TextUtils.isEmpty(mMobileInfo.nickname)){
            nickname = getString(R.string.passport_ott_quote, mMobileInfo.nickname);

            SpannableString colorSpan = new SpannableString(nickname);
            int color = Resources.getColor(getResources(), R.color.passport_ott_primary_color_highlight);
            colorSpan.setSpan(new ForegroundColorSpan(color), 0, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ").append(colorSpan);
        }

        return builder;
    }

    /**
     * Indexes the RecyclerView's attached children. Before the keys are laid out the lookup
     * returns null and the call does nothing, which is why onItemAddFinished sets focus again.
     */
    public void setFocus(int childId) {
        View child = mNumView.getChildAt(childId);
        if (null != child)
            child.requestFocus();
    }
}
