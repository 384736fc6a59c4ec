package com.youku.tv.netsdk.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The page requests' gateway: an API that keeps failing waits a while before it is asked again; a task's listener
 * hears onFinish on the request's thread, then onResult on the main thread; a task cancelled at once sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MTopTest {

    private static int sent(String api) {
        int count = 0;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            count += api.equals(request.getApiName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void fiveFailuresMakeTheApiWaitThenItIsAskedAgain() {
        String api = "mtop.example.failing.page";
        MtopContentStore.clear();
        for (int i = 0; i < MTop.sApiFaultMaxCount; i++) {
            assertNull(MTop.request(api, "1.0", null));
        }
        MtopContentStore.put(api, null, "{\"ok\":1}");
        assertNull(MTop.request(api, "1.0", null));
        assertEquals(MTop.sApiFaultMaxCount, sent(api));

        ShadowSystemClock.advanceBy(Duration.ofMillis(MTop.sApiFaultWaitingDuration + 1));
        String answer = MTop.request(api, "1.0", null);
        assertTrue(answer, answer.contains("\"ok\":1"));
        assertEquals(MTop.sApiFaultMaxCount + 1, sent(api));
    }

    @Test
    public void aTasksListenerHearsOnFinishOnTheRequestsThreadThenOnResultOnTheMainThread() throws Exception {
        MtopContentStore.put("mtop.example.page", null, "{\"ok\":1}");
        List<String> calls = new CopyOnWriteArrayList<>();
        new MtopTask<String>("mtop.example.page").start(new MtopRequestCallback<String>() {
            @Override
            public void onFinish(boolean success, String data, MtopTask<String> task, MtopException e) {
                calls.add("finish " + success + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onResult(boolean success, String data, MtopTask<String> task, MtopException e) {
                calls.add("result " + success + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        for (int i = 0; i < 40 && calls.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("finish true on main false", "result true on main true"), calls);
    }

    @Test
    public void aTaskCancelledRightAfterItStartsSendsNothingAndHearsOnCancel() throws Exception {
        MtopContentStore.put("mtop.example.cancelled", null, "{\"ok\":1}");
        List<String> calls = new CopyOnWriteArrayList<>();
        new MtopTask<String>("mtop.example.cancelled").start(new MtopRequestCallback<String>() {
            @Override
            public void onCancel(MtopTask<String> task) {
                calls.add("cancel");
            }

            @Override
            public void onFinish(boolean success, String data, MtopTask<String> task, MtopException e) {
                calls.add("finish");
            }
        }).cancel();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("cancel"), calls);
        assertEquals(0, sent("mtop.example.cancelled"));
    }
}
