/*
 * Source-only string names for cashier pages; CashierActivity reads such a name from the
 * cashierName or sceneType query parameter and maps it to a type code.
 */
package com.youku.business.cashier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Notes：收银台名字常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CashierName {
    String NAME_NORMAL = "generalCashier"; // 普通收银台
    String NAME_FLOATING = "floatCashier"; // 浮层类收银台
    String NAME_FLOATING_HALF = "popUpCashier"; // 半屏浮层收银台
    String NAME_FLOATING_SINGLE_PAY = "singletonCashier"; // 浮层单片收银台
    String NAME_COUPON = "couponCashier"; // 优惠券收银台
    String NAME_NOTICE = "noticeCashier"; // 提示类收银台
    String NAME_NEW_CATEGORY = "componentCashier"; // 新品类收银台
}
