/*
 * Helpers for the baby info screens: they pick an avatar by gender, format the baby's age from its
 * month count, and apply gender or birthday edits. The update methods work on a copy of the
 * manager's current BabyInfo. They hand it back to the manager only when a field actually changed,
 * stamped with the current time.
 */
package app.babyinfo2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.babyinfo.BabyInfoManager;

import app.resource.ids.DrawableIds;
import app.resource.ids.StringIds;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.babyinfo.BabyInfo;

/**
 * BabyInfo utils
 */

public class BabyInfoUtils {

    /**
     * Gender 2 gives the boy avatar and 1 the girl avatar; any other value gives the default one.
     */
    public static Drawable getAvatarDrawable(Context context, int gender) {
        if (gender == 2) {
            return Resources.getDrawable(context.getResources(), DrawableIds.baby_info_boy_avatar);
        } else if (gender == 1) {
            return Resources.getDrawable(context.getResources(), DrawableIds.baby_info_girl_avatar);
        } else {
            return Resources.getDrawable(context.getResources(), DrawableIds.baby_info_default_avatar);
        }
    }

    public static String getAgeText(Context ctx, BabyInfo babyInfo) {
        int ageMonth = babyInfo.getAgeInMonth();
        // A baby under one month, with a count of zero, is shown as one month old.
        if (ageMonth == 0) {
            ageMonth = 1;
        }
        if (ageMonth <= 12) {
            return ctx.getString(StringIds.baby_age_month, ageMonth);
        }

        // Above twelve months the age splits into years and leftover months: 30 gives 2 years 6
        // months and 24 gives just 2 years, while 12 still takes the month branch above.
        int remainder = ageMonth % 12;
        if (remainder == 0) {
            return ctx.getString(StringIds.baby_age_year, ageMonth / 12);
        } else {
            return ctx.getString(StringIds.baby_age_year_month, ageMonth / 12, remainder);
        }
    }

    public static void updateGender(int gender){
        // Editing a copy leaves the manager's stored object untouched until updateBabyInfo
        // receives the new one.
        BabyInfo info = BabyInfoManager.getInstance().getBabyInfo().copy();
        boolean dataChanged = false;
        if (gender != info.gender) {
            info.gender = gender;
            dataChanged = true;
        }
        if (dataChanged) {
            info.timestamp = System.currentTimeMillis();
            BabyInfoManager.getInstance().updateBabyInfo(info, true, null);
        }
    }

    public static void updateBirthday(int year, int month, int day){
        BabyInfo info = BabyInfoManager.getInstance().getBabyInfo().copy();
        boolean dataChanged = false;
        // If any one of the three parts differs, all three are replaced together.
        if (year != info.birthYear || month != info.birthMonth || day != info.birthDay) {
            info.birthYear = year;
            info.birthMonth = month;
            info.birthDay = day;
            dataChanged = true;
        }
        if (dataChanged) {
            info.timestamp = System.currentTimeMillis();
            BabyInfoManager.getInstance().updateBabyInfo(info, true, null);
        }
    }
}
