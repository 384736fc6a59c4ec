/*
 * Gives each instance its own AntiTheftChainApiImpl in a public api field, for subclasses to hand
 * AntiTheftChain calls to.
 */
package antitheft.chain;

import antitheft.chain.api.AntiTheftChainApi;
import antitheft.chain.api.AntiTheftChainApiImpl;

import com.youku.antitheftchain.interfaces.AntiTheftChain;

public abstract class AntiTheftChainBase implements AntiTheftChain {
    public AntiTheftChainApi api = new AntiTheftChainApiImpl();
}
