package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The answer to taking the offer that keeps a monthly renewal on; the page reads no field of its
 * own from it.
 */
public class VipCancelMonthBuyActivitySign implements Serializable {
}
