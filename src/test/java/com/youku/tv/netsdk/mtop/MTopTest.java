package com.youku.tv.netsdk.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The page requests' gateway: an API that keeps failing waits a while before it is asked again. */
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
}
