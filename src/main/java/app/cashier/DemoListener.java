/*
 * Forwards a list selection to the hosting activity. The activity is looked up through the plugin
 * Fragment helper on every click, and only a TestActivity receives the selected item's demo
 * through showDemo.
 */
package app.cashier;

import android.app.Activity;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.demo.TestActivity;

import app.vip.demo.plugin.cashier.content.ItemContent;

public class DemoListener implements ItemListFragment.ItemListListener {
    public final ItemListFragment owner;

    public DemoListener(ItemListFragment itemListFragment) {
        this.owner = itemListFragment;
    }

    @Override
    public void onItemSelected(ItemContent.Item item) {
        Activity activity = Fragment.getActivity(owner);
        if (activity instanceof TestActivity) {
            ((TestActivity) activity).showDemo(item.demo);
        }
    }

}
