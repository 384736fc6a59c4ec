/*
 * Parses item data and style the same way as the classic item parser, including the action, but
 * extends BaseNodeParser directly. Its parseNode only calls getMD5 on the extra and builds no
 * template data.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemStyle;
import com.youku.uikit.model.parser.BaseNodeParser;

import java.io.Serializable;

public class ItemSmartHomeCardParser extends BaseNodeParser
{
	@Override
	public EData parseData(ENode node)
	{
		EData retData = node.data;
        if(node != null && node.isItemNode())
		{
			if(retData != null)
			{
				retData.parse(EItemClassicData.class);
				Serializable datsObj = retData.s_data;
				if(datsObj instanceof EItemBaseData)
				{
					((EItemBaseData)datsObj).parseAction();
				}
			}
		}
		return retData;
	}

	@Override
	public EStyle parseStyle(ENode node)
	{
		EStyle retStyle = node.style;
		if(node != null && node.isItemNode())
		{
			if(retStyle != null)
			{
				retStyle.parse(EItemStyle.class);
			}
		}
		return retStyle;
	}
	
	@Override
	public ENode parseNode(ENode root, ENode node)
	{
		if (node.isItemNode() && node.data != null)
		{
			Serializable s_data = node.data.s_data;
			if (s_data instanceof EItemClassicData)
			{
				EItemClassicData itemClassicData = (EItemClassicData)s_data;
				EExtra extra = itemClassicData.extra;
				if (extra != null)
				{
					// This is the only step parseNode performs on classic item data.
					extra.getMD5();
				}
			}
		}
		return node;
	}
}
