/*
 * Click listener for suggestion entries. It forwards the clicked TextView's text to the view's
 * key-input listener and then closes the popup.
 */
package app.tv.widget.internal;

import android.view.View;
import android.widget.TextView;

import com.youku.child.tv.base.widget.ImeExpandView;

public class ImeSuggestionClickListener implements View.OnClickListener {

    public final ImeExpandView view;

    public ImeSuggestionClickListener(ImeExpandView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views that are not TextViews are ignored. Neither the listener call nor the
        // popup hide happens for them.
        if (v instanceof TextView) {
            view.mListener.onKeyInput(((TextView) v).getText().toString());
            view.hidePopup();
        }
    }
}
