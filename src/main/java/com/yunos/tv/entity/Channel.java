/*
 * Holds one live channel row from the local table: its id, name, number, picture and save time.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A live (lunbo) channel as stored in the local channel table.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String serialNumber;
    public String picUrl;
    public long date;
}
