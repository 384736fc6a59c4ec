/*
 * Builds one centered white-on-black text view. It shows the program name (or the video id when
 * the cached program is gone), the one-based episode number and the position in whole seconds,
 * followed by a no-renderer notice.
 */
package com.yunos.tv.yingshi.OTTMultiScreenClient.dlna;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.yunos.tv.entity.ProgramRBO;

/**
 * The screen that casts the playing video to another screen by DLNA.
 * Stand-in: the DLNA renderers on the network (other devices) can't be reached here, so the
 * screen shows what would be cast (the program, its episode and the position handed over by the
 * player) and that no renderer was found; back closes it.
 */
public class DlnaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // Missing extras read as 0, and a missing id as null, which String.valueOf prints as the
        // text null.
        int position = extras != null ? extras.getInt("video_position") : 0;
        int index = extras != null ? extras.getInt("video_select_index") : 0;
        String videoId = extras != null ? extras.getString("video_id") : null;
        ProgramRBO program = ProgramCache.getProgram();

        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setTextSize(24);
        // With index 0 and position 95500 ms the text reads #1 @95s: the index is shown one-based
        // and integer division cuts the milliseconds to whole seconds.
        view.setText((program != null ? program.getShow_showName() : String.valueOf(videoId))
                + " #" + (index + 1) + " @" + position / 1000 + "s\nDLNA: no renderer found");
        setContentView(view);
    }
}
