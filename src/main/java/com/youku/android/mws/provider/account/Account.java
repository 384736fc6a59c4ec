/*
 * Declares the account service that AccountProxy hands out. It covers login state, the user and
 * tokens, login, logout and quick login, partner lookups, QR code binding, and init and login
 * change listeners. It also defines the serializable data types these calls pass and the callback
 * interfaces through which their results come back.
 */
package com.youku.android.mws.provider.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import java.io.Serializable;
import java.util.List;

/**
 * The account service: login state, tokens and the listeners of login changes.
 */
public interface Account {

    List<UserHisInfo> getAccountHisList();

    AccountInfo getAccountInfo();

    String getHavanaToken();

    String getSToken();

    void handleCookieError(int errorCode);

    boolean isInited();

    boolean isLogin();

    boolean isOldLogin();

    boolean isOttVip();

    boolean isTaobaoAccount(PartnerData data);

    void launchLoginUiForResult(Context context, int requestCode, String mFrom);

    void login(Context context, String from);

    void logout(Context context, String from);

    /**
     * The result reaches AccountBindCallBack as a list of PartnerData, not as a return value.
     */
    void queryPartnerInfo(String ytid, AccountBindCallBack callBack);

    /**
     * The outcome reaches QuickLoginCallBack as a success flag and an int status.
     */
    void quickLogin(QuickLoginInfo info, QuickLoginCallBack callback);

    void refreshSToken();

    void registerInitListener(OnInitListener listener);

    /**
     * Remove the same listener object with unregisterLoginChangedListener when it should stop
     * hearing changes.
     */
    void registerLoginChangedListener(OnAccountStateChangedListener listener);

    void setBindQrCodeVisible(boolean visible);

    void setLoginGuideDrawable(Drawable drawable);

    void setLogoDrawable(Drawable drawable);

    void setVip(boolean isVip);

    /**
     * The listener hears whether the QR code was generated, receiving its url on success, and each
     * status change as an int.
     */
    void startQrcodeScan(ScanBindListener listener);

    void stopQrcodeScan();

    void unregisterInitListener(OnInitListener listener);

    void unregisterLoginChangedListener(OnAccountStateChangedListener listener);

    void verifyCookie(verifyCallback callback);

    String getTaobaoTlSite();

    /**
     * The logged-in user, as the account service hands it out.
     */
    class AccountInfo implements Serializable {
        public String id;
        public String userName;
        public String email;
        public String mobile;
        public String avatar;

        public AccountInfo() {
        }

        public AccountInfo(String id, String userName, String email, String mobile, String avatar) {
            this.id = id;
            this.userName = userName;
            this.email = email;
            this.mobile = mobile;
            this.avatar = avatar;
        }

        @Override
        public String toString() {
            // Only id and userName are printed, so email, mobile and avatar stay out of any log
            // text built from toString.
            return "AccountInfo[id: " + id + ", userName: " + userName + "]";
        }
    }

    /**
     * An account of a partner site (taobao, alipay, ...) bound to the user.
     */
    class PartnerData implements Serializable {
        public String ytid;
        public String tlsite;
        public String tuid;
        public String thirdpartyNickname;
        public String hiddenMobile;
    }

    /**
     * An account that logged in on this device before.
     */
    class UserHisInfo implements Serializable {
        public String tlsite;
        public String tuid;
        public String avatarUrl;
        public String mobile;
        public String nickname;
    }

    /**
     * What a quick login through a partner account needs.
     */
    class QuickLoginInfo implements Serializable {
        public String tlsite;
        public String tuid;
        public boolean withDeviceInfo;
    }

    /**
     * The states of a QR code bind, as the scan bind listener receives them.
     */
    interface SCAN_BIND_STATUS {
        /**
         * These are bytes while ScanBindListener.onStatusChanged takes an int; they widen without
         * change, so the status can be compared with them directly.
         */
        byte INVOKE_BIND_START = 0;
        byte INVOKE_BIND_SCANED = 1;
        byte INVOKE_BIND_SUCCESS = 2;
        byte INVOKE_BIND_CANCEL = 3;
        byte INVOKE_BIND_EXPIRED = 4;
        byte INVOKE_BIND_REFRESH = 5;
    }

    interface OnAccountStateChangedListener {
        void onAccountStateChanged();
    }

    interface OnInitListener {
        void onInitSuccess(boolean isLoginResult);
    }

    interface AccountBindCallBack {
        void onAccountBind(List<PartnerData> partnerDataList);
    }

    interface QuickLoginCallBack {
        void onQuickLogin(boolean success, int status);
    }

    interface ScanBindListener {
        void onGenerateQrCodeFail();

        void onGenerateQrCodeSuccess(String url);

        void onStatusChanged(int status);
    }

    interface verifyCallback {
        void onSuccess(int code, String msg);

        void onFailure(int code, String msg);
    }
}
