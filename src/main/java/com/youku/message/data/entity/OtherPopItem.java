/*
 * A plain serializable record with three public fields and no logic; whatever stores it fills and
 * reads the fields directly.
 */
package com.youku.message.data.entity;

import java.io.Serializable;

/**
 * How often a popup of another module was shown: its id, the count and the time it was first
 * counted (ms). Stored as JSON under the popup's key.
 */
public class OtherPopItem implements Serializable {
    public String id;
    public int count;
    public long date;
}
