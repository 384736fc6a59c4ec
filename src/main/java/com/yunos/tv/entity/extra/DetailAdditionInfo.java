/*
 * Holds one detail page info block: title, text, picture, uri and an int type, serializable with
 * the page.
 */
package com.yunos.tv.entity.extra;

import java.io.Serializable;

/**
 * Additional info block shown on a program's detail page.
 */
public class DetailAdditionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String picUrl;
    public String uri;
    public int type;
}
