/*
 * When downgrade is on, preview items fall back to type "0" if video items or preview play are
 * disabled; the classic parsing then runs.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.UIKitConfig;

public class ItemVideoPreviewNodeParser extends ItemClassicNodeParser
{

	@Override
	public ENode parseNode(ENode root, ENode node)
	{
		if(node.isItemNode())
		{
		    // This unbraced if guards the next if, so the fallback happens only with downgrade
		    // enabled.
		    if(UIKitConfig.ENABLE_VIDEO_ITEM_DOWNGRADE)
			if (!UIKitConfig.ENABLE_VIDEO_ITEM || !UIKitConfig.ENABLE_VIDEO_PREVIEW_PLAY) {//降级到普通图片
				node.type = String.valueOf(0);
			}
		}
		super.parseNode(root, node);
		return node;
	}

}
