/*
 * Rescales the app's display metrics so that layouts sized for a 1280-pixel-wide screen fill the
 * real screen width. The density comes from the width alone, the same value is written into
 * DisplayMetrics and Configuration, and the result is applied to the Context's Resources. A null
 * context does nothing.
 */
package app.feature.dmode;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public final class DensityUtil {
    public static void updateDensity(Context context)
    {
    	if(context != null){
	    	Resources res = context.getResources();
	        DisplayMetrics dm = res.getDisplayMetrics();
	        Configuration conf = res.getConfiguration();
	        Log.i("UpdateDensity", "before updateDensity DisplayMetrics: " + dm + " and Configuration: " + conf);
	        int wm = dm.widthPixels;
	        //A80 density calc with 1024
	        if("A80".equals(android.os.Build.MODEL) && "IME".equals(android.os.Build.BRAND))
	        	wm = 1024;
	        // Worked numbers: a width of 1920 gives density 1.5 and dpi 240, 1280 gives 1.0 and
	        // 160, and the forced 1024 gives 0.8 and 128. The int cast truncates any fraction of
	        // the dpi.
	        float mDensity = wm / 1280.0f;
	        int dpi = (int)(160 * mDensity);
	        dm.density = mDensity;
	        dm.scaledDensity = mDensity;
	        dm.densityDpi = dpi;
	        dm.widthPixels = wm;
	        // Configuration.densityDpi only exists from API 17, so older releases get just the
	        // DisplayMetrics change.
	        if (android.os.Build.VERSION.SDK_INT >= 17) {
	        	conf.densityDpi = dpi;
	        }
	        // Font scale is pinned to 1.0, so the user's system font size setting no longer
	        // enlarges text.
	        conf.fontScale = 1.0f;
	        
	        res.updateConfiguration(conf, dm);
	        Log.i("UpdateDensity", "after updateDensity DisplayMetrics: " + dm + " and Configuration: " + conf);
    	}
    }
}
