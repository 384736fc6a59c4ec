/*
 * Serializable data holder with no logic; the string fields default to null and INDEX and AL to 0,
 * so a missing number cannot be told from zero.
 */
package com.zalmefen.ad.pojo;

import java.io.Serializable;

/**
 * One ad of an ad answer: its slot type (POSITION), index, impression id, exposure url (IE),
 * length (AL), creative id (CA), resource urls (RS, BRS) and video id.
 */
public class AdValue implements Serializable {
    public String POSITION;
    public int INDEX;
    public String IMPID;
    public String IE;
    public int AL;
    public String CA;
    public String RS;
    public String BRS;
    public String VID;
}
