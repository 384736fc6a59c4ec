package com.youku.child.tv.app.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import child.limit.ChildDurationManager;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.activity.ChildLimitDeskActivity;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The detail page with its player, opened by its link: it loads the program from the server and queues its first
 * episode, unless a watch limit holds, which sends the child to the limit page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildDetailActivityTest {

    private static final String DETAIL_API = "mtop.youku.huluwa.dispatcher.ott.show.detail";

    @Before
    public void program() {
        AppUnderTest.ready();
        MtopContentStore.clear();
        MtopContentStore.put(DETAIL_API, null,
                "{\"show\":{\"programId\":\"42\",\"showId\":\"s42\",\"showName\":\"Bears\"},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"title\":\"One\",\"seconds\":600},"
                + "{\"extVideoStrId\":\"v2\",\"sequence\":\"2\",\"title\":\"Two\",\"seconds\":600}]}}");
    }

    @After
    public void liftLimits() {
        PlayDurationInfo.getInstance().setBlockTime(0, 0);
        PlayDurationInfo.getInstance().setBlockWeekend(0, 0);
        ChildModeStatus.getInstance().setChildMode(false);
        MtopContentStore.clear();
    }

    private static ChildDetailActivity open(String link) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        ChildDetailActivity detail = Robolectric.buildActivity(ChildDetailActivity.class, intent).setup().get();
        // the server's answer comes back on a worker thread
        for (int i = 0; i < 20 && detail.videoView.getProgram() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    @Test
    public void linkLoadsTheProgramAndQueuesItsFirstEpisode() throws Exception {
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=42");

        MtopRequest asked = null;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (DETAIL_API.equals(request.getApiName())) {
                asked = request;
            }
        }
        assertTrue(asked.getData().contains("\"programId\":\"42\""));
        assertEquals("42", detail.videoView.getProgram().programId);
        assertEquals("Bears", detail.videoView.getProgram().showName);
        assertEquals("v1", detail.videoView.getPlayStatus().videoId);
        assertEquals("1", detail.videoView.getPlayStatus().sequence);
        assertTrue(ChildModeStatus.getInstance().isChildMode());
    }

    @Test
    public void forbiddenTimeKeepsThePlayerStillAndOpensTheLimitPage() throws Exception {
        // forbidden all day, on weekdays and at the weekend
        PlayDurationInfo.getInstance().setBlockTime(0, 24 * 3600 - 1);
        PlayDurationInfo.getInstance().setBlockWeekend(0, 24 * 3600 - 1);

        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=42");

        assertFalse(detail.videoView.isPlaying());
        assertFalse(detail.updatePlayStatus(detail.videoView.getPlayStatus()));
        Intent limitPage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildLimitDeskActivity.class.getName(), limitPage.getComponent().getClassName());
        assertFalse(ChildDurationManager.getInstance().suspended);
    }
}
