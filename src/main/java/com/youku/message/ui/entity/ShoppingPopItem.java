/*
 * appearTime and showsTime stay text, so a reader must parse them to use them as numbers; position
 * is already an int.
 */
package com.youku.message.ui.entity;

import java.io.Serializable;

/**
 * One shopping card shown over a video: when it appears and for how long (seconds, as text), its
 * picture, item id, position and the page it opens.
 */
public class ShoppingPopItem implements Serializable {
    public String itemId;
    public String materialPic;
    public String jumpUrl;
    public String appearTime;
    public String showsTime;
    public int position;
}
