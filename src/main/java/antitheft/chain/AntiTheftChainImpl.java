/*
 * Implements AntiTheftChain by passing every call unchanged to the inherited api object, so
 * results and any AntiTheftChainException come straight from it.
 */
package antitheft.chain;

import android.content.Context;

import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;

public class AntiTheftChainImpl extends AntiTheftChainBase {

    @Override
    public String getCkey(AntiTheftChainParam atp) throws AntiTheftChainException {
        return api.getCkey(atp);
    }

    @Override
    public void initSecurityGuard(Context ctx, AntiTheftChainClientType ctype) throws AntiTheftChainException {
        // The two-argument overload supplies a fixed alias, so it acts like the three-argument
        // form called with "mwua".
        api.initSecurityGuard(ctx, ctype, "mwua");
    }

    @Override
    public void initSecurityGuard(Context ctx, AntiTheftChainClientType ctype, String alias) throws AntiTheftChainException {
        api.initSecurityGuard(ctx, ctype, alias);
    }
}
