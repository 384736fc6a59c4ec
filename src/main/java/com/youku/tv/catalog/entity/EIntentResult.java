/*
 * Serializable wrapper whose only field, extra, holds the parsed catalog parameters.
 */
package com.youku.tv.catalog.entity;

import java.io.Serializable;

/**
 * 意图框架接口(getintent)返回的结果，extra中是分类页的参数。
 */
public class EIntentResult implements Serializable {

    public static final long serialVersionUID = 1L;
    public EIntentParams extra;
}
