/*
 * Holds a context and the token config that AccountManager has at construction; the config is read
 * once, so a later change there is not seen by this client.
 */
package app.ott.account.passport.token;

import android.content.Context;

import app.passport.AccountManager;

/**
 * Client of the account tokens, made when the account manager starts with a token config; it
 * requests through that config.
 */
public class HavanaTokenClient {
    public final Context context;
    public final TokenConfig config;

    public HavanaTokenClient(Context context) {
        this.context = context;
        this.config = AccountManager.getInstance().getTokenConfig();
    }
}
