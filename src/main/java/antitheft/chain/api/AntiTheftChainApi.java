/*
 * Declares the two operations that AntiTheftChainImpl forwards to: producing a ckey string from an
 * AntiTheftChainParam, and setting up SecurityGuard from a context, a client type and a string.
 * Both can throw AntiTheftChainException.
 */
package antitheft.chain.api;

import android.content.Context;

import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;

public interface AntiTheftChainApi {

    /**
     * 盗链获取ckey方法
     * @return 生成ckey
     * @throws AntiTheftChainException
     */
    public String getCkey(AntiTheftChainParam atp) throws AntiTheftChainException;

    /**
     *  初始化SecurityGuard
     */
    public void initSecurityGuard(Context ctx, AntiTheftChainClientType ctype, String appSecurity) throws AntiTheftChainException;
}
