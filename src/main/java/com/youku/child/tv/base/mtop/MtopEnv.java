/*
 * Lists the server environments that requests can target, from default through online.
 */
package com.youku.child.tv.base.mtop;

public enum MtopEnv {
    /**
     * 默认环境
     */
    DEFAULT,
    /**
     * 日常环境
     */
    DAILY,
    /**
     * 预发环境
     */
    PREPARE,
    /**
     * 线上环境
     */
    ONLINE
}
