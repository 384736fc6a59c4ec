/*
 * Item node parser that runs the classic item parsing and then sets isDynamicHeight on the result
 * whenever its payload is an EItemClassicData.
 */
package c.o.e.a.h.h.parser;

import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

import java.io.Serializable;

public class ItemDynamicHeightParser extends ItemClassicNodeParser {

    @Override
    public EData parseData(ENode node) {

        EData data = super.parseData(node);
        // A null result, or a payload of another type, is returned untouched.
        if (null != data) {
            Serializable serializable = data.s_data;
            if (serializable instanceof EItemClassicData) {
                ((EItemClassicData) serializable).isDynamicHeight = true;
            }
        }
        return data;
    }
}
