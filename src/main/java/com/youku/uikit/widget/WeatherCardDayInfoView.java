/*
 * Wraps an inflated day-info layout holding a weekday text, a temperature text and an icon, with
 * setters that write into those children. Each constructor inflates the layout and adds it once.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.uikit.R;

public class WeatherCardDayInfoView extends LinearLayout {

    public TextView mWeek;//星期
    public TextView mTemp;//气温
    public ImageView mIcon;

    public WeatherCardDayInfoView(Context context) {
        super(context);
        initView();
    }

    public WeatherCardDayInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeatherCardDayInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with no parent drops the root's layout_ size attributes, so addView gives it
        // LinearLayout's default params.
        LinearLayout root = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.item_weather_card_day_info, null);
        mWeek = (TextView) root.findViewById(R.id.weather_card_day_info_date);
        mTemp = (TextView) root.findViewById(R.id.weather_card_day_info_temp);
        mIcon = (ImageView) root.findViewById(R.id.weather_card_day_info_icon);
        addView(root);
    }

    public void setTemp(String temp) {
        // Null or empty text is ignored and the previous text stays.
        if (TextUtils.isEmpty(temp)) return;
        mTemp.setText(temp);
    }

    public void setWeek(String week) {
        if (TextUtils.isEmpty(week)) return;
        mWeek.setText(week);
    }

    /**
     * The id goes straight to setImageResource.
     */
    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }
}
