/*
 * Inflates a UI item from a layout resource through a chain of inflaters, then initialises it with
 * the given RaptorContext.
 */
package app.child.widget.helpers;

import android.view.LayoutInflater;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.context.ItemContext;
import com.youku.uikit.item.ItemBase;

import app.skin.binding.ChildThemeInflater;

public class ItemInflater {
   public static ItemBase createItem(RaptorContext raptorContext, int layoutId) {
      LayoutInflater baseInflater = LayoutInflater.from(raptorContext.getContext());
      // The cloned inflater uses an ItemContext that wraps the original context, so the inflated
      // views are built against that context.
      LayoutInflater itemContextInflater = baseInflater.cloneInContext(new ItemContext(raptorContext.getContext()));
      // The theme layer wraps the ItemContext inflater, and inflation then runs through the
      // redirect helper with no parent.
      LayoutInflater themedInflater = ChildThemeInflater.cloneInflater(itemContextInflater);
      ItemBase itemBase = (ItemBase)com.calbetra.agileplugin.redirect.LayoutInflater.inflate(themedInflater, layoutId, null);
      // A null result is returned as is, without init. A root that is not an ItemBase fails at the
      // cast.
      if (itemBase != null)
         itemBase.init(raptorContext); 
      return itemBase;
   }
}
