// Stand-in for the cloud device-UUID SDK: told when a UUID generation ends (error 0 is success; time in seconds).
package com.yunos.tvtaobao.uuid;

public interface IUUIDListener {
    void onCompleted(int error, float time);
}
