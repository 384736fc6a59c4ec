/*
 * Reads the live JSON held by PageRegister, parses it with MessageParser and has
 * MessageDialogManager show it as the live dialog type in the registered page's context; a null or
 * empty JSON stops before any parsing.
 */
package com.youku.message.ui.alert;

import android.text.TextUtils;

import com.youku.message.ui.alert.entity.MessageEntity;
import com.youku.message.ui.alert.register.PageRegister;
import com.youku.message.ui.alert.ui.MessageDialogManager;
import com.youku.message.ui.alert.util.MessageParser;
import com.youku.message.ui.alert.util.NullableHelper;

/**
 * Shows the live recommendation of the registered page as the live message dialog.
 */
public class LiveMessageReceiver implements IMessageReceiver {

    @Override
    public void onMessageReceive() {
        String json = PageRegister.getInstance().getLiveMessageJson();
        if (TextUtils.isEmpty(json)) {
            NullableHelper.fillWhenNotNull("live message json is empty!");
            return;
        }
        MessageEntity entity = MessageParser.getMessageEntity(json);
        // The context is taken from PageRegister at this moment, not when the JSON was stored.
        MessageDialogManager.getInstance().showMessageDialog(PageRegister.getInstance().getPageComponentContext(),
                MessageDialogManager.MESSAGE_DIALOG_LIVE, entity);
    }
}
