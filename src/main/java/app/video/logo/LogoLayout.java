/*
 * Builds a small strip holding two image views, a brand logo and a license logo, and pins it to
 * the top right of an activity's content view. Callers choose one or both logos with a bit mask of
 * the two flag constants to show, hide or set an image. The views are looked up once from the
 * constructor; if inflation fails they stay null and every later call does nothing.
 */
package app.video.logo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;

public class LogoLayout {
    /**
     * The two flags are separate bits, so a mask of 3 selects both logos.
     */
    public static final int FLAG_LICENSE_LOGO = 1;
    public static final int FLAG_BRAND_LOGO = 2;
    public Activity activity = null;
    public int flags = 0;

    public LinearLayout logoLayout = null;
    public ImageView licenseLogo = null;
    public ImageView brandLogo = null;

    public LogoLayout(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity can not be null.");
        }

        this.activity = activity;
        this.flags = 0;
        createLogo();
    }

    /**
     * Example: a mask of 3 hides both logos, 2 only the brand logo, and 0 or a mask with neither
     * bit changes nothing; a missing view is skipped.
     */
    public void hideLogos(int flags) {
        if (hasFlag(flags, FLAG_BRAND_LOGO)) {
            if (brandLogo != null) {
                brandLogo.setVisibility(View.GONE);
            }
        }
        if (hasFlag(flags, FLAG_LICENSE_LOGO)) {
            if (licenseLogo != null) {
                licenseLogo.setVisibility(View.GONE);
            }
        }
    }

    public void showLogos(int flags) {
        if (hasFlag(flags, FLAG_BRAND_LOGO)) {
            if (brandLogo != null) {
                brandLogo.setVisibility(View.VISIBLE);
            }
        }
        if (hasFlag(flags, FLAG_LICENSE_LOGO)) {
            if (licenseLogo != null) {
                licenseLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Brand takes precedence: when the mask has the brand bit and the brand view exists, the
     * method returns after setting it, so a mask of 3 sets only the brand logo. The license logo
     * gets the drawable only when brand is not selected or its view is missing.
     */
    public void setLogoDrawable(Drawable drawable, int flags) {
        if (hasFlag(flags, FLAG_BRAND_LOGO)) {
            if (brandLogo != null) {
                brandLogo.setImageDrawable(drawable);
                return;
            }
        }

        if (hasFlag(flags, FLAG_LICENSE_LOGO)) {
            if (licenseLogo != null) {
                licenseLogo.setImageDrawable(drawable);
            }
        }
    }

    public final void createLogo() {
        try {
            if (logoLayout == null) {
                // Inflated without a parent so the layout params below decide its size and
                // position when it is attached.
                logoLayout = (LinearLayout) LayoutInflater.inflate(activity.getLayoutInflater(), LayoutIds.logos, null);
                logoLayout.setFocusable(false);
                logoLayout.setFocusableInTouchMode(false);
                ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                // Attached only when the content view is a FrameLayout; otherwise the strip is
                // inflated but never added, though the image views are still looked up below.
                if (contentView instanceof FrameLayout) {
                    // Fixed-size strip anchored to the top right corner of the content view
                    int logoLayoutWidth = ResourceKit.dpToPixel(activity, 380F);
                    int logoLayoutHeight = ResourceKit.dpToPixel(activity, 24F);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(logoLayoutWidth, logoLayoutHeight);
                    // Margins are given in dp and converted to pixels for this activity, like the
                    // size above.
                    params.topMargin = ResourceKit.dpToPixel(activity, 25.33F);
                    params.rightMargin = ResourceKit.dpToPixel(activity, 50F);
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    contentView.addView(logoLayout, params);
                }
            }
        } catch (Exception e) {
            // Any failure while inflating or attaching is logged and swallowed, so the constructor
            // still completes.
            Log.w(LogoLayout.class.getSimpleName(), "createLogo", e);
        }

        if (logoLayout != null) {
            // Raised above its siblings so content added earlier does not cover the logos.
            logoLayout.bringToFront();
            brandLogo = (ImageView) logoLayout.findViewById(ViewIds.logo);
            licenseLogo = (ImageView) logoLayout.findViewById(ViewIds.license_logo);
        }
    }

    /**
     * True when flag shares any set bit with targetFlags; for example hasFlag(3, 2) is true and
     * hasFlag(1, 2) is false.
     */
    public final boolean hasFlag(int targetFlags, int flag) {
        return ((targetFlags & flag) != 0);
    }
}
