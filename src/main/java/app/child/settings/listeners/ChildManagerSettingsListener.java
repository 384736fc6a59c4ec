/*
 * Reacts to two kinds of status events for the manager page. A blacklist change of blackType 2
 * rewrites the blacklist item's right text with the current blacklist size. A login refreshes the
 * top account button on the UI thread and reloads account info.
 */
package app.child.settings.listeners;

import app.callback.StatusListener;
import user.sync.BlacklistManager;

import BaseCore.StringIds;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;
import com.youku.child.tv.base.entity.manager.KidsSettingViewItem;

/**
 * Status listener for the child manager settings page.
 * Updates the blacklist size display on data change and refreshes
 * the top account button.
 */
public class ChildManagerSettingsListener extends StatusListener {

    public final ChildManagerActivity activity;

    public ChildManagerSettingsListener(ChildManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(BlacklistManager.ChangeEvent event) {
        // Any other blackType is ignored, leaving the shown size as it was.
        if (2 == event.blackType) {
            KidsSettingViewItem item = ChildManagerActivity.blacklistItemOf(activity)
                    .getItemData();
            item.rightText = activity.getString(
                    StringIds.edu_parent_kidsinfo_blacklist_size,
                    BlacklistManager.getInstance().blacklistSize());
            // The edited item data is written back to the view so the new text is applied.
            ChildManagerActivity.blacklistItemOf(activity).setItemData(item);
        }
    }

    @Override
    public void onLogin() {
        // With no top button there is nothing to refresh, but account info is still loaded below.
        if (ChildManagerActivity.pageTopButtonOf(activity) != null) {
            activity.runOnUiThread(new ChildManagerImageRefreshTask(this));
        }
        ChildManagerActivity.loadAccountInfoOf(activity);
    }
}
