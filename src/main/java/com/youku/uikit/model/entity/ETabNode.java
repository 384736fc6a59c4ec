/*
 * Holds the data for one navigation tab and decides whether it can be shown: a tab needs an id and
 * either a text title or a picture. parseQuickChannel unpacks the quickChannel JSON string into
 * the flash-tab flag, the animation picture and the popup ids, and must run before those fields
 * are read. isChannelListEqual compares two tab lists position by position on the fields that
 * affect display.
 */
package com.youku.uikit.model.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个tab节点的数据
 */
public class ETabNode extends EScheduleBase {
    public static final String TAG = "ETabNode";
    public static final long serialVersionUID = 2000000000000001022L;

    public final static int TAB_TYPE_DVB = 2;
    public final static int TAB_TYPE_MINE = 3;
    public final static int TAB_TYPE_IOT = 4;
    public final static int TAB_TYPE_CHILD = 10;
    public final static int TAB_TYPE_HAIER_MYHOME = 11;

    public String id;
    public int type;
    public String title;
    public String uri;
    public String picUrl;
    public String focusPicUrl;
    public String selectionPic; // 选中状态图片
    public String animationPic;
    public String scmInfo;
    public String spm;
    public int channelType;
    public String quickChannel;
    public boolean isFlashTab;
    /**
     * Filled only by parseQuickChannel, and null until that method runs on a non-empty
     * quickChannel.
     */
    public List<String> popupIds;
    public int mark;
    public int titleTypeFace = -1; // tab标题字体类型
    public EPageStyle style;

    /**
     * Cache for toString. It is transient, so it is not serialized and is rebuilt on the first
     * call after deserialization.
     */
    public transient String toString;
    /**
     * Runtime animation state, also left out of serialization.
     */
    public transient ETabNode.TabNodeAnim tabNodeAnim;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(this.id)
                && hasTitle();
    }

    /**
     * 判断tab是否有标题
     */
    public boolean hasTitle() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(picUrl);
    }

    public boolean isFlashTab() {
        return isFlashTab;
    }

    /**
     * 解析快速开关的参数
     */
    public void parseQuickChannel() {
        // A null or empty string leaves the flash fields untouched.
        if (!TextUtils.isEmpty(quickChannel)) {
            try {
                XJsonObject jb = new XJsonObject(quickChannel);
                isFlashTab = jb.optBoolean("open");
                animationPic = jb.optString("animation");
                // The list is replaced on every parse, so ids from an earlier call do not
                // accumulate.
                popupIds = new ArrayList<>();
                IXJsonArray dialogId = jb.optJSONArray("dialogId");
                if (dialogId != null && dialogId.length() > 0) {
                    for (int j = 0; j < dialogId.length(); j++) {
                        String pid = (String) dialogId.get(j);
                        popupIds.add(pid);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a non-string entry in dialogId is only logged. Fields assigned
                // before the failure keep their new values.
                Log.w(TAG, "parseQuickChannel failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
            }
        }
    }

    @Override
    public String toString() {
        // Once built, the cached text is returned as is, so changes to id, title, type or popupIds
        // after the first call do not show up.
        if (!TextUtils.isEmpty(toString)) {
            return toString;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("ID-");
        builder.append(id);
        builder.append("|title-");
        builder.append(title);
        builder.append("|type-");
        builder.append(type);
        builder.append("|isFlashTab-");
        builder.append(isFlashTab);
        builder.append("|popupIds-");
        builder.append(popupIds);
        builder.append("]");

        toString = builder.toString();

        return toString;
    }

    /**
     * Returns false if either list is null, even when both are. Otherwise the lists must have the
     * same length and, at every index, matching id, title, uri, picUrl, focusPicUrl, selectionPic
     * and hidden state. Order matters, so the same tabs in a different order are unequal, and
     * fields such as type or spm are ignored.
     */
    public static boolean isChannelListEqual(List<ETabNode> channelList1, List<ETabNode> channelList2) {
        if (channelList1 == null || channelList2 == null) {
            return false;
        }

        if (channelList1.size() != channelList2.size()) {
            return false;
        }

        for (int i = 0; i < channelList1.size(); i++) {
            if (TextUtils.equals(channelList1.get(i).id, channelList2.get(i).id) == false) {
                return false;
            }
            if (TextUtils.equals(channelList1.get(i).title, channelList2.get(i).title) == false) {
                return false;
            }
            if (TextUtils.equals(channelList1.get(i).uri, channelList2.get(i).uri) == false) {
                return false;
            }
            if (TextUtils.equals(channelList1.get(i).picUrl, channelList2.get(i).picUrl) == false) {
                return false;
            }
            if (TextUtils.equals(channelList1.get(i).focusPicUrl, channelList2.get(i).focusPicUrl) == false) {
                return false;
            }
            if (TextUtils.equals(channelList1.get(i).selectionPic, channelList2.get(i).selectionPic) == false) {
                return false;
            }
            // 判断隐藏属性
            if (channelList1.get(i).isHideNode() != channelList2.get(i).isHideNode()) {
                return false;
            }
        }

        return true;
    }

    /**
     * animType takes one of the TYPE_ANIM values declared below.
     */
    public static class TabNodeAnim {
        public final static int TYPE_ANIM_NONE = 0;
        public final static int TYPE_ANIM_GIF = 1;
        public int animType;
        public Drawable animDrawable;
        public TypeDef.NodeUpdateType triggerType;
    }
}
