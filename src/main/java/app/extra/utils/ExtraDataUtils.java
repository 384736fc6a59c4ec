/*
 * Static helpers over item data in EData and ENode trees. parseExtra and isBlack read an item's
 * extra payload, copyNode builds a new node that shares most references with the original, and
 * bindPlayLog rewrites an item node into a play-history entry. getExtraPrograms turns the extra's
 * recommends JSON array into an ExtraPrograms object and caches it in s_data, dropping the JSON,
 * so later callers see the parsed object instead of xJsonObject.
 */
package app.extra.utils;

import com.youku.child.tv.base.entity.extra.ExtraPrograms;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * 儿童端数据帮助类，处理EData的数据
 */
public final class ExtraDataUtils {
    public static final int QUICK_RETURN_TIPS_COMS = 6;
    public static final String EXTRA_IS_BLACK = "isBlack";
    /**
     * Key of the JSON array that getExtraPrograms converts into ExtraPrograms.
     */
    public static final String RECOMMENDS = "recommends";
    public static final long DISMISS_DELAY_TIME = 2000;

    /**
     * Returns null when data or its extra is null, otherwise what extra.parse yields, if of the type.
     */
    public static <T> T parseExtra(EItemBaseData data, Class<T> classType) {
        if (data == null) {
            return null;
        }
        if (data.extra != null) {
            // parse keeps the parsed value in s_data.
            data.extra.parse((Class) classType);
            // isInstance is false for null, so a failed parse or a value of another type yields
            // null instead of a ClassCastException.
            return classType.isInstance(data.extra.s_data) ? classType.cast(data.extra.s_data) : null;
        } else {
            return null;
        }
    }

    // 读取extra中的isBlack标记
    public static boolean isBlack(EItemBaseData d) {
        boolean isBlack = false;
        // d itself must be non-null; only a missing extra or JSON object falls back to false.
        if (d.extra != null && d.extra.xJsonObject != null) {
            isBlack = d.extra.xJsonObject.optBoolean(EXTRA_IS_BLACK, false);
        }
        return isBlack;
    }

    /**
     * Shallow copy that requires a non-null node: id, style, layout, next, parent and the rest are
     * copied as references. The EData and, for classic items, the EItemClassicData and EExtra are
     * new objects, so replacing a field on the copy leaves the source untouched, while xJsonObject
     * and the extra's s_data stay shared.
     */
    public static ENode copyNode(ENode node) {
        ENode newNode = new ENode();
        newNode.id = node.id;
        newNode.level = node.level;
        newNode.type = node.type;
        newNode.style = node.style;
        newNode.layout = node.layout;
        newNode.report = node.report;
        newNode.next = node.next;
        newNode.parent = node.parent;
        //data
        final EData src = node.data;
        if (src != null) {
            newNode.data = new EData();
            EData dst = newNode.data;
            dst.xJsonObject = src.xJsonObject;
            // Only EItemClassicData payloads are copied field by field; any other s_data type is
            // not carried to the copy.
            if (src.s_data instanceof EItemClassicData) {
                EItemClassicData s = (EItemClassicData) src.s_data;
                dst.s_data = new EItemClassicData();
                EItemClassicData d = (EItemClassicData) newNode.data.s_data;
                d.bizType = s.bizType;
                d.originalBizType = s.originalBizType;
                d.extraId = s.extraId;
                d.bgPic = s.bgPic;
                d.bgPicGif = s.bgPicGif;
                d.focusPic = s.focusPic;
                d.namePic = s.namePic;
                d.tipString = s.tipString;
                d.title = s.title;
                d.subtitle = s.subtitle;
                d.assistTitle = s.assistTitle;
                //extra
                if (s.extra != null) {
                    d.extra = new EExtra();
                    d.extra.s_data = s.extra.s_data;
                    d.extra.xJsonObject = s.extra.xJsonObject;
                }
            }
        }
        return newNode;
    }

    /**
     * Ignores null arguments and non-item nodes; an item node's s_data must be null or an
     * EItemClassicData. A fresh payload gets an EExtra so the history can be stored, but an
     * existing payload without extra keeps only bizType, title and bgPic.
     */
    public static void bindPlayLog(ENode node, ProgramHistory history) {
        if (node != null && history != null && node.isItemNode()) {
            EItemClassicData d = (EItemClassicData) node.data.s_data;
            if (d == null) {
                d = new EItemClassicData();
                d.extra = new EExtra();
                node.data.s_data = d;
            }
            d.bizType = "PLAYLOG";
            d.title = history.getTitle();
            d.bgPic = history.getImgUrl();
            if (d.extra != null) {
                d.extra.s_data = history;
            }
        }
    }

    /**
     * 获取 后台下发的节目列表
     *
     * @param extra e_extra
     * @return ExtraPrograms
     */
    public static ExtraPrograms getExtraPrograms(EExtra extra) {
        if (extra != null) {
            // An earlier call may have cached the parsed list here and cleared the JSON, so this
            // check must come first.
            if (extra.s_data instanceof ExtraPrograms) {
                return (ExtraPrograms) extra.s_data;
            } else {
                IXJsonObject xJsonObject = extra.xJsonObject;
                IXJsonArray extraProgramsJa;
                if (xJsonObject != null) {
                    extraProgramsJa = xJsonObject.optJSONArray(RECOMMENDS);
                    if (extraProgramsJa != null) {
                        // The array is serialized back to a string for the ExtraPrograms
                        // constructor; once the JSON is dropped, isBlack on this same extra
                        // returns false.
                        ExtraPrograms extraPrograms = new ExtraPrograms(extraProgramsJa.toJsonString());
                        extra.s_data = extraPrograms;
                        extra.xJsonObject = null;
                        return extraPrograms;
                    }
                }
            }
        }
        return null;
    }

}
