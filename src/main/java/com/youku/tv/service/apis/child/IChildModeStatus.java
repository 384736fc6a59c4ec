/*
 * fillCustomProperty writes into the JSONObject the caller passes rather than returning a new one.
 */
package com.youku.tv.service.apis.child;

import org.json.JSONObject;

/**
 * Whether the child mode lock is on, for this and other processes.
 */
public interface IChildModeStatus {

    void fillCustomProperty(JSONObject osut);

    boolean hasChildLock();

    boolean hasChildLockCrossProcess();
}
