/*
 * Shows a time-of-day picker for the forbidden period and writes the choice back to
 * PlayDurationInfo. onCreate reads the stored start and end, in seconds from midnight, for weekend
 * or weekday. It splits each into an hour picker and a minute picker placed in two layout rows,
 * and appends a confirm button after the end pickers. save reads the four pickers back and stores
 * them through the matching setter. The weekend flag set in onCreate decides the values read, the
 * setter save calls and the page name.
 */
package com.youku.child.tv.app.activity.manager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.childmode.PlayDurationInfo;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.router.ARouter;

import java.util.Locale;

import kidstv.client.edu.module.base.R;

/**
 * 禁止使用时段: the parents pick the daily period in which the child may not watch, for the
 * weekdays or (forbid_use_type "weekend") for Saturday and Sunday. The period is stored when it
 * is confirmed, and the page closes with RESULT_OK.
 */
@ARouter(path = "forbid_time_select")
public class ChildForbidTimeSelectActivity extends ChildBaseActivity {

    public static final String TYPE_WEEKEND = "weekend";

    public boolean weekend;
    public NumberPicker startHour;
    public NumberPicker startMinute;
    public NumberPicker endHour;
    public NumberPicker endMinute;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_forbid_time_select);
        // Any other or missing forbid_use_type value means weekdays.
        weekend = TYPE_WEEKEND.equals(getIntent().getStringExtra("forbid_use_type"));
        TextView title = (TextView) findViewById(ResourceIds.forbid_use_title);
        if (title != null) {
            title.setText(weekend ? StringIds.edu_parent_kidsinfo_forbind_use_time_weekend
                    : StringIds.edu_parent_kidsinfo_forbind_use_time_midweek);
        }

        PlayDurationInfo info = PlayDurationInfo.getInstance();
        int start = weekend ? info.getBlockStartWeekend() : info.getBlockStart();
        int end = weekend ? info.getBlockEndWeekend() : info.getBlockEnd();

        LinearLayout row = (LinearLayout) findViewById(R.id.forbid_time_start);
        // Seconds become an hour and a minute. For example, 79200 gives 79200/3600 = 22, and
        // 79200%3600/60 = 0, so the picker shows 22:00. The % 24 keeps a value of 86400 inside
        // 0..23, and leftover seconds within a minute are dropped.
        startHour = addPicker(row, 23, start / 3600 % 24);
        startMinute = addPicker(row, 59, start % 3600 / 60);
        row = (LinearLayout) findViewById(R.id.forbid_time_end);
        endHour = addPicker(row, 23, end / 3600 % 24);
        endMinute = addPicker(row, 59, end % 3600 / 60);
        // The confirm button goes into the end row, after the two end pickers, because row now
        // points at that row.
        Button confirm = new Button(this);
        confirm.setText(StringIds.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        row.addView(confirm);
        startHour.requestFocus();
    }

    /** A picker of 00..max whose value UP raises and DOWN lowers (round the ends) while it has the focus. */
    public final NumberPicker addPicker(LinearLayout row, int max, int value) {
        final NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the digits ASCII whatever the device locale, so 5 shows as 05.
                return String.format(Locale.US, "%02d", value);
            }
        });
        picker.setValue(value);
        picker.setBackgroundResource(R.drawable.button_selector_middle);
        picker.setPadding(8, 8, 8, 8);
        picker.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only UP and DOWN are consumed. Returning true for both their down and up events
                // keeps those keys from moving focus out of the picker. Other keys return false
                // and go on as usual.
                int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? -1 : 0;
                if (step != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    picker.setValue(picker.getValue() + step);
                }
                return step != 0;
            }
        });
        row.addView(picker);
        return picker;
    }

    /** Stores the period in seconds from midnight for the chosen days. */
    public final void save() {
        // Start and end are passed on exactly as picked. This page does not compare them, so a
        // period such as 22:00 to 07:00 reaches the store unchanged.
        int start = PlayDurationInfo.toSeconds(startHour.getValue(), startMinute.getValue(), 0);
        int end = PlayDurationInfo.toSeconds(endHour.getValue(), endMinute.getValue(), 0);
        if (weekend) {
            PlayDurationInfo.getInstance().setBlockWeekend(start, end);
        } else {
            PlayDurationInfo.getInstance().setBlockTime(start, end);
        }
        // RESULT_OK tells the opening page that a period was stored.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getPageName() {
        // Follows the weekend flag set in onCreate.
        return weekend ? "weekend_limit" : "weekday_limit";
    }
}
