/*
 * Holds the logo, label and hint views of one login option item, looked up once by id when the
 * holder is created.
 */
package com.youku.passport.viewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.R;

public class LoginSelectorItemHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView textView;
    public final TextView hintView;

    public LoginSelectorItemHolder(View itemView) {
        super(itemView);
        this.logo = itemView.findViewById(R.id.passport_selector_logo);
        this.textView = itemView.findViewById(R.id.passport_selector_text);
        this.hintView = itemView.findViewById(R.id.passport_selector_hint);
    }
}
