/*
 * Click handler that calls openVipCashier on its KqbListFragment; the clicked view itself is not
 * used.
 */
package vip.kqb;

import android.view.View;

public class ShowDetailClickListener implements View.OnClickListener {

    public final KqbListFragment fragment;

    public ShowDetailClickListener(KqbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVipCashier();
    }
}
