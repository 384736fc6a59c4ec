/*
 * Click handler that forwards each click on its view to the held DetailPanel's showPanel,
 * whichever view fired it.
 */
package app.vip.littlesend;

import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {
    public final DetailPanel presenter;

    public ActionClickListener2(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        presenter.showPanel();
    }
}
