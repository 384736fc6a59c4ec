/*
 * Shows one program card on the blacklist screen and runs the add and remove flow for it. onBind
 * picks the mode. A ProgramHistory item becomes an add candidate with a visible add button
 * (addMode). Any other program takes its inBlackList flag from a BlackListHost context. Clicks
 * lead to joinBlackList, deleteFromBlackList or program playback. Each request shows a
 * LoadingDialog and passes it, with this holder, to BlackListAddCallback or
 * BlackListDeleteCallback; these close the dialog and notify the activity through the static
 * accessors. Focus shows the add button, and BlackListHideTask hides it once focus leaves the
 * item.
 */
package app.child.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.analytics.ut.UtHelper;
import app.blacklist.LoadingDialog;
import app.child.card2.ChildCardHolder;
import app.core.context.SkinResources;
import app.router.Route;
import app.router.RouteHelper;
import user.sync.BlacklistManager;

import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.cloudview.utils.ResUtil;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;

import java.util.HashMap;

public class BlackListProgramHolder extends ChildCardHolder<Program> implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Must be implemented by the holder's context to supply the blacklist state and the add menu;
     * without it onBind and onLongClick skip those steps.
     */
    public static interface BlackListHost {
        boolean isInBlackList();
        void showAddMenu();
    }

    public Button actionButton;

    /**
     * Set in onBind for ProgramHistory data; it decides whether the button joins the blacklist and
     * whether focus toggles the button.
     */
    public boolean addMode;
    /**
     * Only updated when the context is a BlackListHost; a blacklisted card deletes on click
     * instead of opening the program.
     */
    public boolean inBlackList = false;

    public BlackListProgramHolder(Context ctx, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx),
                Layout2.child_program_black, parent, false));
    }

    /**
     * These static accessors give the callback and hide-task classes access to the holder's
     * button, context and bound data; every context getter returns the same context field and both
     * data getters return the same data.
     */
    public static Button getButton(BlackListProgramHolder holder) {
        return holder.actionButton;
    }

    public static Context getContext2(BlackListProgramHolder holder) {
        return holder.context;
    }

    public static Object getProgram(BlackListProgramHolder holder) {
        return holder.data;
    }

    public static Context getHostContext(BlackListProgramHolder holder) {
        return holder.context;
    }

    public static Context getOwnerContext(BlackListProgramHolder holder) {
        return holder.context;
    }

    public static Object getItemData(BlackListProgramHolder holder) {
        return holder.data;
    }

    public static Context getParentContext(BlackListProgramHolder holder) {
        return holder.context;
    }

    /**
     * Gives the card and the action button the same 1.05 scale and the same static focus drawable,
     * so focus moving between them looks alike.
     */
    @Override
    public void onPreBind() {
        super.onPreBind();

        FocusParams params = new FocusParams();
        params.getScaleParam().setScale(1.05f, 1.05f);
        FocusRender.setFocusParams(cardView, params);
        FocusRender.setFocusParams(actionButton, params);

        Drawable drawable = SkinResources.getDrawable(DrawableRes2.edu_busi_global_focus_gao);
        selector = new StaticSelector(drawable);
        FocusRender.setSelector(cardView, selector);
        FocusRender.setSelector(actionButton, selector);
    }

    /**
     * Logs the join event, blocks the screen with a non-cancelable loading dialog, then asks
     * BlacklistManager to add the bound programId; BlackListAddCallback closes the dialog.
     */
    public final void joinBlackList(){
        UtHelper.fillPageSpm(pageTrack, "joininblacklist", getSpmd(), getTrackArgs());

        LoadingDialog dialog = new LoadingDialog(context, false);
        dialog.show();

        BlacklistManager.getInstance().addProgram(data.programId,
                new BlackListAddCallback(this, dialog));

    }

    /**
     * The button only acts in add mode. A card click removes a blacklisted program, or otherwise
     * builds a program route and starts it, reporting the click only when a route exists.
     */
    @Override
    public void onClick(View v) {

        if (actionButton == v) {
            if (addMode) {
                joinBlackList();
            }
        } else if (cardView == v) {
            if (inBlackList) {
                deleteFromBlackList();
            } else {
                Route route = RouteHelper.buildProgramRoute(data, null, true, true);
                if (route != null) {
                    route.start(this.context);
                    reportClick();
                }
            }
        }
    }

    /**
     * Focus on either the card or the button marks the holder selected, but only the card forwards
     * the change to onFocusChanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            setSelected(true);
        }

        if (v == cardView) {
            onFocusChanged(hasFocus);
        }

        if (addMode) {
            if (hasFocus) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                // Hiding is deferred through a post so that, when focus moves from the card to the
                // button, the new focus owner is known before BlackListHideTask checks
                // itemView.hasFocus().
                itemView.post(new BlackListHideTask(this));
            }
        }
    }

    /**
     * A long press opens the host's add menu only for a card that is neither an add candidate nor
     * already blacklisted.
     */
    @Override
    public boolean onLongClick(View v) {

        if (!addMode && context instanceof BlackListHost && !inBlackList) {
            ((BlackListHost) context).showAddMenu();
        }

        // Always consumes the long press, so a plain click does not also fire afterwards.
        return true;
    }

    /**
     * Same flow as joinBlackList but calls removeProgram, and BlackListDeleteCallback reports the
     * change as false to the activity.
     */
    public final void deleteFromBlackList(){

        UtHelper.fillPageSpm(pageTrack, "delete_show", getSpmd(), getTrackArgs());

        LoadingDialog dialog = new LoadingDialog(context, false);
        dialog.show();

        BlacklistManager.getInstance().removeProgram(data.programId,
                new BlackListDeleteCallback(this, dialog));
    }

    @Override
    public void initView() {
        super.initView();
        // The button must be found before the listeners below are attached, because they are set
        // on it.
        actionButton = (Button) findView(ResourceIds.button);

        cardView.setOnClickListener(this);
        cardView.setOnLongClickListener(this);

        actionButton.setOnClickListener(this);

        cardView.setOnFocusChangeListener(this);
        actionButton.setOnFocusChangeListener(this);
    }

    @Override
    public void onBind(Program data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);

        // History entries use a larger portrait size and the vertical thumbnail, round two corners
        // of the left-bottom mark and label the button for adding.
        if (this.data instanceof ProgramHistory) {
            cardView.updateViewSize(SkinResources.getDimen(Dimens.ykc_dp_184), SkinResources.getDimen(Dimens.ykc_dp_276));
            cardView.setImgUrl(((ProgramHistory) this.data).showVthumbUrl);
            View leftBottom = cardView.findViewById(ResourceIds.card_left_bottom_id);
            int radius = SkinResources.getDimen(Dimens.child_skin_card_corner_medium);
            leftBottom.setBackgroundDrawable(ResUtil.getColorDrawable(SkinResources.getColor(ColorRes2.child_skin_card_lb_mark_bg), 0, radius, 0, radius));
            actionButton.setText(StringIds.child_blacklist_button_add);
            cardView.setFocusableInTouchMode(true);
            addMode = true; // 有加号按钮
        } else {
            // For any other program the card is disabled while blacklisted, which keeps it visible
            // but marked.
            if (context instanceof BlackListHost) {
                inBlackList = ((BlackListHost) context).isInBlackList();
                getCardView().setDisable(inBlackList);
                if (inBlackList) {
                    // disabled items run card action 4
                    getCard(4).execute();
                }
            }
        }
    }

    /**
     * Adds the program id and name to the shared tracking arguments; data must be bound first, or
     * this.data is dereferenced as null.
     */
    @Override
    public void fillTrackArgs(HashMap<String, String> o) {
        super.fillTrackArgs(o);
        o.put("show_id", this.data.programId);
        o.put("show_name", this.data.showName);
    }
}
