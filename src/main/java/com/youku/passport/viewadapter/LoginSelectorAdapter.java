/*
 * Adapter that inflates the SMS login item layout into a LoginSelectorItemHolder holding a logo, a
 * label and a hint view.
 */
package com.youku.passport.viewadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.passport.R;

public class LoginSelectorAdapter extends RecyclerView.Adapter<LoginSelectorItemHolder> {
    /**
     * The inflater is built from this activity in onCreateViewHolder.
     */
    public final Activity mActivity;

    public LoginSelectorAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData() {

    }

    @NonNull
    @Override
    public LoginSelectorItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mActivity), R.layout.passport_item_sms_login, parent, false);
        return new LoginSelectorItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginSelectorItemHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
