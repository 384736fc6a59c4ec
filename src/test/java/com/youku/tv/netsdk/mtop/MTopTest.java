/*
 * Exercises the MTop request layer against MtopContentStore, which holds canned answers by API
 * name and records the requests sent, so tests count sends with sent. One test drives the fault
 * limit and its waiting period with the Robolectric system clock. The others start an MtopTask or
 * the support dispatcher, then poll with short sleeps while idling the main looper, because
 * answers come off the main thread and callbacks posted to the main looper run only when it is
 * idled. Calls are collected in CopyOnWriteArrayList because listeners run on more than one
 * thread.
 */
package com.youku.tv.netsdk.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;
import com.youku.ott.ottarchsuite.support.api.MtopPublic;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;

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
 * hears onFinish on the request's thread, then onResult on the main thread; a task cancelled at once sends nothing; the
 * support dispatcher sends each request once.
 */
@RunWith(RobolectricTestRunner.class)
public class MTopTest {

    /**
     * Counts recorded requests whose API name equals api, and returns zero when none match; the
     * count goes only by name, so each test uses its own API name.
     */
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
        // Starts from an empty store, so this API has no answer and each of the first
        // sApiFaultMaxCount calls fails and returns null.
        MtopContentStore.clear();
        for (int i = 0; i < MTop.sApiFaultMaxCount; i++) {
            assertNull(MTop.request(api, "1.0", null));
        }
        // An answer now exists, yet the next call still returns null and the send count stays at
        // sApiFaultMaxCount: once that many failures pile up, the API is not asked until the
        // waiting duration has passed.
        MtopContentStore.put(api, null, "{\"ok\":1}");
        assertNull(MTop.request(api, "1.0", null));
        assertEquals(MTop.sApiFaultMaxCount, sent(api));

        // Moving the clock one millisecond past sApiFaultWaitingDuration ends the wait, so this
        // call is sent (count sApiFaultMaxCount + 1) and returns the stored body.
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
        // Polls up to 40 times at 50 ms, about two seconds, and stops once both callbacks are in;
        // each round idles the main looper so that onResult, which is posted there, can run.
        for (int i = 0; i < 40 && calls.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Both callbacks report success; onFinish must come first and off the main thread, and
        // onResult must come second and on the main thread.
        assertEquals(Arrays.asList("finish true on main false", "result true on main true"), calls);
    }

    /**
     * Response type for the support dispatcher; checkValid accepts a parsed body only when its ok
     * field is 1, which each answer stored in this class gives.
     */
    public static class Answer extends MtopPublic.MtopDo {
        public int ok;

        @Override
        public boolean checkValid() {
            return ok == 1;
        }
    }

    /**
     * Builds a request carrying only an API name and version 1.0, enough for the dispatcher to
     * look up the stored answer.
     */
    private static MtopPublic.MtopBaseReq req(String api) {
        MtopPublic.MtopBaseReq req = new MtopPublic.MtopBaseReq();
        req.API_NAME = api;
        req.VERSION = "1.0";
        return req;
    }

    @Test
    public void aFinishedSupportRequestIsNotSentAgainByTheNextOneAndHeardOnce() throws Exception {
        MtopContentStore.put("mtop.example.first", null, "{\"ok\":1}");
        MtopContentStore.put("mtop.example.second", null, "{\"ok\":1}");
        List<String> calls = new CopyOnWriteArrayList<>();
        MtopPublic.IMtopListener listener = new MtopPublic.IMtopListener() {
            @Override
            public void onMtopSucc(MtopPublic.MtopBaseReq req, MtopPublic.MtopDo resp, MtopPublic.MtopDataSource source) {
                calls.add(req._getApiName());
            }

            @Override
            public void onMtopFailed(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err) {
                calls.add(req._getApiName() + " " + err);
            }
        };
        MtopPublic.IMtoper mtoper = SupportApiBu.api().mtop();
        mtoper.sendReq(req("mtop.example.first"), Answer.class, listener);
        // The half-second pause lets the first request finish before the second is sent, so the
        // second send must not resend the first: sent(first) stays 1, and the listener hears each
        // API exactly once, in order.
        Thread.sleep(500);
        mtoper.sendReq(req("mtop.example.second"), Answer.class, listener);
        for (int i = 0; i < 20 && calls.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, sent("mtop.example.first"));
        assertEquals(Arrays.asList("mtop.example.first", "mtop.example.second"), calls);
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
        // This loop never stops early: it runs the full second so that a late onFinish or a late
        // send would still show up in the checks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("cancel"), calls);
        assertEquals(0, sent("mtop.example.cancelled"));
    }
}
