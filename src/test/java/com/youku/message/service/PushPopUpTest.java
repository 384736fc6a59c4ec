package com.youku.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.message.config.MessageConfig;
import app.message.ui.popup.OttMessageUiController;
import app.res.drawable2.ViewIds;
import app.router.Route;
import app.router.RouteHelper;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.message.ui.manager.MessageAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push for the message service pops its message up over the page on screen. In a class of its own: the pop-ups
 * follow the pages of the application that the program started in, the first test's of a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class PushPopUpTest {

    /** A member message whose trigger page is the home's spm; its card's image is read from a file (no image server). */
    @Test
    public void aPushForTheMessageServiceComesDownTheChannelToPopUpOverThePage() throws Exception {
        // a fresh start: the home's resume runs the boot's tasks of a first page on screen, which bring up the push
        // channels and, after the home, the message service's pop-ups
        AppUnderTest.ready();
        assertTrue(Route.fromUri(RouteHelper.buildUri("yingshi_home", Collections.<String, String>emptyMap()))
                .start(RuntimeEnvironment.getApplication()));
        ChildHomeActivity page = Robolectric.buildActivity(ChildHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ACCSClient channel = null;
        for (int i = 0; i < 100 && (channel == null || MessageAdManager.instance == null); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            try {
                channel = ACCSClient.getAccsClient("default");
            } catch (AccsException e) {
                // not up yet
            }
        }
        ShadowLooper.idleMainLooper(MessageConfig.getHomeShowDelayTime() + MessageConfig.getHomeFirstShowDelayTime(),
                TimeUnit.MILLISECONDS);
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pop.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis() / 1000;
        String body = "{\"priority\":1,\"pushId\":\"701\",\"showBizType\":\"POWER_INSIDE_MSG\",\"showSubBizType\":\"vip\","
                + "\"triggerPages\":\"" + page.getSpm() + "\",\"startTime\":" + (now - 60) + ",\"endTime\":" + (now + 3600)
                + ",\"dayTimes\":1,\"days\":1,\"bizExtraInfo\":{\"title\":\"Hello\",\"duration\":30,\"delayTime\":0,"
                + "\"bgPic\":\"" + Uri.fromFile(pic) + "\"}}";

        assertTrue(channel.deliver("agooSend", "m701", body.getBytes(StandardCharsets.UTF_8)));
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MessageService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        OttMessageUiController popUps = OttMessageUiController.getInstance();
        for (int i = 0; i < 100 && popUps.sideFloatView == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertEquals("vip_701", popUps.sideFloatView.mOttMessageItem.showSubBizType);
        View card = popUps.sideFloatView.mRootLayout;
        assertSame(page.getWindow().getDecorView(), card.getParent());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Hello", ((TextView) card.findViewById(ViewIds.side_view_title)).getText().toString());
    }
}
