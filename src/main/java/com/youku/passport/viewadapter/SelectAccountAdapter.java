/*
 * Backs the account-selection RecyclerView, where each SelectItem is a saved account (type 0) or
 * an add or delete action tile (types 1 and 2), and that type doubles as the view type. Binding
 * copies the account's VIP flags, the delete mode and the type into the holder, then calls
 * bindViewWithFocus. That method picks icons, backgrounds, text colours and the delete badge from
 * the type, the focus state, VIP status and Settings.isTouchMode. The adapter's own focus listener
 * calls the same method and scales the focused card to 1.14. setData swaps the list and sets
 * delete mode; in delete mode it also arms a one-shot focus request that the next bind of the
 * matching account row uses up.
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
 * @describe 账号选择历史刻记录
 */
public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.SelectAccountHolder>
        implements View.OnFocusChangeListener {
    /**
     * May become null through setData; getItemCount, getItemId and getItemViewType all guard
     * against that.
     */
    public List<SelectItem> mUsers;
    public final Context mContext;
    public final WeakReference<OnItemClickListener> mOnItemClickListener;
    /**
     * 当前是否为删除状态
     */
    public boolean mStatusDelete;


    /**
     * 是否需要重置焦点
     */
    public boolean mResetFocus = true;

    /**
     * Set whenever a card gains focus and left in place when it loses focus, so it names the last
     * focused holder, which may since have been recycled.
     */
    public SelectAccountHolder mFocusHolder;

    public SelectAccountAdapter(@NonNull Context context,
                                @NonNull List<SelectItem> users, OnItemClickListener onItemClickListener) {
        mContext = context;
        mUsers = users;
        mOnItemClickListener = new WeakReference<>(onItemClickListener);
        // Stable ids come from getItemId below, which lets RecyclerView match rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * Removing the adapter's listener from the last focused card stops its focus changes from
     * restyling or scaling it until resetCurrentFocus puts the listener back.
     */
    public void clearCurrentFocus() {
        if (mFocusHolder != null) {
            mFocusHolder.itemView.setOnFocusChangeListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // Account rows use their userInfo hash, while action tiles use their type as the id, so
        // one add tile always has id 1 and one delete tile id 2; a null list or a null item gives
        // -1.
        if (mUsers != null) {
            final SelectItem selectItem = mUsers.get(position);
            if (selectItem != null) {
                if (selectItem.itemType == 0) {
                    return selectItem.userInfo.hashCode();
                } else {
                    return selectItem.itemType;
                }
            }
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null item falls back to the normal account type.
        if (mUsers != null) {
            final SelectItem selectItem = mUsers.get(position);
            if (selectItem != null) {
                return selectItem.itemType;
            }
        }
        return SelectItem.HISTORY_ACCOUNT_NORMAL;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        SelectAccountHolder holder = null;
        // The tag is the holder set in onCreateViewHolder; requiring holder.itemView == v ignores
        // any other view that carries a holder tag.
        if (v.getTag() instanceof SelectAccountHolder) {
            holder = (SelectAccountHolder) v.getTag();
        }
        if (holder != null && holder.itemView == v) {
            holder.bindViewWithFocus(hasFocus);
            if (hasFocus) {
                // Only focus gain updates mFocusHolder, which is what clearCurrentFocus and
                // resetCurrentFocus later act on.
                mFocusHolder = holder;
                // No duration is set, so the animator's default duration applies, unlike the fixed
                // 100 ms used by the number keypad.
                final ViewPropertyAnimatorCompat viewAnimatorCompat = ViewCompat.animate(holder.itemView);
                viewAnimatorCompat.scaleX(1.14f);
                viewAnimatorCompat.scaleY(1.14f);
                viewAnimatorCompat.start();
            } else {
                final ViewPropertyAnimatorCompat viewAnimatorCompat = ViewCompat.animate(holder.itemView);
                viewAnimatorCompat.scaleX(1f);
                viewAnimatorCompat.scaleY(1f);
                viewAnimatorCompat.start();
            }
        }
    }

    public void resetCurrentFocus() {
        if (mFocusHolder != null) {
            mFocusHolder.itemView.setOnFocusChangeListener(this);
        }
    }


    public void setData(List<SelectItem> users, boolean statusDelete) {
        mStatusDelete = statusDelete;
        // Focus reset is armed only when entering delete mode; passing false disarms any pending
        // request.
        mResetFocus = mStatusDelete;
        mUsers = users;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAccountHolder holder, int position) {
        final UserInfo userInfo = mUsers.get(position).userInfo;
        // Any item whose userInfo is null returns before anything is set, so a recycled holder
        // keeps the text, type and styling of its previous row.
        if (userInfo == null) {
            return;
        }

        holder.mNickname.setText(userInfo.nickname);

        final int itemViewType = getItemViewType(position);
        holder.isVip = userInfo.isVip;
        holder.isOttVip = userInfo.isOttVip;
        holder.deleteState = mStatusDelete;
        holder.itemViewType = itemViewType;
        // A recycled view can still hold focus, so it is restyled with its real focus state rather
        // than assumed unfocused.
        holder.bindViewWithFocus(holder.itemView.hasFocus());

        if (itemViewType == SelectItem.HISTORY_ACCOUNT_NORMAL) {
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                // 加载图片
                ImageLoader.getInstance().load(holder.mSmallAvatar, userInfo.avatarUrl);
            } else {
                holder.mSmallAvatar.setImageResource(R.drawable.passport_ott_avatar);
            }

            // Before any setData the flag starts true with delete mode off, so the first bind of
            // position 1 takes focus. After setData(list, true) the last position does, for
            // example position 3 in a four-item list. Either position must be an account row to
            // reach this check.
            if (mResetFocus &&
                    ((!mStatusDelete && position == 1)
                            || (mStatusDelete && position == (getItemCount() - 1)))) {
                holder.itemView.requestFocus();
                mResetFocus = false;
            }
        } else {
            // INVISIBLE keeps the tile's space in the layout while hiding its account view.
            holder.mLayout.setVisibility(View.INVISIBLE);
        }

    }

    @NonNull
    @Override
    public SelectAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mContext),
                R.layout.passport_ott_select_item_layout, parent, false);
        final SelectAccountHolder holder = new SelectAccountHolder(view);
        view.setTag(holder);
        // The adapter, not the holder, listens for focus on each card root, while the holder
        // handles clicks.
        view.setOnFocusChangeListener(this);
        return holder;
    }

    public static class SelectItem {
        public static final int HISTORY_ACCOUNT_NORMAL = 0;
        public static final int HISTORY_ACCOUNT_ADD = 1;
        public static final int HISTORY_ACCOUNT_DELETE = 2;
        public int itemType;
        public UserInfo userInfo;

        public SelectItem(UserInfo userInfo, int itemType) {
            this.userInfo = userInfo;
            this.itemType = itemType;
        }
    }

    class SelectAccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mLayout;
        public final TextView mNickname;
        public final ImageView mSmallAvatar;
        public final View mAvarCircle;
        public final ImageView mIvDelete;
        public boolean isVip;
        public boolean isOttVip;
        public boolean deleteState;
        public int itemViewType;
        public final View mAvatarLayout;

        public SelectAccountHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.account_select_view);
            mNickname = (TextView) itemView.findViewById(R.id.passport_item_tv_nickname);
            mSmallAvatar = (ImageView) itemView.findViewById(R.id.passport_ott_avatar);
            mAvarCircle = itemView.findViewById(R.id.passport_ott_avatar_circle);
            mIvDelete = (ImageView) itemView.findViewById(R.id.passport_history_item_iv_delete);
            itemView.setOnClickListener(this);
            mAvatarLayout = itemView.findViewById(R.id.passport_history_item_avatar_layout);
        }

        private boolean isVip() {
            // OTT VIP always counts. A plain VIP counts only when Settings.ottLicense is "0":
            // isOttVip false and isVip true gives true with license "0" and false with any other
            // value.
            return isOttVip || ("0".equals(Settings.ottLicense) && isVip);
        }

        /**
         * Runs in two stages: a type-specific pass sets icons and the avatar circle, then a shared
         * pass sets background, nickname style and delete badge; isItemPop marks account rows for
         * the second stage.
         */
        public void bindViewWithFocus(boolean focus) {
            final Resources resources = itemView.getResources();
            final int drawablePadding = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources,
                    R.dimen.px10);
            final int vipIconWH = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources,
                    R.dimen.px34);
            boolean isItemPop = false;

            // Action tiles switch to a light icon on focus; on losing focus they also clear the
            // avatar layout's background.
            if (SelectItem.HISTORY_ACCOUNT_ADD == itemViewType) {
                if (focus) {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_add_light);
                } else {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_add);
                    mAvatarLayout.setBackgroundDrawable(null);
                }
            } else if (SelectItem.HISTORY_ACCOUNT_DELETE == itemViewType) {
                if (focus) {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_delete_light);
                } else {
                    mSmallAvatar.setImageResource(R.drawable.passport_ott_icon_delete);
                    mAvatarLayout.setBackgroundDrawable(null);
                }
            } else {
                isItemPop = true;
                // An unfocused VIP account gets the VIP nickname icon, VIP text colour and VIP
                // circle; an unfocused non-VIP gets the normal circle, and a focused account is
                // left to the second stage.
                if (!focus && isVip()) {
                    //设置nickname icon
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.passport_icon_vip);
                    drawable.setBounds(0, 0, vipIconWH, vipIconWH);
                    mNickname.setCompoundDrawables(drawable, null, null, null);
                    mNickname.setCompoundDrawablePadding(drawablePadding);
                    mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources,
                            R.color.passport_logout_vip_text));
                    mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_vip_unfocused);
                    mAvarCircle.setVisibility(View.VISIBLE);
                } else if (!focus) {
                    mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_normal_unfocused);
                    mAvarCircle.setVisibility(View.VISIBLE);
                }
            }

            // In touch mode an unfocused account row skips this branch and keeps focused styling.
            // For example, isTouchMode true, account row, focus false gives the focused card; an
            // action tile in the same case still gets the normal background.
            if (!focus && (!Settings.isTouchMode || !isItemPop)) {
                itemView.setBackgroundResource(R.drawable.passport_bg_small_card_normal);
                // The delete badge is hidden through alpha rather than visibility, so it keeps its
                // layout space.
                mIvDelete.setAlpha(0);
                if (isVip()) {
                    mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources,
                            R.color.passport_logout_vip_text));
                } else {
                    mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources,
                            R.color.passport_color_white_60_transparent));
                }
                mNickname.getPaint().setFakeBoldText(false);
            } else {
                if (isItemPop) {
                    if (isVip()) {
                        mNickname.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources,
                                R.color.passport_ott_text_color_highlight_vip));
                        itemView.setBackgroundResource(R.drawable.passport_bg_small_card_focused_vip);

                        //设置nickname icon
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.passport_icon_vip_focus);
                        drawable.setBounds(0, 0, vipIconWH, vipIconWH);
                        mNickname.setCompoundDrawables(drawable, null, null, null);
                        mNickname.setCompoundDrawablePadding(drawablePadding);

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
                // The badge appears at full alpha only in delete mode on a card styled as focused.
                if (deleteState) {
                    mIvDelete.setAlpha(1.0F);
                } else {
                    mIvDelete.setAlpha(0);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                final OnItemClickListener onItemClickListener = mOnItemClickListener.get();
                if (onItemClickListener != null) {
                    // Unlike the keypad's stored index, this asks for the position at click time.
                    // RecyclerView gives NO_POSITION (-1) while an update is pending, and that
                    // value reaches the listener unchanged.
                    final int position = getAdapterPosition();
                    onItemClickListener.onItemClick(position);
                }
            }
        }
    }
}
