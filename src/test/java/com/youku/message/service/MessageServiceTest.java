package com.youku.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.message.entity.MessageTime;
import app.message.handler.OttMessageManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import message.popup.time.MessageTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The push service: a pushed message is parsed and handed to the message list that the pop-ups show from. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    private static String push(String pushId, String bizType, String subType, String extra) {
        long now = System.currentTimeMillis() / 1000;
        return "{\"pushId\":\"" + pushId + "\",\"showBizType\":\"" + bizType + "\",\"showSubBizType\":\"" + subType
                + "\",\"triggerPages\":\"home\",\"startTime\":" + (now - 60) + ",\"endTime\":" + (now + 3600)
                + ",\"dayTimes\":1,\"days\":1,\"bizExtraInfo\":" + extra + "}";
    }

    /** Starts the service as the push SDK does and waits for the message handler's delayed hand-over. */
    private static void deliver(String... bodies) throws InterruptedException {
        for (int i = 0; i < bodies.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageService.class)
                    .putExtra("id", "m" + i).putExtra("body", bodies[i]);
            Robolectric.buildService(MessageService.class, intent).create().get().onMessage(RuntimeEnvironment.getApplication(), intent);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static MessageTime listed(String pushId) {
        for (MessageTime message : new java.util.ArrayList<>(OttMessageManager.getInstance().messageList)) {
            if (message != null && pushId.equals(message.pushId)) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void pushedMessageReachesTheMessageList() throws Exception {
        deliver(push("501", "CUSTOM_TOAST", "toast_501", "{\"action\":\"tv_child_yingshi://msg_center\"}")
                .replace("{\"pushId\"", "{\"priority\":1,\"pushId\""));

        MessageTime message = listed("501");
        assertEquals("toast_501", message.showSubBizType);
        assertEquals("push", message.msgType);
        assertTrue(message.extraInfo.contains("msg_center"));
    }

    /** These pushes carry no priority (NaN in the message): saving one must not stop the handling of the next. */
    @Test
    public void pushRulesKeyMemberMessagesByPushAndDropUnfitOnes() throws Exception {
        deliver(push("601", "POWER_INSIDE_MSG", "vip", "{}"));
        deliver(push("602", "COMMON_CUSTOM_MSG", "custom", "{}"),
                push("603", "CUSTOM_TOAST:[999999990,999999999]", "too_new", "{}"),
                push("604", "CUSTOM_TOAST", "", "{}"),
                push("605", "CUSTOM_TOAST", "toast_605", "{}"));

        assertEquals("vip_601", listed("601").showSubBizType);
        assertEquals("toast_605", listed("605").showSubBizType);
        assertEquals(null, listed("602"));
        assertEquals(null, listed("603"));
        assertEquals(null, listed("604"));
    }

    /** A pop-up that shows once every three days is due again only three calendar days later, also across a month's end. */
    @Test
    public void aPopupEveryThreeDaysIsNotDueAgainTheNextDayInANewMonth() {
        Calendar shown = Calendar.getInstance();
        shown.set(2024, Calendar.JANUARY, 31, 20, 0, 0);
        Calendar now = Calendar.getInstance();
        now.set(2024, Calendar.FEBRUARY, 1, 9, 0, 0);
        assertFalse(MessageTimeUtils.isDayGapReached(now.getTimeInMillis() / 1000, shown.getTimeInMillis() / 1000, 3));
        now.set(2024, Calendar.FEBRUARY, 3, 9, 0, 0);
        assertTrue(MessageTimeUtils.isDayGapReached(now.getTimeInMillis() / 1000, shown.getTimeInMillis() / 1000, 3));
    }
}
