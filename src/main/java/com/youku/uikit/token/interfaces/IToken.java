/*
 * Token config source: init prepares it, and getTokenConfig returns the EToken stored under a key.
 */
package com.youku.uikit.token.interfaces;

import com.youku.uikit.token.entity.EToken;

/**
 * The design tokens (colours, sizes of the theme) that come with the config: init follows their
 * updates, getTokenConfig gives the stored tokens of a key.
 */
public interface IToken {

    void init();

    EToken getTokenConfig(String tokenKey);
}
