/*
 * Serializable data holder with no logic; all four strings are null until set.
 */
package com.zalmefen.ad.pojo;

import java.io.Serializable;

/**
 * The "become VIP" button of an ad: its label, the page it opens, its tag and scm id.
 */
public class VipTips implements Serializable {
    public String label;
    public String link;
    public String tag;
    public String scm;
}
