package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The answer of the global push asked for when the user leaves the cashier (the stay offer);
 * the page reads no field of its own from it.
 */
public class CashierStayEntity implements Serializable {
}
