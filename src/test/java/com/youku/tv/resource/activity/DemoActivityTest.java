package com.youku.tv.resource.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.youku.tv.resource.R;
import com.youku.tv.resource.widget.YKButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The resource demo: its four buttons open the button, mask, corner and tag screens, which draw from the design tokens. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void eachButtonOpensItsScreenAndTheScreensStart() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        Class<?>[] screens = {ButtonActivity.class, MaskActivity.class, CornerActivity.class, TagActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(demo.findViewById(buttons[i]).performClick());
            Intent intent = shadowOf(demo).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(screen.isFinishing());
        }

        ButtonActivity buttonScreen = Robolectric.buildActivity(ButtonActivity.class).setup().get();
        YKButton withFocusTitle = buttonScreen.findViewById(R.id.yk_button_12);
        assertTrue(withFocusTitle.getTitleWidth(true) > withFocusTitle.getTitleWidth(false));
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void onATvScreenTheFourButtonsAreNamedAndStandOneUnderAnother() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        int bottom = 0;
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            TextView button = demo.findViewById(id);
            assertTrue(button.getText().length() > 0);
            assertTrue(button.getWidth() > 0 && button.getTop() >= bottom);
            bottom = button.getBottom();
        }
    }
}
