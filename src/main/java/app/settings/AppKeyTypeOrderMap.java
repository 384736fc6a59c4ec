/*
 * Array indexed by AppKeyType ordinal that maps MAGIC to 1, DVB to 2, OTT to 3 and any other
 * constant to 0; each try lets a missing constant's NoSuchFieldError leave its slot 0.
 */
package app.settings;

import com.yunos.tv.bean.AppKeyType;

public class AppKeyTypeOrderMap {

    public static final int[] $SwitchMap$com$yunos$tv$bean$AppKeyType = new int[AppKeyType.values().length];

    static {
        try {
            $SwitchMap$com$yunos$tv$bean$AppKeyType[AppKeyType.MAGIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yunos$tv$bean$AppKeyType[AppKeyType.DVB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yunos$tv$bean$AppKeyType[AppKeyType.OTT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
