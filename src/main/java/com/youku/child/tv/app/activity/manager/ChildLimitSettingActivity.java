/*
 * Lists the limit choices as buttons and stores the clicked one through PlayDurationInfo. The
 * item_action extra picks both the choice table and the setter. Each button carries its index into
 * that table as its tag, and onClick turns the tag back into seconds.
 */
package com.youku.child.tv.app.activity.manager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.childmode.PlayDurationInfo;
import app.core.context.StringUtils2;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.router.ARouter;

/**
 * 时长限制设置: the parents choose how long one session may last (item action 24) or how long
 * the child may watch a day (the other actions). The choice is stored at once and the page
 * closes with RESULT_OK; the current value is marked.
 */
@ARouter(path = "limit_setting")
public class ChildLimitSettingActivity extends ChildBaseActivity implements View.OnClickListener {

    public static final int ACTION_SINGLE_LIMIT = 24;

    /** Choices in seconds; 0 means no limit. */
    public static final int[] SINGLE_LIMITS = {0, 15 * 60, 30 * 60, 45 * 60, 60 * 60};
    /**
     * Daily choices, also in seconds: after the 0 entry they run from 30 minutes up to 3 hours.
     */
    public static final int[] DAY_LIMITS = {0, 30 * 60, 60 * 60, 90 * 60, 120 * 60, 180 * 60};

    public int itemAction;
    public int[] choices;

    public boolean isSingleLimit() {
        return itemAction == ACTION_SINGLE_LIMIT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_child_limit_setting);
        // A missing item_action falls back to the single-session limit.
        itemAction = getIntent().getIntExtra("item_action", ACTION_SINGLE_LIMIT);
        choices = isSingleLimit() ? SINGLE_LIMITS : DAY_LIMITS;
        long current = isSingleLimit() ? PlayDurationInfo.getInstance().getOneTimeLimit()
                : PlayDurationInfo.getInstance().getDayLimit();

        ViewGroup list = (ViewGroup) findViewById(ResourceIds.limit_time_list);
        View focused = null;
        for (int i = 0; i < choices.length; i++) {
            Button button = new Button(this);
            button.setText(StringUtils2.formatViewTime(choices[i]));
            button.setTag(i);
            // Only an exact match with the stored value is marked. A stored value not in the table
            // marks no button.
            button.setSelected(choices[i] == current);
            button.setOnClickListener(this);
            list.addView(button);
            // Focus goes to the matching button, or else stays on the first one added. For
            // example, a stored 3600 with SINGLE_LIMITS focuses index 4, the fifth button.
            if (choices[i] == current || focused == null) {
                focused = button;
            }
        }
        if (focused != null) {
            focused.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in onCreate, unboxed here to pick the seconds.
        int seconds = choices[(Integer) v.getTag()];
        if (isSingleLimit()) {
            PlayDurationInfo.getInstance().setOneTimeLimit(seconds);
        } else {
            PlayDurationInfo.getInstance().setDayLimit(seconds);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getPageName() {
        // Follows the same item_action test as the table and the setter.
        return isSingleLimit() ? "time_limit" : "day_limit";
    }
}
