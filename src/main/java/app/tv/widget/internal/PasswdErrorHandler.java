/*
 * Handles message 0 for PasswdEditText by clearing the error state of its four edit fields. This
 * happens only when all four exist.
 */
package app.tv.widget.internal;

import android.os.Handler;
import android.os.Message;

import app.core.log.LogFacade;

import com.youku.child.tv.base.widget.PasswdEditText;

/**
 * The no-argument Handler constructor binds to the looper of the thread that creates it, so
 * messages run on that thread.
 */
public class  PasswdErrorHandler extends Handler {

    public final PasswdEditText text;

    public PasswdErrorHandler(PasswdEditText text) {
        this.text = text;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            LogFacade.debug("PasswdEditText", " MESSAGE_SHOW_WHITE ");
            // A single null field skips the reset for all four, so no field is left out of step
            // with the others.
            if (text.mFirstDisneyEditText != null && text.mSecondDisneyEditText != null && text.mThirdDisneyEditText != null && text.mFourthDisneyEditText != null) {
                LogFacade.debug("PasswdEditText", " MESSAGE_SHOW_WHITE 111 ");
                text.mFirstDisneyEditText.setIsError(false);
                text.mSecondDisneyEditText.setIsError(false);
                text.mThirdDisneyEditText.setIsError(false);
                text.mFourthDisneyEditText.setIsError(false);
            }
        }
    }
}
