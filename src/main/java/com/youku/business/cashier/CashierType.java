/*
 * Source-only integer codes for cashier types; the values are not in declaration order, and 6 is
 * the code CashierActivity forwards to the container page.
 */
package com.youku.business.cashier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Notes：收银台的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CashierType {
    int TYPE_NORMAL=0; // 普通收银台
    int TYPE_FLOATING=1; // 浮层类收银台
    int TYPE_FLOATING_HALF=5; // 半屏浮层收银台
    int TYPE_FLOATING_SINGLE_PAY=2; // 浮层单片收银台
    int TYPE_COUPON=3; // 优惠券收银台
    int TYPE_NOTICE=4; // 提示类收银台
    int TYPE_NEW_CATEGORY=6; // 新品类收银台
}
