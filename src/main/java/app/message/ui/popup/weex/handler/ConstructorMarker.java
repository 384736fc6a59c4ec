/*
 * Empty class used as the parameter type of ShoppingEventCache's delegating constructor.
 */
package app.message.ui.popup.weex.handler;

public class ConstructorMarker {
}
