package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * A page of the programs of a package.
 */
public class ProgramList implements Serializable {
}
