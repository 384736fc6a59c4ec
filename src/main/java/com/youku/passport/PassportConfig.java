package com.youku.passport;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.youku.passport.utils.IDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PassportSDK configurations
 *
 */

@SuppressWarnings("unused")
public final class PassportConfig {

    /**
     * Source-retention marker only, with no runtime effect; it names the license constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TVLicense {}

    // Default license(no license)
    public static final String LICENSE_NONE = "0";
    /**
     * The Builder leaves license null unless setLicense is called. These strings are the values
     * documented for it.
     */
    public static final String LICENSE_WASU = "1";
    public static final String LICENSE_YINHE = "2";
    public static final String LICENSE_CIBN = "7";
    public static final String STOKEN_GEN_VERSION = "1.0.0";
    public boolean isUseOrange() {
        return useOrange;
    }
    public IDialog mDialogHelper;

    public boolean debug;

    public Map<String, String> statistics;

    public boolean shareAccount;

    public boolean toastSuccess;

    public IScheme mSchemeHelper;

    /**
     * Final, so the remote-configuration choice is fixed at build time. The other fields stay
     * public and can still be changed after build.
     */
    final public boolean useOrange;

    public String authCode;

    public int appIdIndex;

    public int cipherIndex;

    public String appId;

    public String cipherKey;

    public String license;

    public boolean loginBySelf;

    public boolean legacyCompatible;

    public List<String> loginUrls;

    public String uuid;

    public String cid;

    public boolean isTouchMode;

    public boolean cookieEnabled;

    public boolean dev;

    public boolean saveUserToSp;

    public Env env;

    public Bitmap logoBitmap;

    /**
     * Copies the builder's values once, so later builder calls don't affect this instance.
     * loginUrls always starts as an empty list. statistics is not set here and stays null. The
     * builder's logo resource is not copied; only the bitmap is.
     */
    private PassportConfig(Builder builder) {
        appIdIndex = -1;
        cipherIndex = -1;
        debug = builder.mDebug;
        shareAccount = builder.mShareAccount;
        toastSuccess = builder.mSuccessToast;
        useOrange = builder.mUseOrange;
        authCode = builder.mAuthCode;
        appIdIndex = builder.mAppIdIndex;
        cipherIndex = builder.mCipherIndex;
        appId = builder.mAppId;
        cipherKey = builder.mCipherKey;
        license = builder.mLicense;
        loginBySelf = builder.mLoginBySelf;
        legacyCompatible = builder.mLegacyCompatible;
        loginUrls = new ArrayList();
        uuid = builder.mUuid;
        cid = builder.mCid;
        isTouchMode = builder.mIsTouchMode;
        cookieEnabled = builder.mCookieEnabled;
        dev = builder.mDev;
        env = builder.mEnv;
        logoBitmap = builder.mLogoBitmap;
        saveUserToSp = builder.saveUserToSp;
        mSchemeHelper = builder.mSchemeHelper;
        mDialogHelper = builder.mDialogHelper;
    }

    /**
     * Defaults are ONLINE env, shared account on, success toast on and legacy mode on. Both
     * indices are -1, meaning unset, and uuid is a placeholder. Every other field is false or null
     * until set.
     */
    public static class Builder {

        public boolean mDebug;
        public boolean mShareAccount;
        public boolean mSuccessToast;
        public boolean mUseOrange;
        public String mAuthCode;
        public int mAppIdIndex;
        public int mCipherIndex;
        public String mAppId;
        public String mCipherKey;
        public String mLicense;
        public boolean mLoginBySelf;
        public boolean mLegacyCompatible;
        public String mUuid;
        public String mCid;
        public boolean mIsTouchMode;
        public boolean mCookieEnabled;
        public boolean mDev;
        public Env mEnv;
        public int mLogoResource;
        public Bitmap mLogoBitmap;
        public boolean saveUserToSp;
        public IScheme mSchemeHelper;
        public IDialog mDialogHelper;

        public Builder() {
            mEnv = Env.ONLINE;
            mDebug = false;
            mShareAccount = true;
            mSuccessToast = true;
            mLegacyCompatible = true;
            mAuthCode = null;
            mAppIdIndex = -1;
            mCipherIndex = -1;
            // Placeholder reported when setUuid is never called. Calling setUuid(null) replaces it
            // with null.
            mUuid = "unknow";
        }

        public PassportConfig build() {
            // At least one appId source is required: an index >= 0 or a non-empty appId. For
            // example, index -1 with appId "" throws, while index 0 with appId null builds. Cipher
            // index and key are not checked.
            if (mAppIdIndex < 0 && TextUtils.isEmpty(mAppId)) {
                throw new IllegalArgumentException("appIdIndex must >= 0!, or appId must not be empty");
            } else {
                return new PassportConfig(this);
            }
        }

        /**
         * @param appId AppId
         * @return builder
         */
        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        /**
         * Either appIdIndex or appId must be set before build.
         *
         * @param appIdIndex Index of appId array
         * @return builder
         */
        public Builder setAppIdIndex(int appIdIndex) {
            // Any negative value counts as unset, the same as the default -1.
            mAppIdIndex = appIdIndex;
            return this;
        }

        /**
         * @param authCode Auth code
         * @return builder
         */
        public Builder setAuthCode(String authCode) {
            mAuthCode = authCode;
            return this;
        }

        /**
         * @param cid cid
         * @return builder
         */
        public Builder setCid(String cid) {
            mCid = cid;
            return this;
        }

        /**
         * @param cipherIndex Index of cipher array
         * @return builder
         */
        public Builder setCipherIndex(int cipherIndex) {
            mCipherIndex = cipherIndex;
            return this;
        }

        /**
         * @param cipherKey CipherKey
         * @return builder
         */
        public Builder setCipherKey(String cipherKey) {
            mCipherKey = cipherKey;
            return this;
        }

        /**
         * @param cookieEnabled Disabled by default, indicate whether cookies are enabled.
         * @return builder
         */
        public Builder setCookieEnabled(boolean cookieEnabled) {
            mCookieEnabled = cookieEnabled;
            return this;
        }

        /**
         * Enable the debug module.
         *
         * @param debug Should be only true in dev & test environment
         * @return builder
         */
        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        /**
         * @param dev Enable the devMode. true for development, false for production
         * @return builder
         */
        public Builder setDev(boolean dev) {
            mDev = dev;
            return this;
        }

        /**
         * Support for dialog theme, can be null.
         *
         * @param dialog dialogHelper
         * @return builder
         */
        public Builder setDialog(IDialog dialog) {
            mDialogHelper = dialog;
            return this;
        }

        /**
         * @param env specify env
         * @return builder
         * @see Env
         */
        public Builder setEnv(Env env) {
            mEnv = env;
            return this;
        }

        /**
         * @param legacy Legacy compatible mode, true by default
         * @return builder
         */
        public Builder setLegacyCompatible(boolean legacy) {
            mLegacyCompatible = legacy;
            return this;
        }

        /**
         * @param license License
         * @return builder
         * @see TVLicense
         */
        public Builder setLicense(String license) {
            mLicense = license;
            return this;
        }

        /**
         * @param loginBySelf  loginBySelf
         * @return builder
         */
        public Builder setLoginBySelf(boolean loginBySelf) {
            mLoginBySelf = loginBySelf;
            return this;
        }

        /**
         * Set login sdk logo bitmap.
         *
         * @hide
         */
        public Builder setLogoBitmap(Bitmap logoBitmap) {
            mLogoBitmap = logoBitmap;
            return this;
        }

        /**
         * @param saveUserToSp Whether the user is also saved to SharedPreferences.
         *
         * @return builder
         */
        public Builder setSaveUserToSp(boolean saveUserToSp) {
            this.saveUserToSp = saveUserToSp;
            return this;
        }

        /**
         * For qr-code login mode, scheme can be changed.
         *
         * @param scheme Custom scheme model
         * @return builder
         */
        public Builder setScheme(IScheme scheme) {
            mSchemeHelper = scheme;
            return this;
        }

        /**
         * @param shareAccount Share account between client among the device.
         *
         * @return builder
         */
        public Builder setShareAccount(boolean shareAccount) {
            mShareAccount = shareAccount;
            return this;
        }

        /**
         * Show toast(success) if login/logout succeeded
         *
         * @param successToast Show toast
         * @return builder
         */
        public Builder setSuccessToast(boolean successToast) {
            mSuccessToast = successToast;
            return this;
        }

        /**
         * @param touchMode is in touch mode
         * @return builder
         */
        public Builder setTouchMode(boolean touchMode) {
            mIsTouchMode = touchMode;
            return this;
        }

        /**
         * Set true means you want get appId from orange remote configer.
         * False means you want get appId from local.
         *
         * @param useOrange Should sdk use appKey from remote orange, true means yes.
         * @return builder
         */
        public Builder setUseOrange(boolean useOrange) {
            // Stored in the final useOrange field and read back through isUseOrange().
            mUseOrange = useOrange;
            return this;
        }

        /**
         * Set UUID to statistics.
         *
         * @param uuid device's only identificaiton.
         * @return Builder
         */
        public Builder setUuid(String uuid) {
            mUuid = uuid;
            return this;
        }


    }
}
