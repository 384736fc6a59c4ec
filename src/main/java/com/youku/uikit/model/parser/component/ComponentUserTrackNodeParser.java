/*
 * For a component node with children, moves all of its children under one new synthetic child of
 * level 3 and type "2010", so the component ends with a single child. It then stores a JSON list
 * of per-item properties in the component's report map under "itempropertylist". hasNodeParsed
 * treats a component whose first child has children as already wrapped, so parsing it again
 * returns it as it is. adjustReport reads the items through that first child, so it expects the
 * wrapped shape.
 */
package com.youku.uikit.model.parser.component;

import android.util.Log;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.IReportParser;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户轨迹组件节点解析器
 * 主要作用:
 * 1. 更新上报的param
 */
public class ComponentUserTrackNodeParser extends ComponentClassicNodeParser implements IReportParser
{
	public static String		logTag	= "ComponentUserTrack";

	@Override
	public ENode parseNode(ENode uparaNode, ENode node)
	{
		if (node.isComponentNode() && node.hasNodes())
		{
			if (hasNodeParsed(node))
			{
				return node;
			} else
			{
				ENode childParserNode = new ENode();
				childParserNode.level = 3;
				childParserNode.type = String.valueOf(2010);

				childParserNode.data = new EData();

				childParserNode.layout = new ELayout();

				EItemClassicData childData = new EItemClassicData();
				// The wrapper's background picture comes from the component's headIcon when the
				// component data is EComponentClassicData.
				if (node.data != null && node.data.s_data instanceof EComponentClassicData) {
                    childData.bgPic = ((EComponentClassicData) node.data.s_data).headIcon;
                }
				childParserNode.data.s_data = childData;
				//关联关系
				childParserNode.nodes = node.nodes;
				childParserNode.parent = node;

				node.nodes = new ArrayList();
				node.addNode(childParserNode);

				// This must run after wrapping, because adjustReport reads the items from
				// node.nodes.get(0).
				adjustReport(node);

				if (DebugConfig.DEBUG && node != null && childParserNode.nodes != null)
				{
					Log.d(logTag, "node=" + node.toString() + ",sise==" + childParserNode.nodes.size());
				}
			}
		}
		return node;
	}

	public final boolean hasNodeParsed(ENode node)
	{
		return (node != null && node.hasNodes() && node.nodes.get(0).hasNodes());
	}

	@Override
	public void adjustReport(ENode node)
	{
		if(node.isComponentNode() && node.hasNodes())
		{
			// A report is created when missing, so the property list always has a map to go into.
			if(node.report == null) {
				node.report = new EReport();
			}
			Map report = node.report.getMap();
			ENode childParserNode = node.nodes.get(0);
			List list = new ArrayList();
			if (childParserNode.nodes != null)
			{
				for (int i = 0; i < childParserNode.nodes.size(); i++)
				{
					ENode itemNode = childParserNode.nodes.get(i);
					if(itemNode != null)
					{
						ConcurrentHashMap<String, String> temp = BusinessReporter.getItemProperties(itemNode, true);
						// "p" is the position in the wrapper's list, and null items are skipped
						// without renumbering, e.g. [A, null, B] gives p 0 and 2.
						MapUtils.putValue(temp, "p", Integer.valueOf(i));
						list.add(temp);
					}
				}
			}

			// With no items, the key is not written at all.
			if (list.size() > 0)
			{
				report.put("itempropertylist", XJson.getGlobalInstance().toJson(list));
			}
		}
	}
}
