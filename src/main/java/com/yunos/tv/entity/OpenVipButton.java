/*
 * Holds the title, subtitle, target uri and icon of the open-VIP button in Charge.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Open-VIP button data inside Charge.
 */
public class OpenVipButton implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public String uri;
    public String icon;
}
