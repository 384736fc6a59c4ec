/*
 * Holds one option with no logic; MenuItemViewHolder shows title and checked and reports clicks
 * under reportCategory and reportName.
 */
package widget.menu;

/**
 * One option of a player setting menu: its id (the low byte the option, the second byte its
 * group), title, whether it is on, and the category and name its clicks are reported under.
 */
public class MenuItemData {
    public int id;
    public String title;
    public boolean checked;
    public String reportCategory;
    public String reportName;
}
