/*
 * Implements MtopInfoProvider for an ExperimentManager and reads the utdid through NetUtils, using
 * that manager's context field.
 */
package app.experiment;

import app.util2.NetUtils;

import mtopsdk.mtop.intf.Mtop;

public class MtopInfoProviderImpl implements MtopInfoProvider {
    /**
     * Holds the ExperimentManager rather than a Context; getUtdid reads its context field at each
     * call.
     */
    public final ExperimentManager context;

    public MtopInfoProviderImpl(ExperimentManager context) {
        this.context = context;
    }

    @Override
    public String getUtdid() {
        return NetUtils.getUtdid(context.context);
    }

    @Override
    public Mtop getMtop() {
        return null;
    }

    @Override
    public String getSystemInfo() {
        return "";
    }
}
