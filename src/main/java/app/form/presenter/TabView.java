/*
 * Tab bar contract for a Lifecycle-aware presenter; each call addresses one tab by filter key to
 * title, select, default or hide it.
 */
package app.form.presenter;

import app.callback2.Lifecycle;

public interface TabView extends Lifecycle {

    void showTitle(String filterKey);

    void showTitleWithValue(String filterKey, String filterValue);

    void showSelectedTab(String filterKey);

    void showSelectedTabWithValue(String filterKey, String filterValue);

    void showDefaultTab(String filterKey);

    void hideTab(String filterKey);
}
