// Stand-in for the ACCS push SDK: the app's receiver on a channel (its services and the channel's callbacks).
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    Map<String, String> getAllServices();

    String getService(String serviceId);

    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onData(String serviceId, String dataId, byte[] data);

    void onSendData(String dataId, int errorCode);

    void onUnbindApp(int errorCode);

    void onUnbindUser(int errorCode);
}
