/*
 * Converts topic and CDN list payloads into ENode trees for the catalog UI. Each list method
 * builds a parent node with next false and no parent. It then maps each item through its
 * single-item converter, keeping input order. Item nodes are level 3 and type "0", and carry an
 * EItemClassicData with bizType TOPIC whose extra holds a JSON object of item details.
 */
package app.catalog.cache;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.catalog.entity.CdnENode;
import com.youku.tv.catalog.entity.ETopicItem;
import com.youku.tv.catalog.entity.ETopicItemList;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;

import app.res.drawable3.StringIds;

public final class CatalogNodes {
    public static final int PROGRAM_TYPE = 1;
    public static final int TOPIC_TYPE = 2;

    public static final int PER_PAGE = 60;
    public static final String LABEL_ID = "label_id";
    public static final String LABEL_NAME = "label_name";

    /**
     * Returns null only when the list or its data is null; an empty data list yields a parent with
     * an empty child list.
     */
    public static ENode topicListToNode(ETopicItemList list) {
        if (list == null || null ==list.data) {
            return null;
        }

        ENode enode = new ENode();
        enode.next = false;
        enode.parent = null;
        int size = list.data.size();
        ArrayList<ENode> nodes = new ArrayList<>(size);
        // Every element must be non-null, since topicToNode reads its fields directly.
        for (int i = 0; i < size; i++) {
            ETopicItem topicItem = list.data.get(i);
            ENode node = topicToNode(topicItem);
            nodes.add(node);
        }
        enode.nodes = nodes;
        return enode;
    }

    public static ENode cdnListToNode(CdnENode node) {
        // Unlike topicListToNode, an empty data list also returns null, so callers get null for
        // zero items.
        if (node == null || null ==node.data || node.data.size() == 0) {
            return null;
        }

        ENode enode = new ENode();
        enode.next = false;
        enode.parent = null;
        int size = node.data.size();
        ArrayList<ENode> nodes = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            CdnENode.CdnData topicItem = node.data.get(i);
            ENode topicNode = cdnToNode(topicItem);
            nodes.add(topicNode);
        }
        enode.nodes = nodes;
        return enode;
    }

    /**
     * Builds one leaf node, and topicItem must not be null. The topic id is stored both as extraId
     * and in the JSON, and scm goes into the report map.
     */
    public static ENode topicToNode(ETopicItem topicItem) {
        ENode enode = new ENode();
        enode.level = 3;
        enode.type = String.valueOf(0);
        enode.data = new EData();
        EItemClassicData eData = new EItemClassicData();
        eData.bizType = "TOPIC";
        eData.title = topicItem.name;
        eData.extraId = topicItem.topicId;
        eData.bgPic = topicItem.iconUrl;
        eData.extra = new EExtra();

        XJsonObject xJsonObject = null;
        try {
            xJsonObject = new XJsonObject();
            xJsonObject.put("topicType", topicItem.topicType);
            xJsonObject.put("topicId", topicItem.topicId);
            xJsonObject.put("name", topicItem.name);
            xJsonObject.put("picUrl", topicItem.picUrl);
            xJsonObject.put("picUrl2", topicItem.picUrl2);
            xJsonObject.put("animUrl", topicItem.animUrl);
            xJsonObject.put("template", topicItem.template);
            // mark joins the fixed prefix 2 and the localized catalog_topic string with a pipe.
            xJsonObject.put("mark", "2|" + ResUtil.getString(StringIds.catalog_topic));
        } catch (Exception e) {
            Log.w("Catalog.util", "toENode, uri can't be parsed as json, it should be an url: ");
            xJsonObject = new XJsonObject();
        }
        eData.extra.xJsonObject = xJsonObject;
        enode.data.s_data = eData;

        EReport eReport = new EReport();
        MapUtils.putValue(eReport.getMap(), "scm", topicItem.scm);
        enode.report = eReport;
        return enode;
    }

    /**
     * Same shape as topicToNode but fed from CDN show data: the title comes from name and the
     * background from showVthumbUrl, with no extraId set and no report attached.
     */
    public static ENode cdnToNode(CdnENode.CdnData topicItem) {
        ENode enode = new ENode();
        enode.level = 3;
        enode.type = String.valueOf(0);
        enode.data = new EData();
        EItemClassicData eData = new EItemClassicData();
        eData.bizType = "TOPIC";
        eData.title = topicItem.name;
        eData.bgPic = topicItem.showVthumbUrl;
        eData.extra = new EExtra();

        XJsonObject xJsonObject = null;
        try {
            xJsonObject = new XJsonObject();
            xJsonObject.put("showTotalVv", topicItem.showTotalVv);
            xJsonObject.put("showCategory", topicItem.showCategory);
            xJsonObject.put("showSubTitle", topicItem.showSubtitle);
            xJsonObject.put("showStrId", topicItem.showStrId);
            xJsonObject.put("showType", topicItem.showType);
            xJsonObject.put("name", topicItem.name);
            xJsonObject.put("showName", topicItem.showName);
            xJsonObject.put("from", topicItem.from);
            xJsonObject.put("programId", topicItem.programId);
            xJsonObject.put("tips", topicItem.tips);
            // mark is copied from the item as is, whereas topicToNode builds its own.
            xJsonObject.put("mark", topicItem.mark);
        } catch (Exception e) {
            Log.w("Catalog.util", "toENode, uri can't be parsed as json, it should be an url: ");
            xJsonObject = new XJsonObject();
        }
        eData.extra.xJsonObject = xJsonObject;
        enode.data.s_data = eData;
        return enode;
    }
}
