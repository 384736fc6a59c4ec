/*
 * Video item parser variant. When video items are disabled and downgrade is enabled, the item type
 * becomes "0". Otherwise, an item whose extra yields a live id but no video id gets type "1027",
 * and customData is refreshed. It does not call super, so the classic MD5 and template steps are
 * skipped.
 */
package com.youku.uikit.model.parser.item;

import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.ItemVideoBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.io.Serializable;

public class ItemVideoDynamicNodeParser extends ItemVideoNodeParser
{
    @Override
    public ENode parseNode(ENode root, ENode node)
    {
        if(node.isItemNode())
        {
            // Both conditions are needed: with video disabled but downgrade off, the item still
            // goes through the live check below.
            if(!UIKitConfig.ENABLE_VIDEO_ITEM && UIKitConfig.ENABLE_VIDEO_ITEM_DOWNGRADE)
            {//视频模块未开启、视频模块降级开启、直接降级到普通图片
                node.type = String.valueOf(0);
            }
            else if (node.data != null)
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
                    // A live id may come from "liveId" or, failing that, from a "roomId" query
                    // parameter in the extra's "uri".
                    String liveId = getCompatExtra(object, "liveId", "roomId");
                    String videoId = getCompatExtra(object, "videoId", null);
                    if (!TextUtils.isEmpty(liveId) && TextUtils.isEmpty(videoId))
                    {
                        node.type = String.valueOf(1027);
                    }
                    itemClassicData.customData = ItemVideoBase.updateUTProperties(node);
                }

            }
        }
        return node;
    }
}
