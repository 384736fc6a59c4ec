/*
 * Two kinds of store entry, an ordinary app and a game.
 */
package com.yunos.tv.dao.sql.appstore;

/**
 * The kind of an app in the app store: an ordinary app or a game.
 */
public enum AppTypeEnum {
    APP, GAME
}
