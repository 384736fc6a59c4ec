/*
 * Treats focus landing on a suggestion TextView like a key press: the text is sent to the view's
 * input listener and the popup is hidden.
 */
package app.tv.widget.internal;

import android.view.View;
import android.widget.TextView;

import app.core.log.LogFacade;

import com.youku.child.tv.base.widget.ImeExpandView;

public class ImeSuggestionFocusListener implements View.OnFocusChangeListener {

    public final ImeExpandView view;

    public ImeSuggestionFocusListener(ImeExpandView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogFacade.debug("ImeExpandView", "mTextViewOnFocusChangeListener.onFocusChange  " + hasFocus);
        // Only gaining focus on a TextView has an effect. Losing focus, or focus on any other kind
        // of view, is only logged.
        if (hasFocus && v instanceof TextView) {
            String input = ((TextView) v).getText().toString();
            view.mListener.onKeyInput(input);
            view.hidePopup();
        }
    }
}
