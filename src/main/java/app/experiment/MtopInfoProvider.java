/*
 * Contract for supplying a device utdid, a system-info string and an Mtop instance.
 */
package app.experiment;

import mtopsdk.mtop.intf.Mtop;

public interface MtopInfoProvider {
    String getUtdid();

    String getSystemInfo();

    Mtop getMtop();
}
