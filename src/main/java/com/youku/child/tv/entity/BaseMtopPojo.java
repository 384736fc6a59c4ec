package com.youku.child.tv.entity;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Envelope of the video, history and favourite APIs: a success flag, the data, and the code and
 * message of a failure.
 */
public class BaseMtopPojo<T> implements IEntity {

    public boolean success;
    public T data;
    public String code;
    public String msg;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public void setData(T data) {
        this.data = data;
    }

}
