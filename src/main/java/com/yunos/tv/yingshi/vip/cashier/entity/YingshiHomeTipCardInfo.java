/*
 * Plain tip card holder: a title, a picture link and the uri it opens, all null until set.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * A card of the tip list (a programme with its picture), and the link it opens.
 */
public class YingshiHomeTipCardInfo implements Serializable {
    public String title;
    public String picUrl;
    public String uri;
}
