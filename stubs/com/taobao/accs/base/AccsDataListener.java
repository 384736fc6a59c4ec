// Stand-in for the ACCS push SDK: a listener that the app registers for a service id (ACCSManager.registerDataListener);
// the pushes of that service id come to it.
package com.taobao.accs.base;

public interface AccsDataListener {
    void onData(String serviceId, String userId, String dataId, byte[] data);
}
