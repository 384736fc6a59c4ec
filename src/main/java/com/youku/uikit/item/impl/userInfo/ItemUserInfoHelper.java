/*
 * Holds one user's info JSON object and reads its fields lazily. parseUserInfo stores the object,
 * sets the VIP flag and clears the cached fields. After that, each getter fills its cached field
 * from the JSON on the first call and returns the cache afterwards. A cached field that is null or
 * -1 counts as not yet read, so a value that really is -1 is read again on every call. When no
 * JSON is held, the getters fall back to 0, 0L or null.
 */
package com.youku.uikit.item.impl.userInfo;

import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ItemUserInfoHelper {
    public static final String TAG = "ItemUserInfoHelper";

    public IXJsonObject extraUserInfo;
    public boolean vip;
    public String nickName;
    public String avatarUrl;
    public String vipIconUrl;
    public String vipIconFocusUrl;
    public String expiredDate;
    public int creditCount = -1;
    public int couponCount = -1;
    public int restVipDays = -1;
    public List<VIPHistory> vipHisList;
    public int vipUseDays = -1;
    public int currentExp = -1;
    public int level = -1;


    /**
     * Passing null leaves the helper logged out with vip false. reset runs afterwards, so no
     * cached value from the previous user survives.
     */
    public void parseUserInfo(IXJsonObject userInfoJSONObject) {
        extraUserInfo = userInfoJSONObject;

        if (UIKitConfig.isDebugMode() && extraUserInfo != null) {
            Log.i(TAG, "parseUserInfo: mExtraUserInfo = " + extraUserInfo.toJsonString());
        }

        vip = extraUserInfo != null && extraUserInfo.optBoolean("vip", false);

        reset();
    }

    /**
     * Drops the JSON and three of the caches. Other cached fields, such as nickName, keep their
     * values until reset or parseUserInfo runs.
     */
    public void release() {
        extraUserInfo = null;
        currentExp = -1;
        level = -1;
        vipIconFocusUrl = null;
    }

    /**
     * These accessors return 0, 0L or null when no JSON is held. With JSON, missing keys get the
     * opt methods' own defaults.
     */
    public final int getInt(String key) {
        return null != extraUserInfo ? extraUserInfo.optInt(key) : 0;
    }

    public final String getString(String key) {
        return null != extraUserInfo ? extraUserInfo.optString(key) : null;
    }

    public final Long getLong(String key) {
        return null != extraUserInfo ? extraUserInfo.optLong(key) : 0L;
    }

    public final IXJsonObject getJsonObject(String key) {
        return null != extraUserInfo ? extraUserInfo.optJSONObject(key) : null;
    }

    public final IXJsonArray getJsonArray(String key) {
        return null != extraUserInfo ? extraUserInfo.optJSONArray(key) : null;
    }

    /**
     * Counts as logged in only when the JSON object has at least one key, so an empty object
     * counts as logged out.
     */
    public boolean isLogin() {
        return null != extraUserInfo && extraUserInfo.length() != 0;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Marks every cached field as unread so the next getter call reads the current JSON again. vip
     * and extraUserInfo are left untouched.
     */
    public final void reset() {
        nickName = null;
        avatarUrl = null;
        vipIconUrl = null;
        expiredDate = null;
        creditCount = -1;
        couponCount = -1;
        restVipDays = -1;
        vipHisList = null;
        vipUseDays = -1;
        vipIconFocusUrl = null;
        vipIconUrl = null;
        currentExp = -1;
        level = -1;
    }

    public String getNickName() {
        // The cache holds the full name, so the truncation below is applied again on every call.
        if (nickName == null) {
            nickName = getString("youkuNick");
        }

        // 截取前10个字符
        return TextMeasurer.getStringHeader(nickName, 10);
    }

    public String getAvatarUrl() {
        if (avatarUrl == null) {
            avatarUrl = getString("avatar");
        }

        return avatarUrl;
    }

    public String getVipIconUrl() {
        if (vipIconUrl == null) {
            vipIconUrl = getString("memberIcon");
        }

        return vipIconUrl;
    }

    public String getVipIconFocusUrl() {
        if (vipIconFocusUrl == null) {
            vipIconFocusUrl = getString("memberIconFocus");
        }

        return vipIconFocusUrl;
    }

    public String getExpiredDate() {
        if (expiredDate == null) {
            // gmtEnd is used as epoch milliseconds. If it is 0 or missing, expiredDate stays null
            // and the lookup is repeated on the next call; otherwise it is formatted as year,
            // month and day.
            Long expiredTimes = getLong("gmtEnd");
            if (expiredTimes > 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                expiredDate = simpleDateFormat.format(new Date(expiredTimes));
            }
        }
        return expiredDate;
    }

    /**
     * 单位为天
     * @return 距离到期的时间
     */
    public int getRestVipDays() {
        if (restVipDays == -1) {
            Long expiredTimes = getLong("gmtEnd");
            Long currentTimes = System.currentTimeMillis();

            Long minTime = SystemUtil.getMinTimeInMillis();
            // 系统时间无效时按-1毫秒计算，即剩余0天
            Long ms = currentTimes > minTime ? expiredTimes - currentTimes : ((long) -1);

            // Rounds up to whole days: 36 hours left gives ceil(1.5) = 2, and -1 ms gives 0. A
            // missing gmtEnd reads as 0, which yields a large negative count. A result of exactly
            // -1, which means expiry 24 to 48 hours ago, matches the unread marker and is computed
            // again on each call.
            restVipDays = (int) Math.ceil(ms * 1.0 / (1000 * 60 * 60 * 24));
        }

        return restVipDays;
    }

    public int getCreditCount() {
        if (creditCount == -1) {
            creditCount = getInt("point");
        }

        return creditCount;
    }

    public int getCouponCount() {
        if (couponCount == -1) {
            couponCount = getInt("couponCount");
        }

        return couponCount;
    }

    public int getVIPUseDays() {
        if (vipUseDays == -1) {
            // Without a historyInfo object the field stays -1, and the lookup is repeated on the
            // next call.
            IXJsonObject jsonObject = getJsonObject("historyInfo");
            if (jsonObject != null) {
                vipUseDays = jsonObject.optInt("vipUseDays");
            }
        }

        return vipUseDays;
    }

    public int getCurrentExp() {
        if (currentExp == -1) {
            currentExp = getInt("exp");
        }

        return currentExp;
    }

    public int getLevel() {
        if (level == -1) {
            level = getInt("level");
        }

        return level;
    }

    public List<VIPHistory> getVIPHisList() {
        if (vipHisList == null) {
            // The list is created before reading, so a missing vipHistory array still gives a
            // cached empty list that is never read again until reset.
            vipHisList = new ArrayList<>();
            IXJsonArray array = getJsonArray("vipHistory");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    IXJsonObject jsonObject = array.optJSONObject(i);
                    VIPHistory info = new VIPHistory();
                    info.num = jsonObject.optString("num");
                    info.unit = jsonObject.optString("unit");
                    info.desc = jsonObject.optString("desc");
                    // An entry is kept when num or desc is non-empty; a unit alone does not make
                    // it valid.
                    if (info.isValid()) {
                        vipHisList.add(info);
                    }
                }
            }
        }

        return vipHisList;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ItemUserInfoHelper{");
        sb.append("mExtraUserInfo=").append(extraUserInfo);
        sb.append(", isVip=").append(isVip());
        // getNickName may read and cache the nickname as a side effect. The other fields are
        // printed as they are cached, so unread ones show null or -1.
        sb.append(", mNickName='").append(getNickName()).append('\'');
        sb.append(", mAvatarUrl='").append(avatarUrl).append('\'');
        sb.append(", mVipIconUrl='").append(vipIconUrl).append('\'');
        sb.append(", mVipIconFocusUrl='").append(vipIconFocusUrl).append('\'');
        sb.append(", mExpiredDate='").append(expiredDate).append('\'');
        sb.append(", mCreditCount=").append(creditCount);
        sb.append(", mCouponCount=").append(couponCount);
        sb.append(", mRestVipDays=").append(restVipDays);
        sb.append(", mVipHisList=").append(vipHisList);
        sb.append(", mVIPUseDays=").append(vipUseDays);
        sb.append(", mExp=").append(currentExp);
        sb.append(", mLevel=").append(level);
        sb.append('}');
        return sb.toString();
    }

    /**
     * One entry of the vipHistory array, with num, unit and desc copied as strings.
     */
    public static class VIPHistory {
        public String num;
        public String unit;
        public String desc;

        // 判断数据是否有效
        public boolean isValid() {
            return !TextUtils.isEmpty(num) || !TextUtils.isEmpty(desc);
        }
    }
}
