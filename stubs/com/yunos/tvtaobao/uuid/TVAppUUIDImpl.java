// Stand-in for the cloud device-UUID SDK: where a device UUID comes from.
package com.yunos.tvtaobao.uuid;

public class TVAppUUIDImpl {
    public enum UUID_FORM_WHERE {
        NONE, SYSTEM, APP
    }
}
