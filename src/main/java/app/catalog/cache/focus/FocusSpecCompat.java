/*
 * Empty type; FocusSpec takes one in a constructor and ignores it.
 */
package app.catalog.cache.focus;

public class FocusSpecCompat {

}
