/*
 * Data model for one level card, filled from a JSON string by the global XJson instance.
 * ItemLevelCard reads its titles, icons, font colour, button pictures and progress values.
 */
package com.youku.tv.usercenter.entity;

import android.support.annotation.Keep;
import android.util.Log;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.tv.uiutils.DebugConfig;

import java.io.Serializable;

@Keep
public class LevelCardNodeData extends BaseEntity implements Serializable {
    public static final long serialVersionUID = 1603952274882L;
    public String title;
    public String buttonPic;
    public String buttonFocusPic;
    public String fontColor; //字体颜色
    public int level;                 //等级
    public String leftTopIcon;        //角标
    public String levelTitle;//当前等级标题
    public String nextLevelTitle;//下一等级标题
    public String diamondIcon;//钻石icon
    public String leftDownTitle;//小字的剩余经验标题
    public int levelPoint;//当前等级经验
    public int nextLevelPoint;//下一等级经验
    public int userCurrentLevel;//用户当前等级
    public int currentUserLevelPoint;//当前用户经验
    /**
     * ItemLevelCard shows the progress container only when this is above zero; otherwise it shows
     * the single hint line.
     */
    public int progressBarMax;//进度条max值
    public int progressBarMiddle;//进度条当前进度值

    //解析返回的数据，失败返回null
    public static LevelCardNodeData parseData(String jsonString) {
        // Any parse exception is swallowed and null is returned, so every caller has to null-check
        // the result.
        try {
            return XJson.getGlobalInstance().fromJson(jsonString, LevelCardNodeData.class);
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                Log.d("LevelCardNodeData", "parse Error ");
            }
        }

        return null;
    }

    @Override
    public boolean isValid() {
        // Reports valid whatever the fields hold, including a fully empty object.
        return true;
    }
}
