/*
 * Serializable data for a renewal button: title, subtitle, target uri and icon, all strings that
 * may be null.
 */
package com.yunos.tv.bean;

import java.io.Serializable;

/**
 * RenewalButton data inside Charge.
 */
public class RenewalButton implements Serializable {
    /**
     * A fixed id keeps serialized buttons readable across builds while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public String uri;
    public String icon;
}
