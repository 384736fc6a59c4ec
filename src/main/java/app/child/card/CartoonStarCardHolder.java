/*
 * A card holder for a star item whose context may implement BlackListHost. onBind copies the
 * host's isInBlackList into editMode. In edit mode a click removes the star through
 * BlacklistManager behind a loading dialog, and StarDeleteCallback finishes the work; otherwise
 * the base click runs. A long click asks the host to show its add menu, but only when the holder
 * is not in edit mode.
 */
package app.child.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.blacklist.LoadingDialog;
import app.child.card2.ChildCardHolder;
import app.analytics.ut.UtHelper;
import user.sync.BlacklistManager;

import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;

public class CartoonStarCardHolder extends ChildCardHolder<CartoonStarVO> {
    /**
     * Reset on every onBind from the host, and stays false when the context is not a
     * BlackListHost.
     */
    public boolean editMode = false;

    public CartoonStarCardHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    // Accessors used by callbacks that live outside this class.
    public static Context contextOf(CartoonStarCardHolder holder) {
        return holder.context;
    }

    public static Object dataOf(CartoonStarCardHolder holder) {
        return holder.data;
    }

    /**
     * Returns the same context as contextOf; the caller casts it to an activity after its own
     * instanceof check.
     */
    public static Context activityOf(CartoonStarCardHolder holder) {
        return holder.context;
    }

    @Override
    public void onItemClick() {
        if(editMode){
            deleteStar();
        }else {
            super.onItemClick();
        }
    }

    public final void deleteStar() {
        UtHelper.fillPageSpm(pageTrack, "delete_star", getSpmd(), getTrackArgs());
        LoadingDialog dialog = new LoadingDialog(context, false);
        dialog.show();
        // The callback receives the dialog so it can dismiss it once the removal reports back.
        BlacklistManager.getInstance().removeStar(data.starId, new StarDeleteCallback(this, dialog));
    }
    @Override
    public boolean onLongClick(View view) {
        if(context instanceof BlackListProgramHolder.BlackListHost){
            if(!editMode)((BlackListProgramHolder.BlackListHost) context).showAddMenu();
        }
        // Always returns true, so the long click counts as handled even when no menu is shown.
        return true;
    }

    @Override
    public void onBind(CartoonStarVO data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        if(context instanceof BlackListProgramHolder.BlackListHost){
            editMode = ((BlackListProgramHolder.BlackListHost) context).isInBlackList();
            // The card view is disabled in edit mode and enabled otherwise, so recycled holders
            // follow the current host state.
            getCardView().setDisable(editMode);
            if(editMode)getCard(4).refresh();
        }
    }
}
