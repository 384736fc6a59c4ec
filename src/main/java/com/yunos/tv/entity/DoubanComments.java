/*
 * Holds a program's Douban score as text and its rating count.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Douban rating (score and rating count) attached to a program.
 */
public class DoubanComments implements Serializable {
    private static final long serialVersionUID = 1L;

    public String score;
    public int count;
}
