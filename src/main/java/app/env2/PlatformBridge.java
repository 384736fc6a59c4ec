/*
 * Static entry points that forward the compliance set-up steps to ComplianceSetup and ask
 * TVCompliance for a replacement domain.
 */
package app.env2;

import android.content.Context;
import android.text.TextUtils;

import com.yunos.alitvcompliance.TVCompliance;
import com.yunos.alitvcompliance.types.RetCode;

import app.device.performance.ComplianceSetup;
import app.tv.compliance.result.ComplianceDomainResult;

/**
 * What the boot tasks ask of the compliance platform: its set-up, its domain data and the domain
 * that stands for a given one under the current license.
 */
public class PlatformBridge {

    /**
     * Turns compliance control on and loads the ability data kept from the last run.
     */
    public static void initPlatform(Context context) {
        ComplianceSetup.initCompliance(context);
    }

    /**
     * Loads the default domains of each license from the app's files.
     */
    public static void refreshPlatform(Context context) {
        ComplianceSetup.loadDefaultDomain(context);
    }

    /**
     * Starts the compliance manager, which fetches the current compliance data.
     */
    public static void registerSdk() {
        ComplianceSetup.checkCompliance();
    }

    /**
     * The domain to use in place of the given one; the given one when compliance has no usable
     * answer.
     */
    public static String getComplianceDomain(String domain) {
        // Success and Default both count as an answer, but only with a non-empty domain. Any other
        // code, a null result or a thrown error falls back to the given domain, so the caller
        // always gets a value back, the input at worst.
        try {
            ComplianceDomainResult result = TVCompliance.getComplianceDomain(domain);
            if (result != null && (result.getCode() == RetCode.Success || result.getCode() == RetCode.Default)
                    && !TextUtils.isEmpty(result.getDomain())) {
                return result.getDomain();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return domain;
    }
}
