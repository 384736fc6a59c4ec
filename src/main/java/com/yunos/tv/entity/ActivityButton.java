/*
 * Plain serializable holder for a detail page button: its title, normal, background and focus
 * pictures, target uri and scm.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Interactive (activity) button shown on a program's detail page, as sent by the server.
 */
public class ActivityButton implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String picUrl;
    public String uri;
    public String bgPic;
    public String focusPic;
    public String scm;
}
