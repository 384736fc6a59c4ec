/*
 * Read-only queries the player makes: three return strings, one of them keyed by a domain, and
 * isNeedDrmAbility is a switch.
 */
package com.yunos.tv.player.callback;

/**
 * Gives the player the licence-holder's domains and properties.
 */
public interface ITVComplianceCallback {
    String getComplianceDomain(String domain);

    String getDeviceMedia();

    String getProperty(String domainKey);

    boolean isNeedDrmAbility();
}
