/*
 * Plain holder for one program entry: its id, name, scm tracking value and picture link.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * A program of a bought package.
 */
public class FavourBoughtInfo implements Serializable {
    public String id;
    public String name;
    public String scm;
    public String picUrl;
}
