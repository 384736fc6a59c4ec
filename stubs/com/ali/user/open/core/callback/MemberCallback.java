// Stand-in for the member (sign-in) SDK: an answer of type T, or a failure.
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
