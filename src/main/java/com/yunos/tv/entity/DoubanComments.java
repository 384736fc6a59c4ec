package com.yunos.tv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Douban rating and comments attached to a program.
 */
public class DoubanComments implements Serializable {
    private static final long serialVersionUID = 1L;

    public String score;
    public int count;
}
