/*
 * Shows the history account cards of a RecyclerView, where each HistoryItem is a normal account,
 * an "add" entry or a "delete" entry, told apart by itemType. The adapter itself is the focus
 * listener for every card. On focus it restyles the card through the holder's bindViewWithFocus,
 * scales it up and records it in mFocusHolder, which clearCurrentFocus and resetCurrentFocus later
 * detach from or reattach to this listener. setData swaps the list and the delete mode, and arms
 * mResetFocus so that a later bind moves focus to a chosen card. Clicks go from the holder to the
 * weakly held OnItemClickListener as an adapter position.
 */
package com.youku.passport.viewadapter;

import android.support.v4.view.ViewPropertyAnimatorCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.R;
import com.youku.passport.UserInfo;
import com.youku.passport.listener.OnItemClickListener;
import com.youku.passport.misc.Settings;
import com.youku.passport.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Stable ids are turned on in the constructor, so getItemId must give each entry an id that
 * persists across rebinds.
 */
public class HistoryAccountAdapter extends RecyclerView.Adapter<HistoryAccountAdapter.HistoryAccountHolder> implements View.OnFocusChangeListener {
    public final Context mContext;
    public List<HistoryItem> mUsers;
    /**
     * Holder of the card that last gained focus; a card losing focus does not clear it, so it can
     * point at a card that is no longer focused.
     */
    public HistoryAccountHolder mFocusHolder;
    /**
     * True while the list is in delete mode; bind copies it into each holder, where it decides
     * whether the delete icon shows on highlighted cards.
     */
    public boolean mStatusDelete;
    /**
     * Held weakly, so the adapter does not keep the listener alive; clicks are dropped once it has
     * been collected.
     */
    public final WeakReference<OnItemClickListener> mOnItemClickListener;
    /**
     * One-shot flag: the first bind of the target card in onBindViewHolder requests focus and
     * clears it, so later binds leave focus alone.
     */
    public boolean mResetFocus = true;

    public HistoryAccountAdapter(@NonNull Context context, @NonNull List<HistoryItem> users, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mUsers = users;
        this.mOnItemClickListener = new WeakReference<OnItemClickListener>(onItemClickListener);
        setHasStableIds(true);
    }

    /**
     * Detaching the listener stops focus changes on the recorded card from restyling or rescaling
     * it until resetCurrentFocus runs; a null holder makes both calls no-ops.
     */
    public void clearCurrentFocus() {
        //清除当前mFocusHolder中hover
        if (mFocusHolder != null) {
            mFocusHolder.itemView.setOnFocusChangeListener(null);
        }
    }

    public void resetCurrentFocus() {
        //reset设置当前mFocusHolder的hover
        if (mFocusHolder != null) {
            mFocusHolder.itemView.setOnFocusChangeListener(this);
        }
    }

    /**
     * mResetFocus follows deleteStatus, so entering delete mode moves focus to the last card on
     * rebind, while leaving it does not move focus at all.
     */
    public void setData(List<HistoryItem> data, boolean deleteStatus) {
        mStatusDelete = deleteStatus;
        mResetFocus = deleteStatus;
        mUsers = data;
        notifyDataSetChanged();
    }

    public static class HistoryItem {
        /**
         * The type doubles as the view type and, for the add and delete entries, as their stable
         * id.
         */
        public static final int HISTORY_ACCOUNT_NORMAL = 0, HISTORY_ACCOUNT_ADD = 1, HISTORY_ACCOUNT_DELETE = 2;
        public UserInfo userInfo;
        public int itemType;

        public HistoryItem(UserInfo info, int type) {
            userInfo = info;
            itemType = type;
        }
    }

    @NonNull
    @Override
    public HistoryAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card is tagged with its holder so onFocusChange can get back from the focused view
        // to the holder.
        final View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mContext), R.layout.passport_ott_history_item_layout, parent, false);
        final HistoryAccountHolder holder = new HistoryAccountHolder(view);
        view.setTag(holder);
        view.setOnFocusChangeListener(this);
        return holder;
    }

    /**
     * Normal accounts take userInfo.hashCode() as id; add and delete entries take their type, 1 or
     * 2; a null list or null item gives -1.
     */
    @Override
    public long getItemId(int position) {
        if (mUsers != null) {
            final HistoryItem item = mUsers.get(position);
            if (item != null) {
                final int itemType = item.itemType;
                return itemType == HistoryItem.HISTORY_ACCOUNT_NORMAL ? item.userInfo.hashCode() : itemType;
            }
        }
        return -1L;
    }

    @Override
    public int getItemViewType(int position) {
        if (mUsers != null) {
            final HistoryItem item = mUsers.get(position);
            if (item != null) {
                return item.itemType;
            }
        }
        return HistoryItem.HISTORY_ACCOUNT_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mUsers != null ? mUsers.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAccountHolder holder, int position) {
        // An item whose userInfo is null is left unbound, so add and delete entries also need a
        // UserInfo to show a nickname.
        final UserInfo userInfo = mUsers.get(position).userInfo;
        if (userInfo == null) {
            return;
        }
        holder.mNickname.setText(userInfo.nickname);
        final int itemType = getItemViewType(position);
        holder.isVip = userInfo.isVip;
        holder.isOttVip = userInfo.isOttVip;
        holder.deleteState = mStatusDelete;
        holder.itemViewType = itemType;
        // Styling follows the view's current focus, so a recycled card that still holds focus
        // keeps its highlight.
        holder.bindViewWithFocus(holder.itemView.hasFocus());
        if (itemType == HistoryItem.HISTORY_ACCOUNT_NORMAL) {
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                ImageLoader.getInstance().load(holder.mSmallAvatar, userInfo.avatarUrl);
            } else {
                holder.mSmallAvatar.setImageResource(R.drawable.passport_ott_avatar);
            }
            if (mResetFocus) {
                //如果没有进入删除状态，则默认选中第一个账号。
                if ((!mStatusDelete && position == 1) || (mStatusDelete && position == getItemCount() - 1)) {
                    holder.itemView.requestFocus();
                    mResetFocus = false;
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        long time = System.currentTimeMillis();
        HistoryAccountHolder holderTemp = null;
        // Only views tagged with their own holder in onCreateViewHolder are handled; the identity
        // check rejects any other view that carries the same tag.
        if (v.getTag() instanceof HistoryAccountHolder) {
            holderTemp = (HistoryAccountHolder) v.getTag();
        }
        if (holderTemp == null || holderTemp.itemView != v) {
            return;
        }
        holderTemp.bindViewWithFocus(hasFocus);
        // scale the card up while focused, back to normal otherwise
        if (hasFocus) {
            mFocusHolder = holderTemp;
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(mFocusHolder.itemView);
            animator.scaleX(1.17f);
            animator.scaleY(1.17f);
            animator.start();
        } else {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(holderTemp.itemView);
            animator.scaleX(1f);
            animator.scaleY(1f);
            animator.start();
        }
        long time1 = System.currentTimeMillis() - time;
        Log.e("time","time1="+time1);

    }

    /**
     * Inner class so that bindViewWithFocus can reach mContext and onClick can reach the adapter's
     * listener.
     */
    class HistoryAccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView mNickname;
        public final ImageView mSmallAvatar;
        public final ImageView mIvDelete;
        public final View mAvatarLayout;
        public final View mAvarCircle;
        public int itemViewType;
        public boolean isVip;
        public boolean isOttVip;
        public boolean deleteState;

        public HistoryAccountHolder(View itemView) {
            super(itemView);
            mNickname = itemView.findViewById(R.id.passport_item_tv_nickname);
            mSmallAvatar = itemView.findViewById(R.id.passport_ott_avatar);
            mAvarCircle = itemView.findViewById(R.id.passport_ott_avatar_circle);
            mIvDelete = itemView.findViewById(R.id.passport_history_item_iv_delete);
            itemView.setOnClickListener(this);
            mAvatarLayout = itemView.findViewById(R.id.passport_history_item_avatar_layout);
        }

        /**
         * When Settings.ottLicense is "0", either VIP flag counts; under any other license only
         * isOttVip does.
         */
        private boolean isVip() {
            if ("0".equals(Settings.ottLicense)) {
                return (isVip) || isOttVip;
            }
            return isOttVip;
        }

        /**
         * Restyles the card for the given focus state. badgeStyle is 0 for add and delete entries
         * and 1 for accounts. An unfocused card gets the plain background, hidden delete icon and
         * non-bold text, except that an account card in touch mode keeps the highlighted look.
         * Highlighted account cards use VIP or normal colours, badge and avatar ring, and show the
         * delete icon only in delete mode. Sizes are read from resources on every call.
         */
        public void bindViewWithFocus(boolean view_hasFocus) {
            Resources res = itemView.getResources();
            int padding_10 = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.px10);
            int vip_icon_size = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.px34);

            long time = System.currentTimeMillis();
            int badgeStyle = 0;
            Drawable drawable = null;
            if (HistoryItem.HISTORY_ACCOUNT_ADD == itemViewType) {
                // Losing focus also clears the avatar background; gaining focus leaves it as it
                // is.
                if (view_hasFocus) {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_add_light);
                } else {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_add);
                    mAvatarLayout.setBackgroundDrawable(null);
                }
                badgeStyle = 0;
            } else if (HistoryItem.HISTORY_ACCOUNT_DELETE == itemViewType) {
                if (view_hasFocus) {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_delete_light);
                } else {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_delete);
                    mAvatarLayout.setBackgroundDrawable(null);
                }
                badgeStyle = 0;
            } else {
                badgeStyle = 1;
                // The unfocused VIP badge and avatar ring are set here; the branch below may then
                // override the text colour.
                if (!view_hasFocus) {
                    if (isVip()) {
                        drawable = ContextCompat.getDrawable(mContext, R.drawable.passport_icon_vip);
                        drawable.setBounds(0, 0, vip_icon_size, vip_icon_size);
                        mNickname.setCompoundDrawables(drawable, null, null, null);
                        mNickname.setCompoundDrawablePadding(padding_10);
                        mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(res, R.color.passport_logout_vip_text));
                        mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_vip_unfocused);
                        mAvarCircle.setVisibility(View.VISIBLE);
                    } else {
                        mNickname.setCompoundDrawables(null, null, null, null);
                        mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(res, R.color.passport_ott_primary_color));
                        mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_normal_unfocused);
                        mAvarCircle.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (!view_hasFocus && (!Settings.isTouchMode || badgeStyle == 0)) {
                itemView.setBackgroundResource(R.drawable.passport_bg_small_card_normal);
                mIvDelete.setAlpha(0F);
                if (isVip()) {
                    mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(res, R.color.passport_logout_vip_text));
                } else {
                    mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(res, R.color.passport_color_white_60_transparent));
                }
                mNickname.getPaint().setFakeBoldText(false);
            } else if ((view_hasFocus || Settings.isTouchMode) || badgeStyle > 0) {
                if (badgeStyle != 0) {
                    if (isVip()) {
                        mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(res, R.color.passport_ott_text_color_highlight_vip));
                        itemView.setBackgroundResource(R.drawable.passport_bg_small_card_focused_vip);
                        Drawable drawable_vip_focus = ContextCompat.getDrawable(mContext, R.drawable.passport_icon_vip_focus);
                        drawable_vip_focus.setBounds(0, 0, vip_icon_size, vip_icon_size);
                        mNickname.setCompoundDrawables(drawable_vip_focus, null, null, null);
                        mNickname.setCompoundDrawablePadding(padding_10);
                        mNickname.getPaint().setFakeBoldText(true);
                        mAvarCircle.setVisibility(View.VISIBLE);
                        mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_vip_focused);
                    } else {
                        mNickname.getPaint().setFakeBoldText(true);
                        mNickname.setTextColor(Color.WHITE);
                        itemView.setBackgroundResource(R.drawable.passport_bg_small_card_focused);
                        mAvarCircle.setVisibility(View.VISIBLE);
                        mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_normal_focused);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.passport_bg_small_card_focused);
                    mNickname.setTextColor(Color.WHITE);
                    mNickname.getPaint().setFakeBoldText(true);
                }
                if (deleteState) {
                    mIvDelete.setAlpha(1F);
                } else {
                    mIvDelete.setAlpha(0F);
                }
            }
            long time1_1 = System.currentTimeMillis() - time;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                final OnItemClickListener listener = mOnItemClickListener.get();
                if (listener != null) {
                    // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the holder is
                    // no longer bound, and that value is passed on unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
