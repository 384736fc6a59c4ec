/*
 * Extends the classic item node parser: once the base class builds the item data, the star extra
 * of a classic item is parsed in place, and the same data object is returned.
 */
package child.tv.app.core.widget.parser;

import app.extra.utils.ExtraDataUtils;

import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

/**
 * Parses a cartoon star card of the home page: the classic item data, with the star of its
 * extra parsed at once, so a click on the card finds the star ready.
 */
public class CartoonStarItemParser extends ItemClassicNodeParser {

    @Override
    public EData parseData(ENode node) {
        EData data = super.parseData(node);
        // The base parser may return null or data of another type; both pass through unchanged,
        // and only EItemClassicData gets its extra parsed.
        if (data != null && data.s_data instanceof EItemClassicData) {
            ExtraDataUtils.parseExtra((EItemClassicData) data.s_data, ExtraStar.class);
        }
        return data;
    }
}
