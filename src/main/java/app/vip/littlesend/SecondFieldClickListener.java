/*
 * Click handler for relationLoverButton. It writes the label text to presenter.relation and then
 * calls updateRelationSelection with the same string.
 */
package app.vip.littlesend;

import android.view.View;

public class SecondFieldClickListener implements View.OnClickListener {
    public final DetailPanel presenter;

    public SecondFieldClickListener(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        presenter.relation = (String) presenter.relationLoverButton.getText();
        presenter.updateRelationSelection(presenter.relation);
    }
}
