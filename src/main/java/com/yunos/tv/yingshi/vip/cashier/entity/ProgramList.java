/*
 * Holds one page of program entries for a package; programs is null until set.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the programs of a package.
 */
public class ProgramList implements Serializable {
    public List<FavourBoughtInfo> programs;
}
