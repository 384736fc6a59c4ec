/*
 * Three read-only accessors, which UserVOBean implements by returning its own fields.
 */
package com.youku.vip.ottsdk.entity;

/**
 * A user a gift can go to, as the account list shows it.
 */
public interface UserInfoInterFace {

    String getNick();

    String getRelation();

    String getUserIcon();
}
