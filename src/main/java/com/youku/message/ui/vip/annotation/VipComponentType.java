/*
 * Runtime-retained annotation holding two int component-type constants: normal 0, message 1.
 */
package com.youku.message.ui.vip.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VipComponentType {
    int VIP_NORMAL = 0;
    int VIP_MESSAGE = 1;
}
