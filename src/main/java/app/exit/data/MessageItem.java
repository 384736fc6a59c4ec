/*
 * A message item built from JSON that ends up as an ENode for the UI. The node comes from a
 * serialized node string when one is present. Otherwise, for the dync static type, buildNode
 * assembles it from the layout, template and serverData fields read earlier. isValid then reports
 * whether a usable node resulted.
 */
package app.exit.data;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.message.ui.MessageStaticType;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.ETemplate;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;

import org.json.JSONObject;

public class MessageItem {

    public static String TAG = "MsgItemBaseInfo";

    public String bgPic;
    public int position;
    public int width;
    public int height;
    public String dyncId;                //dync
    public int dyncVersion;             //v
    public String cdnUrl;              //cUrl
    public int cloudViewVersion;    //cv
    public String serverData;       //serverData
    public String uri;              //uri
    public String itemType;
    public String staticType;
    public ENode node;

    /**
     * True only when the JSON carried a non-empty node string, whether or not that string parsed
     * into a valid node.
     */
    public boolean hasNodeData = false;


    public MessageItem(JSONObject jsonObject) {
        // A null object leaves every field at its default, so node stays null and isValid returns
        // false.
        if (jsonObject == null) return;
        if (jsonObject.has("dync")) {
            JSONObject dync = jsonObject.optJSONObject("dync");
            dyncId = dync.optString("id");
            dyncVersion = dync.optInt("v");
            cdnUrl = dync.optString("cUrl");
            cloudViewVersion = dync.optInt("cv");
        }
        position = jsonObject.optInt("position");
        bgPic = jsonObject.optString("bgPic");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        staticType = jsonObject.optString("staticType");
        String weexKey = jsonObject.optString("weexKey");
        // uri is read only when weexKey is empty. With a weexKey set, uri stays null and buildNode
        // marks the item "NON".
        if (TextUtils.isEmpty(weexKey)) {
            uri = jsonObject.optString("uri");
        }
        itemType = jsonObject.optString("itemType");
        String nodeS = jsonObject.optString("node");
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "staticType=" + staticType + ",data=" + nodeS + ",itemType=" + itemType + ",weexKey=" + weexKey);
        }
        // fastjson parses the string into an ENode, and its data is typed as EItemClassicData only
        // when the node reports itself valid.
        if (!TextUtils.isEmpty(nodeS)) {
            hasNodeData = true;
            node = JSON.parseObject(nodeS, ENode.class);
            if (node != null) {
                if (node.isValid()) {
                    node.data.parse(EItemClassicData.class);
                }
            }
        } else {
            hasNodeData = false;
            // Without node data, a node is built only for the dync static type, and any other
            // staticType leaves node null. An exception from buildNode is printed and node stays
            // null.
            if (MessageStaticType.MESSAGE_STATIC_DYNC.getName().equals(staticType)) {

                try {
                    serverData = jsonObject.optString("serverData");
                    node = buildNode();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    public boolean isValid() {
        if (node == null || !node.isValid()) {
            return false;
        }
        return true;
    }


    /**
     * Reads fields set by the constructor, so serverData, uri, size and dync values must be filled
     * in before it is called. Level is fixed at 3, and cloudViewVersion is stored as a string, so
     * 2 becomes "2".
     */
    public ENode buildNode() {

        Log.d(TAG, "parseEnode");

        ENode node = new ENode();
        node.type = itemType;
        node.level = 3;

        ELayout layout = new ELayout();
        EData data = new EData();
        ETemplate template = new ETemplate();

        node.layout = layout;
        node.data = data;
        node.template = template;

        EItemClassicData itemClassicData = new EItemClassicData();
        itemClassicData.bgPic = bgPic;

        // Example: a non-empty uri gives bizType "URI" and is also copied into the server JSON
        // under "uri". An empty uri gives "NON" and leaves the server JSON unchanged.
        if (!TextUtils.isEmpty(uri)) {
            itemClassicData.bizType = "URI";
        } else {
            itemClassicData.bizType = "NON";
        }

        data.s_data = itemClassicData;


        layout.height = height;
        layout.width = width;
        layout.location = position;


        template.cdnUrl = cdnUrl;
        template.cloudViewVersion = String.valueOf(cloudViewVersion);
        template.id = dyncId;
        template.version = dyncVersion;

        // serverData becomes the XJsonObject held in the item's extra, so the later put of uri on
        // serverJson shows up there.
        XJsonObject serverJson = null;

        serverJson = new XJsonObject(serverData);

        EExtra extra = new EExtra();
        extra.xJsonObject = serverJson;
        itemClassicData.extra = extra;

        if (!TextUtils.isEmpty(uri)) {
            serverJson.put("uri", uri);
        }

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "parseEnode layout=" + node.layout.toString() + ",template=" + node.template.toString() + ",itemNode2=" + node.toString() + ",data=" + itemClassicData.bgPic);
        }

        return node;
    }


}
