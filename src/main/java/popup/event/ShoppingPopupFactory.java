/*
 * Builds shopping popup events from ShoppingPopItem cards and returns them as the FilmPopupEvent
 * type.
 */
package popup.event;

import com.youku.message.ui.entity.ShoppingPopItem;

public class ShoppingPopupFactory {
    public static final String EVENT_TYPE_SHOPPING = "20";

    public static FilmPopupEvent create(ShoppingPopItem cardInfo, String popupSource) {
        return new ShoppingPopupEvent(cardInfo, popupSource);
    }
}
