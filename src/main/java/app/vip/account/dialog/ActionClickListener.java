/*
 * Forwards a click to the owning OrderDialog's click listener as a buy click, doing nothing when
 * none is set.
 */
package app.vip.account.dialog;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

  public final OrderDialog host;

  public ActionClickListener(OrderDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    if(host.clickListener != null) {
      host.clickListener.onBuyClick(v);
    }

  }
}
