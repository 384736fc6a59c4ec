/*
 * Plain holder for an exchange result; success is false and prompt null until set.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The answer to an exchange: whether it succeeded and the text to show.
 */
public class GetUnion implements Serializable {
    public boolean success;
    public String prompt;
}
