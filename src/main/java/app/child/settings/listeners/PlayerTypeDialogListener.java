/*
 * Applies the choice from the player type dialog. The list position is mapped to a PlayerType,
 * whose own index is stored in the business config. A toast confirms the change, the settings item
 * shows the type name when its view exists, and the dialog is closed.
 */
package app.child.settings.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import BaseCore.StringIds;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;
import com.youku.child.tv.base.entity.manager.KidsSettingViewItem;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.entity.PlayerType;

/**
 * Dialog listener for the player type selection dialog.
 * Sets the player type in BusinessConfig and updates the UI.
 */
public class PlayerTypeDialogListener implements DialogInterface.OnClickListener {

    public final ChildManagerActivity activity;
    public final KidsSettingViewItem item;

    public PlayerTypeDialogListener(ChildManagerActivity activity, KidsSettingViewItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PlayerType type = PlayerType.getPlayerType(which);
        // The stored value comes from the type's getIndex, not directly from the clicked position
        // which.
        BusinessConfig.setDNAPlayerType(type.getIndex());
        Toast.makeText(activity, StringIds.child_player_type_has_been_set, Toast.LENGTH_SHORT).show();
        // The config change and the toast happen even when the item view is missing; only the
        // label update is skipped.
        if (ChildManagerActivity.playerTypeItemOf(activity) != null) {
            item.rightText = type.getName();
            ChildManagerActivity.playerTypeItemOf(activity).setItemData(item);
        }
        dialogInterface.dismiss();
    }
}
