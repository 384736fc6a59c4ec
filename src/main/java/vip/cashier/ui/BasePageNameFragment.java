/*
 * Base recycler fragment that keeps a page name and reports each change to the attaching activity,
 * when that activity implements OnPageNameChangeListener.
 */
package vip.cashier.ui;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class BasePageNameFragment extends BaseRecyclerFragment {

    public interface OnPageNameChangeListener {
        void onPageNameChanged(BasePageNameFragment who, String pageName);
    }

    /**
     * Placeholder name until setPageName is called.
     */
    public String pageName="should displayPageName";
    public OnPageNameChangeListener listener;

    /**
     * Sets listener only when the activity implements the interface; otherwise it stays as it was,
     * which is null at first.
     */
    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        if (activity instanceof OnPageNameChangeListener) {
            listener = (OnPageNameChangeListener) activity;
        }
    }

    /**
     * Setting the same name again is a no-op with no callback; a new name is stored first and then
     * passed to the listener.
     */
    public void setPageName(@NonNull String newName) {
        if (pageName != null && pageName.equals(newName)) {
            return;
        }
        pageName = newName;
        if (listener != null) {
            listener.onPageNameChanged(this, pageName);
        }
    }

    public String getPageName6() {
        return pageName;
    }
}
