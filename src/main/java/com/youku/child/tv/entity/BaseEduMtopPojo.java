package com.youku.child.tv.entity;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Envelope of the children's dispatcher APIs: a success flag, the result, and the error code and
 * message of a failure.
 */
public class BaseEduMtopPojo<T> implements IEntity {

    public boolean success;
    public T result;
    public String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
