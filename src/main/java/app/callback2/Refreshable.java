/*
 * Declares a single no-argument refresh() callback for anything that can be told to refresh.
 */
package app.callback2;

public interface Refreshable{
    void refresh();
}
