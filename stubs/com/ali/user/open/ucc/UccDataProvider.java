// Stand-in for the member SDK's account-linking (UCC) part: supplies the app's user token.
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String appKey, MemberCallback<String> callback);
}
