/*
 * Holds plain fields filled from the server's UI config. Strings are null and the title size is 0
 * when the config leaves them out.
 */
package com.youku.passport.misc;

/**
 * The login pages' look as the server's UI config ("ottUIConfig") gives it.
 */
public class UIConfigData {

    /**
     * The history account page: background picture or colour, and the title.
     */
    public static class AccountUiConfig {
        public String mainBgUrl;
        public String mainBgColor;
        public String accountTitleText;
        public String accountTitleColor;
        public int accountTitleSize;
    }
}
