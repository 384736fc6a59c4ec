package com.youku.message.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.res.drawable2.ViewIds;

import app.start.TvScreen;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The message centre: its link opens the page, which lists the server's valid messages, marks the unread ones read and
 * opens a message's link when it is clicked; each row shows the server's date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreen.QUALIFIERS)
public class MsgCenterActivityTest {

    /**
     * The list request and the mark-read request, as the page names them.
     */
    private static final String LIST = "mtop.yunos.alitvvideo.tvirs.msgcenter";
    private static final String READ = "mtop.yunos.alitvvideo.tvirs.msgcenter.read";

    private static MsgCenterActivity open() throws InterruptedException {
        // Restricting to this package makes resolution find the app's own activity, whose name
        // then makes the intent explicit for building.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://msg_center"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers the message centre link", info);
        assertEquals(MsgCenterActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        TvScreen.useRemote();
        MsgCenterActivity activity = Robolectric.buildActivity(MsgCenterActivity.class, intent).setup().get();
        // Waits up to 30 rounds of 50 ms, about 1.5 s, for the list answer to arrive.
        for (int i = 0; i < 30 && activity.loading; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static String message(String pushId, String readStatus, long start, long end) {
        // One message item: message("11", "0", s, e) gives pushId "11", title "T11", a detail link
        // ending "id=11", an unread status and start and end times in seconds.
        return "{\"pushId\":\"" + pushId + "\",\"title\":\"T" + pushId + "\",\"uri\":\"tv_child_yingshi://yingshi_detail?id="
                + pushId + "\",\"readStatus\":\"" + readStatus
                + "\",\"startTime\":" + start + ",\"endTime\":" + end + "}";
    }

    private static String requestData(String api) {
        String found = null;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            // Keeps overwriting, so the result is the data of the last request to that API, or
            // null when none was sent.
            found = api.equals(request.getApiName()) ? request.getData() : found;
        }
        return found;
    }

    @Test
    public void linkListsTheValidServerMessagesAndMarksTheUnreadRead() throws Exception {
        MtopContentStore.clear();
        long now = System.currentTimeMillis() / 1000; // the server's times are in seconds
        // Message 11 is unread and current, 12 is read and current, and 13 ended a second ago, so
        // only 11 and 12 should be listed.
        MtopContentStore.put(LIST, null, "{\"result\":[" + message("11", "0", now - 60, now + 60) + ","
                + message("12", "1", now - 60, now + 60) + "," + message("13", "0", now - 60, now - 1) + "]}");
        MtopContentStore.put(READ, null, "{\"result\":true}");
        MsgCenterActivity activity = open();

        // Message 11 comes first and is now read, and the read request names only 11, since 12 was
        // already read and 13 is not listed.
        assertEquals(2, activity.messages.size());
        assertEquals("11", activity.messages.get(0).pushId);
        assertTrue(activity.messages.get(0).isRead());
        assertTrue(requestData(READ), requestData(READ).contains("\"msgPushIds\":\"11\""));
        assertEquals(View.GONE, activity.noDataLayout.getVisibility());
        assertEquals(2, activity.listView.getAdapter().getItemCount());

        // Lets the list bind its rows before they are read.
        ShadowLooper.idleMainLooper();
        // The row's time is the start time, converted from seconds to milliseconds and formatted
        // as yyyy-MM-dd HH:mm.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date((now - 60) * 1000)),
                ((TextView) activity.listView.getChildAt(0).findViewById(ViewIds.content_textview_time)).getText().toString());
        TvScreen.assertLaidOut(activity.titleView, activity.listView.getChildAt(0), activity.listView.getChildAt(1));
        activity.listView.getChildAt(0).requestFocus();
        // A DPAD_CENTER release on the focused first row acts as its click, which must start its
        // link.
        activity.listView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("the clicked message opened nothing", opened);
        assertTrue(opened.getDataString(), opened.getDataString().contains("://yingshi_detail?id=11"));
    }

    @Test
    public void withoutServerDataTheNoDataViewShowsAndNothingIsMarked() throws Exception {
        MtopContentStore.clear();
        MsgCenterActivity activity = open();

        assertTrue(activity.messages.isEmpty());
        // With no list answer the page lists nothing and sends no read request.
        assertEquals(null, requestData(READ));
        assertEquals(View.VISIBLE, activity.noDataLayout.getVisibility());
        // The empty view's first child is the text that must be laid out and read "No messages
        // yet".
        TextView says = (TextView) activity.noDataLayout.getChildAt(0);
        TvScreen.assertLaidOut(activity.titleView, says);
        assertEquals("No messages yet", says.getText().toString());
    }
}
