package com.youku.antitheftchain.interfaces;

import android.content.Context;

import com.youku.antitheftchain.exception.AntiTheftChainException;

/**
 * Stand-in for the anti-theft-chain SDK's entry: makes the key ("ckey") that play-url requests
 * carry, after the security guard was set up.
 */
public interface AntiTheftChain {

    String getCkey(AntiTheftChainParam param) throws AntiTheftChainException;

    void initSecurityGuard(Context context, AntiTheftChainClientType type) throws AntiTheftChainException;

    void initSecurityGuard(Context context, AntiTheftChainClientType type, String alias) throws AntiTheftChainException;
}
