/*
 * Click handler that calls openUserCenterUrl on its KqbListFragment; SecondActionClickListener and
 * ThirdActionClickListener make the same call.
 */
package vip.kqb;

import android.view.View;

public class FirstActionClickListener implements View.OnClickListener {

    public final KqbListFragment fragment;

    public FirstActionClickListener(KqbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openUserCenterUrl();
    }
}
