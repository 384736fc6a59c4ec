/*
 * A generic envelope whose payload type is given by T. Callers check isRequestSuccess before
 * relying on data.
 */
package com.youku.vip.ottsdk.mtop;

import java.io.Serializable;

/**
 * An mtop answer as fastjson reads it: the ret codes and the data of type T.
 */
public class VipMtopResult<T> implements Serializable {
    public String api;
    public String v;
    public String[] ret;
    public T data;

    /**
     * True when the first ret code says SUCCESS, as in "SUCCESS::调用成功"; no ret is a failure.
     */
    public boolean isRequestSuccess() {
        // Each check guards the next: a null array, an empty array, then a null first entry. Only
        // ret[0] is examined.
        return ret != null && ret.length > 0 && ret[0] != null && ret[0].contains("SUCCESS::");
    }
}
