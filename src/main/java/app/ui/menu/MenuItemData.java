/*
 * Plain data for one play-menu item, its tracking values and a type from the constants below.
 */
package app.ui.menu;

import android.support.annotation.DrawableRes;

public class MenuItemData {
    public static final int ID_BUY = 0;
    public static final int ID_FAVORITE = 1;
    public static final int ID_SINGLE_LOOP = 2;
    public static final int ID_AUDIO_MODE = 3;
    public static final int ID_PICBOOK_AUTO_PAGE = 4;
    public static final int ID_PICBOOK_AUTO_READ = 5;
    public static final int ID_PICBOOK_GUIDE = 6;
    /**
     * The TYPE_ constants use only bits 8 to 15, which TYPE_MASK keeps; for example, 0x0203 &
     * TYPE_MASK is 0x0200, TYPE_RESOLUTION.
     */
    public static final int TYPE_MASK = 0xFF00;
    public static final int TYPE_RECOMMEND = 0x0000;
    public static final int TYPE_PLAYLIST = 0x0100;
    public static final int TYPE_RESOLUTION = 0x0200;
    public static final int TYPE_ASPECT_RATIO = 0x0300;
    public static final int TYPE_LANGUAGE = 0x0400;

    public String title;
    /**
     * A value of 0 or less means no icon; the holder then shows a check mark for selected items.
     */
    @DrawableRes
    public int iconRes;
    public boolean selected;
    public boolean vip;
    public String spm;
    public String utParam;
    public int type;
    /**
     * The component group and name that exposures and clicks of the item are reported under.
     */
    public String trackGroup;
    public String trackName;

}
