// Stand-in for the old security SDK: the device risk token ("wua") for a request.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String timestamp, String appKey);
}
