// Stand-in for the member (sign-in) SDK: told how its start went.
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
