/*
 * Holds one advert window with its title, picture, target and item id; start and end are
 * millisecond positions kept as text.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * One advert window (tvtaobao) inside a program; the bounds are millisecond positions sent as text.
 */
public class ProgramAdvertItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String startMillisecond;
    public String endMillisecond;
    public String picUrl;
    public String uri;
    public String itemId;
}
