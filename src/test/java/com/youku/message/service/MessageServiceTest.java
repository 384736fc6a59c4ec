package com.youku.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.appstart.booter.main.BooterImpl;
import app.message.entity.MessageTime;
import app.message.handler.OttMessageManager;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.youku.child.tv.app.AppUnderTest;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void aPushForTheMessageServiceComesDownTheChannelToItsPopUps() throws Exception {
        String body = push("701", "CUSTOM_TOAST", "toast_701", "{}").replace("{\"pushId\"", "{\"priority\":1,\"pushId\"");
        // the push channels come up with the boot's tasks of a first page on screen
        AppUnderTest.ready();
        BooterImpl.instance.runFirstActivityReadyGroupIf();
        ACCSClient channel = null;
        for (int i = 0; i < 100 && channel == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            try {
                channel = ACCSClient.getAccsClient("default");
            } catch (AccsException e) {
                // not up yet
            }
        }
        assertTrue(channel.deliver("agooSend", "m701", body.getBytes(StandardCharsets.UTF_8)));
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MessageService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 40 && listed("701") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertEquals("toast_701", listed("701").showSubBizType);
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
}
