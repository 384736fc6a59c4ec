/*
 * Lists the demo fragments from ItemContent.DEMO_CLASSES in a RecyclerView and routes selections
 * to a DemoListener. The constructor rebuilds the shared ItemContent.ITEMS and ITEM_MAP by
 * instantiating one fragment per demo class. _onCreate then reads the column count and installs
 * the listener. _onCreateView builds an adapter over ITEMS with that listener.
 */
package app.cashier;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetra.agileplugin.component.AgilePluginFragment;
import com.youku.android.mws.provider.OneService;

import app.resource.ids2.LayoutIds;
import app.vip.demo.plugin.cashier.content.ItemContent;

public class ItemListFragment extends AgilePluginFragment {

    public ItemListListener listener;

    public int columnCount = 1;

    public ItemListFragment() {
        // Clearing first means each new instance replaces the shared static items instead of
        // adding to them.
        ItemContent.ITEMS.clear();
        ItemContent.ITEM_MAP.clear();
        for (int i = 0; i < ItemContent.DEMO_CLASSES.length; i++) {
            // Each demo class is instantiated through the app context and wrapped together with
            // its index i, so the items follow the order of DEMO_CLASSES.
            Fragment fragment = Fragment.instantiate(OneService.getAppCxt(), com.calbetra.agileplugin.redirect.Class.getName(ItemContent.DEMO_CLASSES[i]));
            ItemContent.addItem(ItemContent.createItem(i, fragment));
        }
    }

    public interface ItemListListener {
        void onItemSelected(ItemContent.Item item);
    }

    @Override
    public void _onAttach(Context context) {
        super._onAttach(context);
        // A host context that does not implement ItemListListener makes attaching fail with a
        // RuntimeException.
        if (context instanceof ItemListListener) {
            listener = (ItemListListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void _onCreate(Bundle bundle) {
        super._onCreate(bundle);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
        // Replaces the listener stored by _onAttach, so from creation on, selections go through
        // DemoListener.
        listener = new DemoListener(this);
    }

    @Override
    public View _onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(layoutInflater, LayoutIds.fragment_item_list, viewGroup, false);
        // If the inflated root is not a RecyclerView, the view is returned without a layout
        // manager or an adapter.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A column count of 1 or less, including 0 or a negative value, gives a vertical list;
            // a value of 3, for example, gives a three-column grid.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            recyclerView.setAdapter(new ItemAdapter(ItemContent.ITEMS, listener));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only clears this field; an adapter that was already built keeps the listener it was
        // given.
        listener = null;
    }

}
