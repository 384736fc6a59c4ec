/*
 * Wraps an inflated weather layout with weekday, date, temperature and state texts and an icon,
 * with setters that write into those children. Constructors that take a Context call init, which
 * inflates the layout, binds the fields and adds the root as a child.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.R;

public class WeatherDayInfoView extends LinearLayout {
    public final static String TAG = "WeatherDayInfoView";

    public TextView mWeek;
    public TextView mDate;
    public TextView mTemp;
    public TextView mState;
    public ImageView mIcon;

    public WeatherDayInfoView(Context context) {
        super(context);
        init();
    }

    public WeatherDayInfoView(RaptorContext mRaptorContext) {
        super(mRaptorContext.getContext());
    }

    public WeatherDayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherDayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflated root is cast to RelativeLayout, so the layout's root element has to be one, or
     * the cast throws.
     */
    private void inflateButton() {
        RelativeLayout root = (RelativeLayout) LinearLayout.inflate(this.getContext(), R.layout.weather_day_info, null);

        mWeek = (TextView) root.findViewById(R.id.week);
        mDate = (TextView) root.findViewById(R.id.date);
        mTemp = (TextView) root.findViewById(R.id.temp);
        mState = (TextView) root.findViewById(R.id.state);
        mIcon = (ImageView) root.findViewById(R.id.icon);
        addView(root);

    }

    /**
     * Public; each call inflates and adds another copy and rebinds the fields to that newest copy.
     */
    public void init() {
        inflateButton();
    }

    public void setWeek(String week) {
        // Like the other text setters, this ignores null or empty input and keeps the previous
        // text.
        if (TextUtils.isEmpty(week))
            return;
        mWeek.setText(week);
    }

    public void setState(String state) {
        if (TextUtils.isEmpty(state))
            return;
        mState.setText(state);
    }

    public void setTemp(String temp) {
        if (TextUtils.isEmpty(temp))
            return;
        mTemp.setText(temp);
    }

    public void setDate(String date) {
        if (TextUtils.isEmpty(date))
            return;
        mDate.setText(date);
    }

    /**
     * The id goes straight to setImageResource.
     */
    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }
}
