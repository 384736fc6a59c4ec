// Stand-in for the member SDK's account-linking (UCC) part: the outcome of a sign-in or link.
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String site, Map extras);

    void onFail(String site, int code, String msg);
}
