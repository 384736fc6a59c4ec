/*
 * Builds the list behind the cashier demo screen: DEMO_CLASSES names the demo fragments, and each
 * entry made from one is kept twice. It is kept in ITEMS, in list order, and in ITEM_MAP under its
 * id. Both collections are static and shared by every caller.
 */
package app.vip.demo.plugin.cashier.content;

import android.app.Fragment;

import app.cashier.ImageLoadFragment;
import app.cashier.SmallCashierFragment;
import app.cashier.TryEndCashierFragment;
import app.cashier.VipSceneFragment;
import app.cashier.VipTextFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entries of the cashier demo list: one demo fragment each.
 */
public class ItemContent {
    /**
     * The demo fragment classes, in the order the demo list shows them.
     */
    public static final Class[] DEMO_CLASSES = new Class[]{
            SmallCashierFragment.class,
            TryEndCashierFragment.class,
            VipSceneFragment.class,
            VipTextFragment.class,
            ImageLoadFragment.class
    };

    /**
     * The entries in the order they were added; addItem is the only method here that fills it.
     */
    public static final List<Item> ITEMS = new ArrayList<>();

    /**
     * The entries keyed by their id. A second entry with an id already used replaces the first
     * here but is still appended to ITEMS.
     */
    public static final Map<String, Item> ITEM_MAP = new HashMap<>();

    /**
     * Keeps ITEMS and ITEM_MAP in step: callers should add through this method, not through either
     * collection.
     */
    public static void addItem(Item item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * The entry at position for the demo, titled with the demo's class name.
     */
    public static Item createItem(int position, Fragment demo) {
        // The id is the position written as a decimal string, so position 2 gives id "2", which is
        // the key used in ITEM_MAP.
        return new Item(String.valueOf(position), com.calbetra.agileplugin.redirect.Class.getSimpleName(demo.getClass()), demo);
    }

    public static class Item {
        public final String id;
        public final String title;
        public final Fragment demo;

        public Item(String id, String title, Fragment demo) {
            this.id = id;
            this.title = title;
            this.demo = demo;
        }

        @Override
        public String toString() {
            // The list shows an entry by this text, so the demo's class name appears as the row
            // label.
            return title;
        }
    }
}
