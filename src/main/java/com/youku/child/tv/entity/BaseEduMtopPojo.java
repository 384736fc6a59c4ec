package com.youku.child.tv.entity;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Envelope of the children's dispatcher APIs, read from the gateway's answer body
 * ({"api", "v", "ret": ["CODE::message"], "data": result}): it succeeded when the ret code is
 * SUCCESS; the result is the data object and the error message is the ret message.
 */
public class BaseEduMtopPojo<T> implements IEntity {

    public String[] ret;
    public T data;

    public boolean isSuccess() {
        return ret != null && ret.length > 0 && ret[0] != null && ret[0].startsWith("SUCCESS");
    }

    public T getResult() {
        return data;
    }

    public String getErrMsg() {
        if (ret == null || ret.length == 0 || ret[0] == null) {
            return null;
        }
        int split = ret[0].indexOf("::");
        return split < 0 ? ret[0] : ret[0].substring(split + 2);
    }

    public void setResult(T result) {
        this.data = result;
    }

}
