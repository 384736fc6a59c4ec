/*
 * Declares a contract of boolean type checks and string accessors for an app scheme, a mode
 * parameter and URL rewriting; as an interface it holds no state and fixes no call order, so all
 * behaviour comes from the implementing class.
 */
package com.youku.android.mws.provider.dmode;

public interface DMode {
    /**
     * Integer page-type codes matching the pageType parameter of the deprecated getAppScheme(int).
     */
    public static final int PAGE_NEW_ACTIVITY = 1;
    public static final int PAGE_DETAIL = 2;
    public static final int PAGE_HOME = 3;
    public static final int PAGE_ACCOUNT_SDK = 4;

    @Deprecated
    boolean isOriginalHomeType();

    boolean isHomeType();

    boolean isHQCIBNType();

    boolean isCIBNType();

    boolean isCIBNChildType();

    boolean isIOTType();

    boolean hasChildMode();

    boolean isWASUType();

    @Deprecated
    boolean isDModeType();

    boolean isMarketAppType();

    boolean isTaitanType();

    boolean isChildHallType();

    boolean isBlurayType();

    @Deprecated
    boolean isLiteMode();

    @Deprecated
    String getAppScheme(int pageType);

    String getAppScheme();

    @Deprecated
    String replaceScheme(String url);

    String getDModeParam();

    @Deprecated
    String getNewactivityUrl(String currentUrl);

}
