/*
 * Holds a single purchased flag for a subject; it is false until set.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * Whether a subject is bought, as the purchase query answers it.
 */
public class Purchase implements Serializable {
    public boolean isPurchased;
}
