/*
 * Holds the one result flag of taking back a gift membership; status is false unless the answer
 * sets it true.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The answer to taking back a gift membership.
 */
public class LittleDeleteResult implements Serializable {
    public boolean status;

    public boolean isStatus() {
        return status;
    }
}
