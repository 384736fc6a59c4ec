package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The identity of the user at the cashier, as the cashier identity request answers it.
 */
public class ProfileInfo implements Serializable {
}
