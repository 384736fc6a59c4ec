/*
 * Serializable data holder with no logic; both fields are null until filled.
 */
package com.zalmefen.ad.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An ad answer: its request id and the ads in it.
 */
public class AdInfo implements Serializable {
    public String REQID;
    public List<AdValue> VAL;
}
