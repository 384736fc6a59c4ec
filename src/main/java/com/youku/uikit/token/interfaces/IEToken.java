package com.youku.uikit.token.interfaces;

/**
 * Marker type for token config entities returned by IToken.getTokenConfig.
 */
public interface IEToken {
}
