/*
 * Marks classic item data as dynamic height; parseNode does not call super, so the parent's MD5
 * and template steps do not run here.
 */
package com.youku.uikit.model.parser.item;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.io.Serializable;

public class ItemReserveContentNodeParser extends ItemClassicNodeParser {

	@Override
	public ENode parseNode(ENode root, ENode node) {
		if(node.isItemNode() && node.data != null){
			Serializable datsObj = node.data.s_data;
			if(datsObj instanceof EItemClassicData){
				EItemClassicData classicData = (EItemClassicData)datsObj;
				classicData.isDynamicHeight = true;
			}
		}
		return node;
	}
}
