/*
 * Button data entity. Boolean-like flags are kept as strings, and only "1" means true. The uri
 * field may hold either a JSON object or a plain link; uriToJson and getUri normalise both forms.
 * toENode wraps the button in a node whose extra carries the uri JSON. isButtonListEqual compares
 * two lists position by position over a chosen subset of fields.
 */
package com.youku.uikit.model.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.List;

@Keep
public class EButtonNode extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001018L;
    public static final String TAG = "EButtonNode";
    /**
     * Defaults are direction 1 and enableShow "1", so a button is shown unless the data says
     * otherwise.
     */
    public int direction = 1;
    public int funcType;
    public int showType;
    public String name;
    public String subTitle;
    public String uri;
    public String picUrl;
    public String focusPicUrl;
    public String enableShow = "1"; // 是否显示
    public String spm;

    public String stayPicUrl;
    public String unfoldFoucs; // 默认状态是否展开; 1，展开
    public String unfoldPicUrl; // 图标
    public String unfoldFoucsPicUrl; // 图标
    public int padding; // 留空
    public String buttonTitle; // 按钮标题
    public String defaultShowTitle; // 默认状态下是否显示title
    public String defaultShowIcon; // 默认状态下是否显示图像
    public String id;
    public String uriStr;

    public int hasSignCountForSignActivity; // 总签到次数
    public int signPeriodCountForSignActivity; // 总签到期数
    public String signActivityId;

    public String avatar;
    public int resNormalId;
    public int resFocusId;
    public ECountDown countDown;
    /**
     * If the entity goes through Java deserialization, transient fields come back as false or 0
     * rather than these initial values.
     */
    public transient boolean enableExpand = true;
    public transient int localType;
    public EButtonUserInfo v5VideoDesktopIconUserRBO;
    public EButtonDynamic dynamicTip;

    @Override
    public boolean isValid() {
        // Needs a uri plus a name or a picture: uri "a" with an empty name and picUrl "p" is
        // valid, while a missing uri always fails.
        if (TextUtils.isEmpty(uri) || (TextUtils.isEmpty(name) && TextUtils.isEmpty(picUrl))) {
            Log.w(TAG, "data is invalid, id: " + id);
            return false;
        }
        return true;
    }

    public void setEnableShow(boolean show) {
        if (show) {
            enableShow = "1";
        } else {
            enableShow = "0";
        }
    }

    public boolean isEnableShow() {
        // Any value other than exactly "1", including null or "true", counts as hidden.
        return "1".equals(enableShow);
    }

    public boolean isDefaultFocusExpand() {
        return "1".equals(unfoldFoucs);
    }

    public boolean isEnableShowTitleCollapse() {
        return "1".equals(defaultShowTitle);
    }

    public boolean isEnableShowIconCollapse() {
        return "1".equals(defaultShowIcon);
    }

    /**
     * Parses uri as a JSON object; when that throws, as it does for a plain link, the link is
     * wrapped as {"uri": link}. A new object is built on every call.
     */
    public XJsonObject uriToJson() {
        XJsonObject object;
        try {
            object = new XJsonObject(uri);
        } catch (Exception e) {
            Log.w(TAG, "uriToJson, uri can't be parsed as json, it should be an url: " + uri);
            object = new XJsonObject();
            try {
                object.put(EExtra.PROPERTY_URI, uri);
            } catch (Exception e1) {
                Log.w(TAG, "uriToJson", e1);
            }
        }
        return object;
    }

    public String getUri() {
        // uriStr caches the result; because the test is for emptiness, an empty result is
        // recomputed on each call, and a cached value ignores later changes to uri.
        if (!TextUtils.isEmpty(uriStr)) {
            return uriStr;
        } else {
            // The raw uri is the fallback when it is not JSON; a JSON uri is replaced by its "uri"
            // property.
            uriStr = uri;
            try {
                XJsonObject x = new XJsonObject(uri);
                uriStr = x.optString(EExtra.PROPERTY_URI);
            } catch (Exception e) {
            }
            return uriStr;
        }
    }

    public ENode toENode() {
        ENode node = new ENode();
        // Fixed level and type "0" with a classic item of bizType "URI", so the node carries only
        // the uri JSON in its extra.
        node.level = 3;
        node.type = String.valueOf(0);
        node.data = new EData();
        EItemBaseData itemData = new EItemClassicData();
        itemData.bizType = "URI";
        itemData.extra = new EExtra();
        itemData.extra.xJsonObject = uriToJson();
        node.data.s_data = itemData;
        return node;
    }

    /**
     * @param list1
     * @param list2
     * @return true, 说明两个列表没有任何的不相等的数据项
     */
    public static boolean isButtonListEqual(List<EButtonNode> list1, List<EButtonNode> list2) {
        // The same reference, including both lists null, counts as equal; otherwise one null list
        // or a size difference makes them unequal.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        // Compares position by position, so the same buttons in another order differ; id, uri,
        // countDown, padding and the sign fields are not compared.
        for (int i = 0; i < list1.size(); ++i) {
            if (!TextUtils.equals(list1.get(i).name, list2.get(i).name)) {
                return false;
            }
            if (!TextUtils.equals(list1.get(i).subTitle, list2.get(i).subTitle)) {
                return false;
            }
            if (!TextUtils.equals(list1.get(i).picUrl, list2.get(i).picUrl)) {
                return false;
            }
            if (!TextUtils.equals(list1.get(i).focusPicUrl, list2.get(i).focusPicUrl)) {
                return false;
            }
            if (!TextUtils.equals(list1.get(i).enableShow, list2.get(i).enableShow)) {
                return false;
            }
            if (!TextUtils.equals(list1.get(i).spm, list2.get(i).spm)) {
                return false;
            }
            if (!TextUtils.equals(list1.get(i).buttonTitle, list2.get(i).buttonTitle)) {
                return false;
            }
            if (list1.get(i).direction != list2.get(i).direction) {
                return false;
            }
            if (list1.get(i).funcType != list2.get(i).funcType) {
                return false;
            }
            if (list1.get(i).showType != list2.get(i).showType) {
                return false;
            }
            if (!EButtonUserInfo.isUserInfoEqual(list1.get(i).v5VideoDesktopIconUserRBO, list2.get(i).v5VideoDesktopIconUserRBO)) {
                return false;
            }
            if (!EButtonDynamic.isDynamicEqual(list1.get(i).dynamicTip, list2.get(i).dynamicTip)) {
                return false;
            }
        }
        return true;
    }

}
