/*
 * Runnable that, when run, passes its stored compliance manager to the static refreshCompliance
 * routine, so a refresh can be posted for later.
 */
package app.compliance;

import com.yunos.tv.compliance.TVComplianceManager;

public class ComplianceRefreshRunnable implements Runnable {

    public final TVComplianceManager manager;

    public ComplianceRefreshRunnable(TVComplianceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TVComplianceManager.refreshCompliance(manager);
    }

}
