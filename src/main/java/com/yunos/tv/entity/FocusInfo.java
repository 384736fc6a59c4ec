/*
 * Holds a program's focus entry: title, subtitle, picture, target uri and video id.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * The "focus" (我看我听) information of a program.
 */
public class FocusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public String picUrl;
    public String uri;
    public String videoId;
}
