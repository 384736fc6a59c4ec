/*
 * Thin static wrappers around the TV compliance library: initialization followed by loading the
 * last ability from local storage, loading the local default domain, and a compliance manager
 * call.
 */
package app.device.performance;

import android.content.Context;

import com.yunos.alitvcompliance.TVCompliance;
import com.yunos.tv.compliance.TVComplianceManager;

public class ComplianceSetup {
    public static void initCompliance(Context context) {
        TVCompliance.init(context, true);
        TVCompliance.getLastAbilityFromLocal(context);
    }

    public static void loadDefaultDomain(Context ctx) {
        TVCompliance.getDefaultDomainFromLocal(ctx);
    }

    public static void checkCompliance() {
        TVComplianceManager.d().e();
    }

}
