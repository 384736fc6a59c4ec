/*
 * Runnable that calls updateCompliance on its stored manager, letting a compliance update be
 * posted and run later.
 */
package app.compliance;

import com.yunos.tv.compliance.TVComplianceManager;

public class ComplianceUpdateRunnable implements Runnable {

    public final TVComplianceManager manager;

    public ComplianceUpdateRunnable(TVComplianceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateCompliance();
    }

}
