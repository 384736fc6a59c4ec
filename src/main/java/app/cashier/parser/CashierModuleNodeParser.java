/*
 * Reshapes cashier module nodes so that each module holds one generated "scroll" component at
 * level 2. That component holds one item at level 3 of type 4001, the type CashierItemRegister
 * binds to the head item. Non-module nodes pass through unchanged.
 */
package app.cashier.parser;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.module.EModuleStyle;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;

import java.util.ArrayList;

public class CashierModuleNodeParser extends ModuleClassicNodeParser {
    @Override
    public ENode parseNode(ENode e, ENode data) {
        // The data node is changed in place and returned; the first argument is not read.
        ENode node = data;

        if (node.isModuleNode()) {
            ENode componentNode = new ENode();
            componentNode.level = 2;
            componentNode.type = "scroll";
            componentNode.data = new EData();
            componentNode.data.s_data = new EComponentClassicData();

            ENode itemNode = new ENode();
            itemNode.level = 3;
            itemNode.parent = componentNode;
            itemNode.data = new EData();
            itemNode.data.s_data = new EItemClassicData();
            itemNode.type = String.valueOf(4001);
            itemNode.nodes = new ArrayList<>();

            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(itemNode);

            // Any children the module already had are discarded and replaced by the single
            // generated component.
            node.nodes = new ArrayList<>();
            node.addNode(componentNode);
            // Move the module wallpaper onto the generated item as its background
            if (node.style != null && node.style.s_data instanceof EModuleStyle) {
                EModuleStyle moduleStyle = (EModuleStyle)node.style.s_data;
                ((EItemClassicData)(itemNode.data.s_data)).bgPic = moduleStyle.wallPaper;
                // Clearing the wallpaper after copying leaves the picture only on the item, not on
                // the module as well.
                moduleStyle.wallPaper = null;
            }
        }

        return node;
    }
}
