/*
 * A non-focusable label that pairs a name text with a value text. The Context-based constructors
 * call init(), which inflates the weather_label layout, finds its two text views and adds the
 * layout as this view's child. setLabel then fills both texts.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;

/**
 * 天气控件
 *
 */
public class WeatherLabelView extends LinearLayout {
    public static final String TAG = "WeatherLabelView";
    public TextView mVal;
    public TextView mName;

    public WeatherLabelView(RaptorContext rct) {
        super(rct.getContext());

    }

    public WeatherLabelView(Context context) {
        super(context);
        init();
    }

    public WeatherLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void inflateButton() {

        // With a null root the inflated root's own layout_ parameters are dropped, so addView
        // below gives it this LinearLayout's default parameters.
        LinearLayout v = (LinearLayout) inflate(getContext(), R.layout.weather_label, null);
        mVal = (TextView) v.findViewById(R.id.weather_val);
        mName = (TextView) v.findViewById(R.id.weather_name);
        this.addView(v);
    }

    public void init() {
        Log.d(TAG, "zhl-WeatherLabelView");
        setFocusable(false);
        inflateButton();
    }

    public void setLabel(String name, String value) {
        mName.setText(name);
        mVal.setText(value);
    }


}
