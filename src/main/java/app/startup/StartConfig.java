/*
 * Holds two process-wide static values, a same-thread helper and start parameters, with no logic.
 */
package app.startup;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.youku.ott.ottarchsuite.sharelibs.OttArchSuitePublic;

public class StartConfig {
    public static ThreadUtil.SameThreadUtil sameThreadUtil;
    public static OttArchSuitePublic.OttArchSuiteStartParams startParams;
}
