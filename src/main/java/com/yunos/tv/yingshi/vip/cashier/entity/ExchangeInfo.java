/*
 * Carries the server's reply to an exchange code as three strings, read back only through getters;
 * any field the reply lacks stays null.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The answer to an exchange code: the server's code and messages.
 */
public class ExchangeInfo implements Serializable {
    public String retCode;
    public String retMsg;
    public String retSubMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetSubMsg() {
        return retSubMsg;
    }
}
