/*
 * Classifies video items by their extra JSON. getCompatExtra looks up a key in the JSON, then as a
 * query parameter of the JSON "uri" field, then under a backup key. In parseNode, an item with a
 * live id but no video id switches to type "1017", and customData is recomputed from
 * ItemVideoBase.updateUTProperties. parseNode does not call super, so the classic MD5 and template
 * steps do not run.
 */
package com.youku.uikit.model.parser.item;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.item.impl.video.ItemVideoBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.io.Serializable;

public class ItemVideoNodeParser extends ItemClassicNodeParser
{
    private static final String				TAG							= "ItemVideoNodeParser";

    /**
     * Exceptions from Uri.parse are logged and turned into null.
     */
    public final Uri parseUri(String uriString){
        Uri uri;
        try
        {
            uri = Uri.parse(uriString);
        }
        catch (Exception e)
        {
            uri = null;
            Log.w(TAG, "parseNode error : ", e);
        }
        return uri;
    }

    /**
     * Example: extra {"uri":"x?roomId=9"} with key "liveId" and back key "roomId" gives "9",
     * because the JSON field and the liveId parameter are empty.
     */
    public String getCompatExtra(IXJsonObject object, String key, String backKey)
    {
        if (object == null)
        {
            // Returns "" for missing JSON, so callers' isEmpty checks treat the value as absent.
            return "";
        }
        String value = object.optString(key);
        if(!TextUtils.isEmpty(value))
        {
            return value;
        }
        Uri uri = parseUri(object.optString("uri"));
        if(uri == null)
        {
            // Without a parsable uri, the empty JSON value is returned.
            return value;
        }
        if(TextUtils.isEmpty(value))
        {
            value = uri.getQueryParameter(key);
        }
        // The back key is tried only when one is given and every earlier lookup came up empty.
        if(!TextUtils.isEmpty(backKey) && TextUtils.isEmpty(value))
        {
            value = uri.getQueryParameter(backKey);
        }
        return value;
    }

    @Override
    public ENode parseNode(ENode root, ENode node)
    {
        if(node.isItemNode() && node.data != null)
        {

            Serializable s_data = node.data.s_data;
            if (s_data instanceof EItemClassicData)
            {
                EItemClassicData itemClassicData = (EItemClassicData)s_data;
                IXJsonObject object = null;
                if (itemClassicData.extra != null)
                {
                    object = itemClassicData.extra.xJsonObject;
                }
                String liveId = getCompatExtra(object, "liveId", "roomId");
                String videoId = getCompatExtra(object, "videoId", null);
                // Only a live-only item is retyped; an item that has a video id keeps its type.
                if (!TextUtils.isEmpty(liveId) && TextUtils.isEmpty(videoId))
                {
                    node.type = String.valueOf(1017);
                }
                // customData is recomputed on every parse, after any type change.
                itemClassicData.customData = ItemVideoBase.updateUTProperties(node);
            }
        }
        return node;
    }
}
