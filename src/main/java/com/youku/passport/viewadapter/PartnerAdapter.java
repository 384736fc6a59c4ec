/*
 * Fills a ListView-style BaseAdapter with one row per PartnerData, showing a third-party site icon
 * and a nickname. getView reuses a recycled row through the holder stored in its tag and creates
 * one otherwise, then always rebinds. Icon, site name and masked nickname come from MiscUtil keyed
 * by the partner's tlsite.
 */
package com.youku.passport.viewadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.passport.R;
import com.youku.passport.data.PartnerData;
import com.youku.passport.utils.MiscUtil;

import java.util.List;

public class PartnerAdapter extends BaseAdapter {
    public final Context mContext;
    public final List<PartnerData> mPartnerData;

    public PartnerAdapter(Context context, List<PartnerData> data) {
        this.mContext = context;
        this.mPartnerData = data;
    }

    @Override
    public int getCount() {
        return mPartnerData.size();
    }

    @Override
    public Object getItem(int i) {
        return mPartnerData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PartnerHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(viewGroup);
        } else {
            // Recycled rows are assumed to come from onCreateViewHolder, which sets the tag to a
            // PartnerHolder.
            holder = (PartnerHolder) convertView.getTag();
        }
        onBindViewHolder(holder, i);
        return holder.itemView;
    }

    static class PartnerHolder {
        public View itemView;
        public ImageView partnerType;
        public TextView nickname;

        public PartnerHolder(View itemView) {
            this.itemView = itemView;
            this.partnerType = (ImageView) itemView.findViewById(R.id.passport_iv_partner_type);
            this.nickname = (TextView) itemView.findViewById(R.id.passport_tv_partner_content);
        }
    }

    @NonNull
    public PartnerHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mContext), R.layout.passport_item_partner_layout, parent, false);
        // Centering is decided when a row is inflated, so a recycled row keeps the gravity chosen
        // for the count at that time; the cast needs the layout root to be a LinearLayout.
        if (getCount() == 1) {
            ((LinearLayout) view).setGravity(Gravity.CENTER);
        }
        final PartnerHolder holder = new PartnerHolder(view);
        view.setTag(holder);
        return holder;
    }

    public void onBindViewHolder(@NonNull PartnerHolder holder, int position) {
        final PartnerData data = mPartnerData.get(position);
        int tlIconResId = MiscUtil.getTlIconResId(mContext, data.tlsite);
        holder.partnerType.setImageResource(tlIconResId);
        // With no third-party nickname the row shows the site name followed by the passport_user
        // string; otherwise it shows the nickname as masked by MiscUtil.hideAccount.
        if (TextUtils.isEmpty(data.thirdpartyNickname)) {
            final String format = String.format("%s%s", MiscUtil.getTlName(mContext, data.tlsite), mContext.getString(R.string.passport_user));
            holder.nickname.setText(format);
        } else {
            holder.nickname.setText(MiscUtil.hideAccount(data.thirdpartyNickname));
        }
    }
}
