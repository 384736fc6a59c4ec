/*
 * Data model for the user-center header: title, avatar, name, level, points and level-system link.
 * It is parsed from JSON with the global XJson instance and has an equals that compares every
 * field it declares.
 */
package com.youku.tv.usercenter.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.tv.uiutils.DebugConfig;

import java.io.Serializable;

@Keep
public class UserCenterHeadNodeData extends BaseEntity implements Serializable {
    public static final long serialVersionUID = 1604456051779L;
    public String title;
    public String subTitle;
    public String avatar;     //头像
    public int    currentUserLevel;                 //等级
    public String currentUserPoint; //用户积分
    public String levelHeadTitle;//用户等级翻译
    public String levelSystemUrl; //等级系统跳转
    public String levelSystemDesc; //等级系统描述
    public String userName; //用户名
    public String unloginLevelHeadTitle;//未登录
    //解析返回的数据，失败返回null
    public static UserCenterHeadNodeData parseData(String jsonString) {
        // A parse exception is swallowed and null returned instead, so callers must handle null.
        try {
            return XJson.getGlobalInstance().fromJson(jsonString, UserCenterHeadNodeData.class);
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                Log.d("UserCenterHeadNodeData", "parse Error ");
            }
        }

        return null;
    }
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any other type, and null, falls through to false.
        if ((o instanceof UserCenterHeadNodeData)) {
            UserCenterHeadNodeData other = (UserCenterHeadNodeData) o;
            return currentUserLevel == other.currentUserLevel
                    && TextUtils.equals(userName, other.userName)
                    && TextUtils.equals(avatar, other.avatar)
                    && TextUtils.equals(levelSystemDesc, other.levelSystemDesc)
                    && TextUtils.equals(levelSystemUrl, other.levelSystemUrl)
                    && TextUtils.equals(title, other.title)
                    && TextUtils.equals(subTitle, other.subTitle)
                    && TextUtils.equals(levelHeadTitle, other.levelHeadTitle)
                    && TextUtils.equals(unloginLevelHeadTitle, other.unloginLevelHeadTitle)
                    && TextUtils.equals(currentUserPoint, other.currentUserPoint);
        }
        return false;
    }
}
