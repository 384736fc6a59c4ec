/*
 * Forwards each piece of text typed on the expanded input keyboard to the search activity's
 * KeyListener. When no KeyListener is set, the input is dropped.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildSearchActivity;
import com.youku.child.tv.base.widget.ImeExpandView;

public class SearchImeListener implements ImeExpandView.OnKeyInputListener {

    public final ChildSearchActivity activity;

    public SearchImeListener(ChildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyInput(final String text) {
        if (ChildSearchActivity.getKeyListenerOf(this.activity) != null) {
            ChildSearchActivity.getKeyListenerOf(this.activity).onInput(text);
        }
    }

}
