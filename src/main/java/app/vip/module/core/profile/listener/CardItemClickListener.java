/*
 * Serves as both the grid's item click listener and a card's own kit item click listener. Both
 * paths end in onItemClick, which reads the link from the clicked card view.
 */
package app.vip.module.core.profile.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.youku.business.vip.profile.item.ItemVipCard;
import com.youku.business.vip.profile.item.ItemVipProfile;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.uikit.item.listener.OnItemClickListener;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.ut.TBSInfo;

/**
 * A click on a member card opens the card's action link, and the profile's listener is told so
 * that the page can load again. A focused card handles OK itself, so it hands its click on here
 * as its kit item click listener.
 */
public class CardItemClickListener implements BaseGridView.OnItemClickListener, OnItemClickListener {
    public final ItemVipProfile item;

    public CardItemClickListener(ItemVipProfile item) {
        this.item = item;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // A click on any view that is not a member card is ignored.
        if (!(view instanceof ItemVipCard)) {
            return;
        }
        String uri = ((ItemVipCard) view).getActionUri();
        // A card without a link opens nothing, and the profile listener is not told.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Context context = view.getContext();
        // Tracking info is passed along only when the view lives in a BaseActivity; otherwise null
        // is passed.
        TBSInfo tbsInfo = context instanceof BaseActivity ? ((BaseActivity) context).getTBSInfo() : null;
        ActivityJumperUtils.startActivityByUri(context, uri, tbsInfo, false);
        // The listener hears the link only after the jump has been started, and only if the
        // profile item has one.
        if (item.vipProfileListener != null) {
            item.vipProfileListener.onEvent(uri);
        }
    }

    @Override
    public void onClick(View view) {
        // A card that handled OK itself joins the grid path here, with its adapter position looked
        // up in the profile's card grid.
        onItemClick(item.memberCards, view, item.memberCards.getChildAdapterPosition(view));
    }
}
