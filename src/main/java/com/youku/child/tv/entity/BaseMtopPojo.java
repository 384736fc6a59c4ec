package com.youku.child.tv.entity;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Envelope of the video, history and favourite APIs, read from the gateway's answer body
 * ({"api", "v", "ret": ["CODE::message"], "data": data}): it succeeded when the ret code is
 * SUCCESS; the code of a failure is the ret code.
 */
public class BaseMtopPojo<T> implements IEntity {

    public String[] ret;
    public T data;

    public boolean isSuccess() {
        return ret != null && ret.length > 0 && ret[0] != null && ret[0].startsWith("SUCCESS");
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        if (ret == null || ret.length == 0 || ret[0] == null) {
            return null;
        }
        int split = ret[0].indexOf("::");
        return split < 0 ? ret[0] : ret[0].substring(0, split);
    }

    public void setData(T data) {
        this.data = data;
    }

}
