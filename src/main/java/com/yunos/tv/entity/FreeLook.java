/*
 * Holds the tips text and type number for a paid program's free trial.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Free-trial (试看) state of a paid program inside Charge.
 */
public class FreeLook implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tips;
    public int type;
}
