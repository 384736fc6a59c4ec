/*
 * Default component parser: for component nodes it parses data as EComponentClassicData and style
 * as EComponentStyle, leaving null data or style null, and for other nodes it returns those fields
 * as they are. parseNode changes nothing, so subclasses override it to restructure the tree while
 * inheriting the data and style parsing.
 */
package com.youku.uikit.model.parser.component;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.component.EComponentStyle;
import com.youku.uikit.model.parser.BaseNodeParser;

public class ComponentClassicNodeParser extends BaseNodeParser {
    @Override
    public EData parseData(ENode componentNode) {
        if (null != componentNode && componentNode.isComponentNode()) {
            EData componentData = componentNode.data;
            if (null != componentData) {
                componentData.parse(EComponentClassicData.class);
            }
            return componentData;
        } else {
            return componentNode.data;
        }
    }

    @Override
    public EStyle parseStyle(ENode componentNode) {
        if (null != componentNode && componentNode.isComponentNode()) {
            EStyle componentStyle = componentNode.style;
            if (null != componentStyle) {
                componentStyle.parse(EComponentStyle.class);
            }
            return componentStyle;
        } else {
            return componentNode.style;
        }
    }

    @Override
    public ENode parseNode(ENode pageNode, ENode componentNode) {
        // Returns the component itself, and the first argument is not used.
        return componentNode;
    }
}
