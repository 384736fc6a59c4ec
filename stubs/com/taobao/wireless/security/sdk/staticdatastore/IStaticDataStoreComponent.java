// Stand-in for the old security SDK: the app keys kept in its secure image, by index.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index);
}
