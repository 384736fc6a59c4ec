/*
 * Serializable holder of one program's ids, type, CDN address and m3u8; playLists is a raw list
 * with no element type.
 */
package com.yunos.tv.drarazo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The CDN address and the m3u8 of one program, given ahead so that playing it starts fast.
 */
public class ECdnData implements Serializable {
    public String id;
    public String type;
    public String extraId;
    public String cdn;
    public EM3u8 m3u8;
    public String originalBizType;
    public ArrayList playLists;
}
