/*
 * A Runnable posted by initViews that compares the message's laid-out line count with maxLines. At
 * or below the limit, the message cannot take focus. Above it, the message becomes focusable,
 * takes focus and scrolls. For example, a 12-line message against the default limit of 9 becomes
 * scrollable.
 */
package app.blacklist;

import android.text.method.ScrollingMovementMethod;

public class ScrollableTextTask implements Runnable {
    public final AliceAlertDialog dialog;

    public ScrollableTextTask(AliceAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (AliceAlertDialog.messageOf(dialog).getLineCount() <= AliceAlertDialog.maxLinesOf(dialog)) {
            AliceAlertDialog.messageOf(dialog).setFocusable(false);
        } else {
            AliceAlertDialog.messageOf(dialog).setFocusable(true);
            AliceAlertDialog.messageOf(dialog).requestFocus();
            AliceAlertDialog.messageOf(dialog).setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }
}
