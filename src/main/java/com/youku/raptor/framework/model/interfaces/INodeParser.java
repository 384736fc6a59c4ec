/*
 * Parses ENode data: a node in the context of its root node, and separately its EData and EStyle
 * parts.
 */
package com.youku.raptor.framework.model.interfaces;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;

public interface INodeParser {
    ENode parseNode(ENode rootNode, ENode node);

    EData parseData(ENode node);

    EStyle parseStyle(ENode node);
}
