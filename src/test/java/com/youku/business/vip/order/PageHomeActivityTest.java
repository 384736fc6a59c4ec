/*
 * Checks that the order home page, opened on a TV screen under remote input, lays out an Order
 * list button that holds the focus, and that pressing the centre key on it starts
 * OrderListActivity.
 */
package com.youku.business.vip.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import app.start.TvScreen;

import com.youku.tv.resource.R;
import com.youku.tv.resource.widget.YKButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order home page: its button opens the order list. */
@RunWith(RobolectricTestRunner.class)
public class PageHomeActivityTest {

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void theButtonOpensTheOrderList() {
        TvScreen.useRemote();
        // Built without an intent; setup runs the page through resume.
        PageHomeActivity home = Robolectric.buildActivity(PageHomeActivity.class).setup().get();

        YKButton button = home.findViewById(R.id.yk_empty_btn);
        TvScreen.assertLaidOut(button);
        assertEquals("Order list", button.mTitle);
        // The button must take the focus by itself, so the centre key below reaches it without any
        // move.
        assertTrue(button.hasFocus());
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // The intent is read from this activity's shadow and compared by class name, so it must
        // name OrderListActivity explicitly.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
    }
}
