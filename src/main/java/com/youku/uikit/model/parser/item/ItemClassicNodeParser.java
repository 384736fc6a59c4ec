/*
 * Parses item nodes: parseStyle and parseData convert raw style and data into EItemStyle and
 * EItemClassicData, and parseData also parses the item's action. parseNode then works on the
 * parsed classic data. Nodes that are not items pass through unchanged.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.template.utils.TemplateDataUtil;
import com.youku.uikit.item.template.utils.TemplateTypeUtil;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemStyle;
import com.youku.uikit.model.parser.BaseNodeParser;

import java.io.Serializable;

/**
 * item经典节点解析器
 */
public class ItemClassicNodeParser extends BaseNodeParser
{
	public static final String	TAG	= "ItemClassicNodeParser";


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
	public EData parseData(ENode node)
	{
		EData retData = node.data;
		if(node != null && node.isItemNode())
		{
			if(retData != null)
			{
				retData.parse(EItemClassicData.class);
				Serializable datsObj = retData.s_data;
				// The action is parsed only when the parsed payload is an EItemBaseData.
				if(datsObj instanceof EItemBaseData)
				{
					((EItemBaseData)datsObj).parseAction();
				}
			}
		}
		return retData;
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
					// getMD5 is called on the extra before the item is used further.
					extra.getMD5();
				}

				// Template data is built at most once: only when the config flag is on, the node
				// is a template node and no template data exists yet.
				if (UIKitConfig.ENABLE_TEMPLATE_PRE_DATA && itemClassicData.templateData == null && TemplateTypeUtil.isTemplateNode(node))
				{
					itemClassicData.templateData = TemplateDataUtil.convertNodeDataToJsonObject(node);
				}
			}
		}
		return node;
	}
}
