package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The link of the activation card page.
 */
public class VipActivationCardUrlInfo implements Serializable {
}
