package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Loading information (loading picture, tips) of a program.
 */
public class LoadingInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String picUrl;
    public String tips;
    public String logo;
}
