package com.yunos.tv.entity.extra;

import java.io.Serializable;

/**
 * A program recommended with another one.
 */
public class RecommendInfo implements Serializable {
    public String id;
}
