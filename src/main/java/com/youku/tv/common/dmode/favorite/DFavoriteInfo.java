/*
 * Plain record stored as JSON by Gson in DModeFavoriteManager. Its field names become the stored
 * keys, so renaming one leaves saved entries without that value.
 */
package com.youku.tv.common.dmode.favorite;

import java.io.Serializable;

/**
 * A favorite change reported in D-mode (device maker mode).
 */
public class DFavoriteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String videoId;
    public String videoName;
    public String videoImgUrl;
    /** "0" when the picture is horizontal, "1" otherwise. */
    public String ishorizontalvideo;
    /** 1: added to favorites, 0: removed. */
    public int actiontype;
    /** Time of the change, seconds. */
    public int lastupdate;
    /** Who reports the change. */
    public String thirdFrom;
}
