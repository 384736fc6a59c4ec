/*
 * Click handler that calls openUserCenterUrl on its KqbListFragment, the same call the first and
 * second action listeners make.
 */
package vip.kqb;

import android.view.View;

public class ThirdActionClickListener implements View.OnClickListener {

    public final KqbListFragment fragment;

    public ThirdActionClickListener(KqbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openUserCenterUrl();
    }
}
