/*
 * Answers which app variant and runtime mode the program runs as. Most type checks compare the
 * host package name, cached in a static field on first use, with fixed package names. The other
 * checks read flags on the AliTvConfig singleton or AppEnvConfig. The scheme methods delegate to
 * AliTvConfig or DModeManager.
 */
package app.dmode;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.dmode.DMode;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.dmode.DModeManager;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class DModeProvider implements DMode {

    /**
     * Filled lazily by getCurrentPackageName, where null means not yet read. Being static, it is
     * shared by every instance.
     */
    public static String currentPackageName;

    @Override
    public boolean hasChildMode() {
        return AppEnvConfig.isLiteBuild;
    }

    @Override
    public String getAppScheme() {
        return AliTvConfig.getInstance().getAppScheme();
    }

    @Override
    public String getAppScheme(int appNum) {
        // Codes other than 1 and 4 fall through the switch and return this empty string. Code 1
        // gives the AliTvConfig new-activity scheme and code 4 a fixed scheme prefix.
        String topScheme = "";
        switch (appNum) {
            case 1: {
                topScheme = AliTvConfig.getInstance().getNewactivityScheme();
                break;
            }
            case 4: {
                topScheme = "account_sdk://";
            }
        }
        return topScheme;
    }

    @Override
    public String getDModeParam() {
        return AliTvConfig.getInstance().mDmodeParam;
    }

    @Override
    public String getNewactivityUrl(String schemUrl) {
        return DModeManager.getNewactivityUrl(schemUrl);
    }

    @Override
    public boolean isBlurayType() {
        return "com.youku.bluray.tv".equals(getCurrentPackageName());
    }

    @Override
    public boolean isCIBNChildType() {
        return AliTvConfig.getInstance().isKidsCibn();
    }

    @Override
    public boolean isCIBNType() {
        return "com.cibn.tv".equals(getCurrentPackageName());
    }

    @Override
    public boolean isChildHallType() {
        return AliTvConfig.getInstance().isKidsHall();
    }

    @Override
    public boolean isDModeType() {
        return AliTvConfig.getInstance().isDModeType();
    }

    @Override
    public boolean isHQCIBNType() {
        return "cn.braletor.ott".equals(getCurrentPackageName());
    }

    @Override
    public boolean isHomeType() {
        // True for either the package isTaitanType matches or the one isOriginalHomeType matches,
        // not just one of them.
        return isHomeOrTaitanPackage();
    }

    @Override
    public boolean isIOTType() {
        return "com.youku.iot".equals(getCurrentPackageName());
    }

    @Override
    public boolean isLiteMode() {
        return AppEnvConfig.isLiteMode;
    }

    @Override
    public boolean isMarketAppType() {
        return AliTvConfig.getInstance().isMarketAppType();
    }

    @Override
    public boolean isOriginalHomeType() {
        return "com.yunos.tv.homeshell".equals(getCurrentPackageName());
    }

    @Override
    public boolean isTaitanType() {
        return "com.youku.taitan.tv".equals(getCurrentPackageName());
    }

    @Override
    public boolean isWASUType() {
        return "com.wasukumiao.tv".equals(getCurrentPackageName());
    }

    @Override
    public String replaceScheme(String schemUrl) {
        return DModeManager.replaceScheme(schemUrl);
    }

    /**
     * Reads the package name from the application context on the first call and returns the cached
     * value afterwards. OneService.getAppCxt() must return a context before the first type check
     * runs.
     */
    public static String getCurrentPackageName() {
        if (currentPackageName == null) {
            currentPackageName = OneService.getAppCxt().getPackageName();
        }
        return currentPackageName;
    }

    public static boolean isHomeOrTaitanPackage() {
        String currentPackageName = getCurrentPackageName();
        if ("com.youku.taitan.tv".equals(currentPackageName) || "com.yunos.tv.homeshell".equals(currentPackageName)) {
            return true;
        }
        return false;
    }
}
