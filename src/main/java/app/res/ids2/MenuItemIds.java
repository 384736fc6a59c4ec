/*
 * Holds one int identifier that is set when the class initializes.
 */
package app.res.ids2;

public final class MenuItemIds {
  public static final int menu_item_tag_type;

  static {
    {
      menu_item_tag_type = 2131361794;
    }
  }
}
