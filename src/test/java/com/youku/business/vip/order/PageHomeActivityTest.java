package com.youku.business.vip.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.youku.tv.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order home page: its button opens the order list. */
@RunWith(RobolectricTestRunner.class)
public class PageHomeActivityTest {

    @Test
    public void theButtonOpensTheOrderList() {
        PageHomeActivity home = Robolectric.buildActivity(PageHomeActivity.class).setup().get();

        assertTrue(home.findViewById(R.id.yk_empty_btn).performClick());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
    }
}
