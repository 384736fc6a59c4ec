/*
 * Handles clicks on the two buttons of the live message view: the clicked view picks the button
 * entity, its link is opened if there is one, and the message dialog is closed.
 */
package app.core.message.ui.alert.listener;

import android.text.TextUtils;
import android.view.View;

import com.youku.message.ui.alert.entity.ButtonEntity;
import com.youku.message.ui.alert.ui.LiveMessageView;
import com.youku.message.ui.alert.ui.MessageDialogManager;
import com.youku.uikit.router.ActivityJumperUtils;

/**
 * A button of the live message: a button with a link (as "go and watch") opens it, and either
 * button then closes the message.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final LiveMessageView view;

    public ButtonClickListener(LiveMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The OK layout pairs with the second entity; any other view, such as the cancel button,
        // takes the first.
        ButtonEntity entity = v == view.mOKLayout ? view.mButtonEntity2 : view.mButtonEntity1;
        if (entity != null && !TextUtils.isEmpty(entity.uri)) {
            ActivityJumperUtils.startActivityByUri(view.getContext(), entity.uri, null, true);
        }
        // Closes after the jump was started, and also when there was no link.
        MessageDialogManager.getInstance().dismissMessageDialog();
    }
}
