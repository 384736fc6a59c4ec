/*
 * A LoginAdapter fixed to the "authCodeLogin" type, which also keeps the auth code parameters of
 * its request.
 */
package com.youku.passport.adapter;

import com.youku.passport.callback.ICallback;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.result.LoginResult;

/**
 * The answer to a login by auth code; a login answer (LoginAdapter) of type "authCodeLogin".
 */
public class AuthLoginAdapter extends LoginAdapter {
    /**
     * Stored as given and never read in this class.
     */
    public final AuthCodeParam mParam;

    public AuthLoginAdapter(ICallback<LoginResult> callback, AuthCodeParam param) {
        super(callback, "authCodeLogin");
        mParam = param;
    }
}
