package app.child.settings.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.account.AppInfo2;
import app.core.context.AppContext;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;
import com.youku.child.tv.base.entity.manager.KidsSettingViewItem;
import com.youku.child.tv.base.widget.EduManagerSettingItemView;
import com.youku.tv.uiutils.keyboard.KeyUtils;

/**
 * Key event listener for the child manager settings page.
 * Handles left/right keys to toggle settings and the menu key
 * to reveal the player type item or open the menu.
 */
public class ChildManagerKeyListener implements View.OnKeyListener {

    public final ChildManagerActivity activity;

    public ChildManagerKeyListener(ChildManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so each press toggles once rather than again on
        // key-up.
        if (KeyEvent.ACTION_DOWN != event.getAction()) return false;
        // Keys from any view other than a setting item are left to default handling.
        if (!(v instanceof EduManagerSettingItemView)) return false;

        EduManagerSettingItemView item = (EduManagerSettingItemView) v;

        // Left and right both toggle; the first matching item type wins and consumes the key, and
        // unmatched items fall through to return false.
        if (KeyUtils.isHorizontalKeyCode(keyCode)) {
            if (item.isEyeMode()) {
                ChildManagerActivity.toggleEyeProtectOf(activity, item.getItemData());
                return true;
            }
            if (item.isLock()) {
                ChildManagerActivity.toggleChildLockOf(activity);
                return true;
            }
            if (item.isEnMode()) {
                ChildManagerActivity.toggleEnModeOf(activity);
                return true;
            }
            if (item.isForbidUseSwitch()) {
                ChildManagerActivity.toggleTimeLimitOf(activity);
                return true;
            }
        } else if (KeyUtils.isMenuKeyCode(keyCode)) {
            // Tracks whether the menu key revealed the hidden player type item; if not, the normal
            // menu opens.
            boolean handled = false;
            KidsSettingViewItem itemData = item.getItemData();
            if (AppInfo2.isEduPackage()) {
                // In the edu package, the menu key on the comment-suggest item reveals the player
                // type item only the first time, while it is still hidden.
                if (KidsSettingViewItem.ITEM_ACTION_COMMENT_SUGGEST == itemData.itemAction) {
                    if (ChildManagerActivity.playerTypeItemOf(activity).getVisibility() != View.VISIBLE) {
                        ChildManagerActivity.playerTypeItemOf(activity).setVisibility(View.VISIBLE);
                        handled = true;
                    }
                }
            }
            if (!handled) {
                AppContext.openSettings(activity);
            }
            // The menu key is always consumed, whichever branch ran.
            return true;
        }

        return false;
    }
}
