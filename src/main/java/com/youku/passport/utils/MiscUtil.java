/*
 * Site names are matched case-insensitively throughout. SOCIAL_SITES drives the page list through
 * filterPartners and the icons, GUEST_SITES picks the vendor partner, and getTlName covers both.
 * The masking helpers chain: an email without a usable @ falls back to hideAccount. The logo
 * helpers share state through PassportManager, because loadExtraConfig stores the config's logo
 * that addLogo later reads, so it must run first for a logo to appear.
 */
package com.youku.passport.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.PassportConfig;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.data.PartnerData;
import com.youku.tv.uiutils.qrcode.QrcodeUtils;

import java.util.ArrayList;
import java.util.List;

import app.feature.dmode.DensityUtil;

/**
 * Small helpers of the passport pages: partner sites' names and icons, masking of accounts, the
 * app logo, QR code bitmaps, phone number checks, density.
 */
public final class MiscUtil {
    public static final String TAG = "Passport.Misc";
    /**
     * Partner sites, in the order the pages list them; the TV-vendor sites make guest accounts.
     */
    public static final String[] SOCIAL_SITES = {"taobao", "alipay", "wechat", "qzone", "sina"};
    public static final String[] GUEST_SITES = {"cibn", "haier", "wasutv"};

    private MiscUtil() {
    }

    /**
     * A null site matches nothing, because equalsIgnoreCase with null is false.
     */
    private static boolean contains(String[] sites, String site) {
        for (String s : sites) {
            if (s.equalsIgnoreCase(site)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context is not used; an unknown or null site gets the default icon.
     */
    public static int getTlIconResId(Context context, String tlsite) {
        if ("taobao".equalsIgnoreCase(tlsite)) {
            return R.drawable.passport_icon_cycle_taobao;
        } else if ("alipay".equalsIgnoreCase(tlsite)) {
            return R.drawable.passport_icon_cycle_alipay;
        } else if ("wechat".equalsIgnoreCase(tlsite)) {
            return R.drawable.passport_icon_cycle_wechat;
        } else if ("qzone".equalsIgnoreCase(tlsite)) {
            return R.drawable.passport_icon_cycle_qzone;
        } else if ("sina".equalsIgnoreCase(tlsite)) {
            return R.drawable.passport_icon_cycle_sina;
        }
        return R.drawable.passport_icon_cycle_default;
    }

    public static String getTlName(Context context, String tlsite) {
        int resId = 0;
        if ("taobao".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_taobao;
        } else if ("alipay".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_alipay;
        } else if ("wechat".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_wechat;
        } else if ("qzone".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_qzone;
        } else if ("sina".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_sina;
        } else if ("cibn".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_cibn;
        } else if ("haier".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_haier;
        } else if ("wasutv".equalsIgnoreCase(tlsite)) {
            resId = R.string.passport_tl_wasutv;
        }
        // An unknown site, or a null context, gives the site text itself; a null site gives
        // "null".
        return resId == 0 || context == null ? String.valueOf(tlsite) : context.getString(resId);
    }

    /**
     * The partners that the pages show: the social sites only, without empty entries.
     */
    public static List<PartnerData> filterPartners(List<PartnerData> partners) {
        List<PartnerData> list = new ArrayList<>();
        if (partners != null) {
            for (PartnerData data : partners) {
                // Keeps the input order and skips null entries and blank sites.
                if (data != null && !TextUtils.isEmpty(data.tlsite) && contains(SOCIAL_SITES, data.tlsite)) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * The guest (TV-vendor) partner among the partners, or null.
     */
    public static PartnerData getGuestPartner(List<PartnerData> partners) {
        if (partners != null) {
            for (PartnerData data : partners) {
                // Returns the first guest match in list order.
                if (data != null && !TextUtils.isEmpty(data.tlsite) && contains(GUEST_SITES, data.tlsite)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * "13812345678" becomes "138****5678"; shorter numbers keep their first and last quarter.
     */
    public static String getHiddenMobile(String mobile) {
        // Null, empty and strings under 4 characters are returned unchanged.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 4) {
            return mobile;
        }
        if (mobile.length() >= 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        // For 4 to 10 characters, a quarter is kept at each end, rounded down: "1234567" keeps 1
        // at each end, giving "1****7".
        int keep = mobile.length() / 4;
        return mobile.substring(0, keep) + "****" + mobile.substring(mobile.length() - keep);
    }

    /**
     * "abcdef@x.com" becomes "ab***@x.com".
     */
    public static String getHiddenEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        // No @, or an @ at the start (at <= 0), means there is no name part, so the whole text is
        // masked as an account.
        if (at <= 0) {
            return hideAccount(email);
        }
        String name = email.substring(0, at);
        String head = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
        return head + "***" + email.substring(at);
    }

    /**
     * Keeps the first and last character of an account name and masks the rest.
     */
    public static String hideAccount(String account) {
        if (TextUtils.isEmpty(account) || account.length() < 2) {
            return account;
        }
        // Two characters keep the first, so "ab" becomes "a*". Longer ones always show three
        // stars, so "abcdef" becomes "a***f".
        if (account.length() == 2) {
            return account.charAt(0) + "*";
        }
        return account.charAt(0) + "***" + account.charAt(account.length() - 1);
    }

    /**
     * Reads a system property through SysUtil, with the default as the fallback text. A value that
     * is not an integer also yields the default.
     */
    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(SysUtil.getSystemProperty(key, String.valueOf(defaultValue)));
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static int getDimensionPixelFromDip(float dip) {
        // Uses the system display metrics, not the app's, and adds 0.5 before truncating so the
        // result rounds: 10.3 dip at density 2 is 20.6, giving 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static void updateDensity(Context context) {
        DensityUtil.updateDensity(context);
    }

    /**
     * Takes the config's logo as the pages' logo.
     */
    public static void loadExtraConfig(PassportConfig config) {
        if (config != null && config.logoBitmap != null) {
            // Needs PassportManager's context to be set, since the BitmapDrawable is built with
            // its resources.
            Context context = PassportManager.getInstance().getContext();
            PassportManager.getInstance().setLogoDrawable(new BitmapDrawable(context.getResources(), config.logoBitmap));
        }
    }

    /**
     * Shows the app logo in the page's logo area, or hides the area when there is none.
     */
    public static void addLogo(View logoLayout, ImageView logoView) {
        Drawable logo = PassportManager.getInstance().getLogoDrawable();
        // Without a logo, the layout is hidden and the image view is left as it was.
        if (logo == null) {
            if (logoLayout != null) {
                logoLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (logoView != null) {
            logoView.setImageDrawable(logo);
        }
        if (logoLayout != null) {
            logoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context is not used; the title is always set to the default bold typeface.
     */
    public static void setTitleFont(Context context, TextView titleView) {
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static Bitmap createQrCode(String content, int size) {
        // Empty content or a non-positive size gives null without calling the encoder. Encoder
        // errors are logged and also give null.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            // The QR bitmap is square, with size pixels on each side.
            return QrcodeUtils.create2DCode(content, size, size);
        } catch (Throwable e) {
            Logger.w(TAG, "create qr code error", e);
            return null;
        }
    }

    /**
     * A mainland mobile number (11 digits starting with 1) unless another region is given, which
     * takes 5 to 15 digits. Tells the user why a number is refused.
     */
    public static boolean validatePhoneNumber(Context context, String phone, String region) {
        if (TextUtils.isEmpty(phone)) {
            // With a null context, the text passed to the toast is null.
            SysUtil.showQuickToast(context, context == null ? null : context.getString(R.string.passport_msg_phone_empty));
            return false;
        }
        // An empty region, "86" or "CN" uses the mainland rule, which is "1" plus 10 digits; any
        // other region accepts 5 to 15 digits. matches tests the whole string, so "138 1234 5678"
        // fails both rules.
        boolean valid = TextUtils.isEmpty(region) || "86".equals(region) || "CN".equalsIgnoreCase(region)
                ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!valid) {
            SysUtil.showQuickToast(context, context == null ? null : context.getString(R.string.passport_msg_phone_invalid));
        }
        return valid;
    }
}
