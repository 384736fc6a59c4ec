/*
 * Marker interface with no methods, implemented by FilmPopupEvent.
 */
package popup.event;

public interface PopupEvent {
}
