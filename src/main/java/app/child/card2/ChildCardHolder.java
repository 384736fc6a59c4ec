/*
 * Binds one card item in a RecyclerView. initView looks up the card view and registers key and
 * long-click listeners. onPreBind installs a 1.05 scale focus effect and a static selector. onBind
 * pushes size, background and image from the data, hides every cached sub-card and then lets the
 * data mark the holder again. Sub-cards are created lazily per type by getCard and kept in
 * subItems, where they follow the holder's focus. Clicks, the menu key and long presses are passed
 * to the bound data, and tracking args are copied from the data's common parameters.
 */
package app.child.card2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.card.CardBase;
import app.card.CardData;
import app.card.CardHost;
import app.core.context.KeyHelper;
import app.core.context.SkinResources;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import widget.item.recycler.TrackedViewHolder;

import com.youku.child.tv.base.widget.ChildCardView;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;

import java.util.HashMap;

public class ChildCardHolder<T extends CardData> extends TrackedViewHolder<T> implements View.OnKeyListener, View.OnLongClickListener, CardHost {

    public ChildCardView cardView;
    public ISelector selector;
    /**
     * Cache of overlay cards keyed by type. Only getCard fills it, so each type is inflated into
     * cardView at most once per holder and reused across binds.
     */
    public SparseArray<CardBase> subItems = new SparseArray<>();

    public ChildCardHolder(View itemView) {
        super(itemView);
    }

    public ChildCardHolder(Context context, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                Layout2.child_base_card, parent, false));
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        // Mirrors the holder's focus onto every sub-card created so far; a type never requested
        // through getCard is not touched.
        int size = subItems.size();
        for (int i = 0; i < size; i++) {
            CardBase card = subItems.valueAt(i);
            card.setSelected(hasFocus);
        }
    }

    @Override
    public ChildCardView getCardView() {
        return cardView;
    }

    @Override
    public void onPreBind() {
        super.onPreBind();
        // A scale of 1.05 on both axes enlarges the focused item by 5 percent. The params are
        // attached to itemView, not to cardView.
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(1.05f, 1.05f);
        FocusRender.setFocusParams(itemView, focusParams);

        Drawable darwable = SkinResources.getDrawable(DrawableRes2.edu_busi_global_focus_gao);
        // The selector is kept in a field so unbindData can release it; a new one is built on
        // every onPreBind.
        selector = new StaticSelector(darwable);
        FocusRender.setSelector(itemView, selector);
    }

    @Override
    public void initView() {
        cardView = (ChildCardView) itemView.findViewById(ResourceIds.child_card);
        itemView.setOnKeyListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onItemClick() {
        if (data != null) {
            reportClick();
            data.clickAction(this);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a short press of the menu key counts, and the action fires on ACTION_DOWN alone.
        // Returning true for the matching ACTION_UP as well keeps the key from reaching other
        // handlers.
        if (keyCode == KeyEvent.KEYCODE_MENU && KeyHelper.isValidShortClick(event)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (data != null) {
                    data.addBlack(this);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (data != null) {
            data.addBlack(this);
        }
        // Returns true even without data, so the long press is always consumed.
        return true;
    }

    @Override
    public void onBind(T data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        // Nothing is updated when data or cardView is null; cardView stays null until initView has
        // run.
        if (data != null && cardView != null) {
            cardView.enableBackground(data.enableBackground());
            // viewSize() is read as a two-element array of width, then height.
            cardView.updateViewSize(data.viewSize()[0], data.viewSize()[1]);
            cardView.setImgUrl(data.getImgUrl());

            // Every cached sub-card is hidden first so marks from a previous item do not show on a
            // recycled holder. bindMark then lets the data fetch and show only the cards it needs
            // through getCard.
            int size = subItems.size();
            for (int i = 0; i < size; i++) {
                CardBase card = subItems.valueAt(i);
                card.hide();
            }
            cardView.setDisable(false);
            bindMark(data);
        }
    }

    public void bindMark(CardData data) {
        data.handleMark(this);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        if (selector != null) {
            selector.release();
            selector = null;
        }
        cardView.setImgUrl(null);
    }

    @Override
    public CardBase getCard(int type) {
        // A new card is created, inflated into cardView and cached only when CardBase.create
        // returns non-null. A type it cannot create therefore yields null and is retried on each
        // call.
        CardBase card = subItems.get(type);
        if (card == null) {
            card = CardBase.create(getContext(), type);
            if (card != null) {
                card.inflate(cardView);
                subItems.put(type, card);
            }
        }
        return card;
    }

    @Override
    public String getControlName() {
        // Resolution order is the item's own content description, then its parent's, then the
        // "controlName" entry of the data's common tracking params. Returns null if none is set.
        if (!TextUtils.isEmpty(itemView.getContentDescription())) {
            return itemView.getContentDescription().toString();
        } else {
            View parent = (View) itemView.getParent();
            if (parent != null && !TextUtils.isEmpty(parent.getContentDescription())) {
                return parent.getContentDescription().toString();
            } else {
                HashMap<String, String> utArgs = data.getUtCommonParam();
                if (utArgs != null && utArgs.containsKey("controlName")) {
                    return utArgs.get("controlName");
                }
            }
        }
        return null;
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> args) {
        // Copies all common tracking params, then removes "controlName" even if args already held
        // it, so the filled map never carries that key.
        if (data != null && data.getUtCommonParam() != null) {
            args.putAll(data.getUtCommonParam());
        }
        //移除controlName
        args.remove("controlName");
    }
}
