/*
 * Holds one baby profile that fastjson maps to and from JSON. In JSON the birthday is a single
 * "yyyy-MM-dd" string. setBirthDay splits it into year, month and day ints, and getBirthDay joins
 * them back without zero padding. A zero in any of the three parts means the birthday is unset.
 * The age methods and isBirthdayValid all read the current time from TimeUtils2.getCurrentTime.
 */
package com.youku.child.tv.babyinfo;

import android.util.Log;

import app.babyinfo2.TimeUtils2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BabyInfo implements Serializable {
    public static final String TAG = "BabyInfo";


    // data
    @JSONField(alternateNames = "userId")
    public String accountId = DEFAULT_USER_ACCOUNT_ID; // 账号ID
    public String avatar; // 宝宝的头像
    public int birthDay; //宝宝的出生的天
    @JSONField(deserialize = false, serialize = false)
    public int birthMonth; // 宝宝出生的月
    @JSONField(deserialize = false, serialize = false)
    public int birthYear; //宝宝出生的年
    public int gender = -1; // 男孩：2； 女孩：1；未设置：-1
    public String mobile; // 电话号码
    @JSONField(alternateNames = "name")
    public String nickName; // 宝宝的昵称
    @JSONField(alternateNames = "time_stamp")
    public long timestamp; // 用户信息上次更新时间戳

    public boolean mSyncedFromServer = false; // 该信息是从服务端拉取的记录吗？

    @JSONField(alternateNames = "birthday")
    public void setBirthDay(String birthday) {
        // Any parse failure zeroes all three parts, so getBirthdayStr then returns "" and both age
        // methods return 0.
        Date date = formatDate(birthday);
        if(date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            birthYear = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 stores months as 1 to 12.
            birthMonth = cal.get(Calendar.MONTH) + 1;
            birthDay = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            birthYear = birthMonth = birthDay = 0;
        }
    }

    private Date formatDate(String str)  {
        // SimpleDateFormat is lenient by default, so an out-of-range value rolls over:
        // "2020-13-01" parses as 2021-01-01.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return formater.parse(str);
        } catch (ParseException pe) {
            Log.e(TAG, pe.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 深拷贝
     */
    public BabyInfo copy() {
        // Every field is a primitive or a String, so plain assignment gives an independent copy.
        BabyInfo copiedInfo = new BabyInfo();

        copiedInfo.accountId = accountId;
        copiedInfo.avatar = avatar;
        copiedInfo.birthDay = birthDay;
        copiedInfo.birthMonth = birthMonth;
        copiedInfo.birthYear = birthYear;
        copiedInfo.gender = gender;
        copiedInfo.mobile = mobile;
        copiedInfo.nickName = nickName;
        copiedInfo.timestamp = timestamp;

        copiedInfo.mSyncedFromServer = mSyncedFromServer;

        return copiedInfo;
    }

    @JSONField(deserialize = false, serialize = false)
    public int getAge() {
        return getAge(birthYear, birthMonth, birthDay);
    }

    // 以月为单位的年龄(按照出生日期到当前日期所过的月计算)
    @JSONField(deserialize = false, serialize = false)
    public int getAgeInMonth() {
        // An unset birthday gives 0.
        if(birthYear <= 0 || birthMonth <= 0 || birthDay <= 0) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtils2.getCurrentTime());

        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        // Counts whole months and takes one away if this month's day has not yet reached the birth
        // day. Birth 2019-05-20 and today 2021-03-10 give 24 - 2 = 22, then minus 1 for the day,
        // so 21.
        int outTime = (curYear - birthYear) * 12 + (curMonth - birthMonth) - ((curDay - birthDay) >= 0 ? 0 : 1);
        // A future birthday gives a negative count, which is clamped to 0.
        return (outTime <= 0) ? 0 : outTime;
    }

    @JSONField(alternateNames = "birthday")
    public String getBirthDay() {
        return getBirthdayStr();
    }

    @JSONField(deserialize = false, serialize = false)
    public String getBirthdayStr() {
        if((birthYear > 0) && (birthMonth > 0) && (birthDay > 0)) {
            // Parts are not zero-padded, so 2019, 5, 3 gives "2019-5-3". setBirthDay still parses
            // that form.
            return birthYear + "-" + birthMonth + "-" + birthDay;
        } else {
            return "";
        }
    }

    public int getGender() {
        return gender;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isBirthdayValid() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtils2.getCurrentTime());
        int curYear = c.get(Calendar.YEAR);
        // Checks each part's range on its own. The day may be up to 31 in any month, and a year
        // equal to the current year passes whatever the month.
        if((birthYear <= 0 || birthYear > curYear) || (birthMonth <= 0 || birthMonth > 12) || (birthDay <=0 || birthDay > 31)) {
            return false;
        }
        return true;
    }

    public boolean isGenderValid() {
        return (gender == GENDER_GIRL) || (gender == GENDER_BOY);
    }

    @Override
    public String toString() {
        return "gender=" + gender + ";"
                + "birthday=" + getBirthdayStr() + ";"
                + "mSyncedFromServer=" + mSyncedFromServer;
    }

    //获取默认的用户帐户ID
    public static final String DEFAULT_USER_ACCOUNT_ID = "0";

    // 女孩
    public static final int GENDER_GIRL = 1;
    // 男孩
    public static final int GENDER_BOY = 2;

    /**
     * Returns completed years, taking one away until this year's birthday is reached. Birth
     * 2015-08-15 with today 2021-08-14 gives 6, then 5 because the day has not come yet. Any
     * non-positive part returns 0.
     */
    public static int getAge(int arthYear, int ArthMonth, int arthDay) {
        if(arthYear <= 0 || ArthMonth <= 0 || arthDay <= 0) {
            return 0;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtils2.getCurrentTime());

        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        int age = curYear - arthYear;

        if((curMonth > ArthMonth) || ((curMonth == ArthMonth) && (curDay >= arthDay))) {
            return age;
        } else {
            return age - 1;
        }
    }
}
