/*
 * Declares the tab count, a string-keyed TabPageForm lookup and tab visibility control.
 */
package app.callback2;

import com.youku.uikit.form.impl.TabPageForm;

public interface TabPageManager {
    public int getTabCount();
    public TabPageForm getTabPageForm(String s_data);
    public void setTabVisible(String s_data, boolean showIndicator);
}
