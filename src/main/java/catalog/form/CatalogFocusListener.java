/*
 * Moves focus to the page form whenever the watched view gains focus, and ignores focus loss.
 */
package catalog.form;

import android.view.View;

public class CatalogFocusListener implements View.OnFocusChangeListener {
    public final CatalogPageForm pageForm;

    public CatalogFocusListener(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            pageForm.requestFocus();
        }
    }

}
