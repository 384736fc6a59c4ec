/*
 * Plain data for one font: where to fetch it, how to check it, where it is stored, and its loaded
 * typeface.
 */
package app.font2;

import android.graphics.Typeface;

public class FontModel2 {
    public String url;
    public String storeDir;
    public String fileName;
    public long size;
    public String md5;
    public Typeface typeface;
}
