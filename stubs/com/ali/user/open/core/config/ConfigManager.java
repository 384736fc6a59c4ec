// Stand-in for the member (sign-in) SDK: its settings, kept as given.
package com.ali.user.open.core.config;

import com.ali.user.open.core.service.IDialogHelper;

public class ConfigManager {
    public static String POSTFIX_OF_SECURITY_JPG_USER_SET;
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static int onlineAppKeyIndex;
    private static int dailyAppKeyIndex;

    public String onlineDomain;
    public String preDomain;
    public String sessionOnlineDomain;
    public String sessionPreDomain;
    private boolean registerSidToMtopDefault = true;
    private WebViewOption webViewOption = WebViewOption.SYSTEM;
    private Class<? extends IDialogHelper> dialogHelper;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void setAppKeyIndex(int online, int daily) {
        onlineAppKeyIndex = online;
        dailyAppKeyIndex = daily;
    }

    public void setRegisterSidToMtopDefault(boolean register) {
        registerSidToMtopDefault = register;
    }

    public void setWebViewOption(WebViewOption option) {
        webViewOption = option;
    }

    public void setDialogHelper(Class<? extends IDialogHelper> helper) {
        dialogHelper = helper;
    }

    public Class<? extends IDialogHelper> getDialogHelper() {
        return dialogHelper;
    }
}
