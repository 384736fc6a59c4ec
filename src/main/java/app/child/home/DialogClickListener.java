/*
 * Handles the back-press retain dialog's buttons. Positive closes the dialog so playback
 * continues; negative closes it and finishes the host activity. Any other button does nothing.
 */
package app.child.home;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener{
    public final ChildDialogPresenter presenter;

    public DialogClickListener(ChildDialogPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE){//继续观看
            ChildDialogPresenter.getBackPressDialog(presenter).dismiss();
        }else if(which == DialogInterface.BUTTON_NEGATIVE){//退出
            ChildDialogPresenter.getBackPressDialog(presenter).dismiss();
            ChildDialogPresenter.getHost(presenter).getActivity().finish();
        }
    }
}
