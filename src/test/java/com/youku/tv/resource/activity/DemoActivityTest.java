/*
 * Drives the resource demo activities in Robolectric. It clicks each demo button and builds the
 * screen named in the captured intent, checks a mask's size after it is restyled on screen, and
 * compares a token colour built as an int with the same colour parsed from text. On a TV-qualified
 * screen with native graphics it inspects layout order, focus and drawn pixels. The helpers
 * leftMiddlePixel and assertCardsInFocusRoot use TvScreen to render views to bitmaps and to assert
 * that views are laid out.
 */
package com.youku.tv.resource.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.start.TvScreen;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.resource.widget.YKMask;
import com.youku.tv.resource.widget.YKTag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The resource demo: its four buttons open the button, mask, corner and tag screens, which draw from the design tokens;
 * the focused button stands out, the mask and corner screens show their cards in the focus root, and the tag screen
 * shows a tag of each listed style; a mask given another style on screen takes its size; a token colour given as text
 * keeps its alpha.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void eachButtonOpensItsScreenAndTheScreensStart() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        Class<?>[] screens = {ButtonActivity.class, MaskActivity.class, CornerActivity.class, TagActivity.class};
        // The two arrays are paired by index: button i must start screens[i]. Each captured intent
        // is then used to build and set up that screen, which must not finish itself while it is
        // created.
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(demo.findViewById(buttons[i]).performClick());
            Intent intent = shadowOf(demo).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(screen.isFinishing());
        }

        // A fresh button screen is built so that yk_button_12 can be checked: its title must
        // measure wider with focus than without.
        ButtonActivity buttonScreen = Robolectric.buildActivity(ButtonActivity.class).setup().get();
        YKButton withFocusTitle = buttonScreen.findViewById(R.id.yk_button_12);
        assertTrue(withFocusTitle.getTitleWidth(true) > withFocusTitle.getTitleWidth(false));
    }

    @Test
    public void aMaskGivenAnotherStyleOnScreenTakesItsSizeAndDrawsIt() {
        MaskActivity screen = Robolectric.buildActivity(MaskActivity.class).setup().get();
        YKMask mask = new YKMask(screen);
        // The style is set before the mask is added. Idling the main looper lets layout run, so
        // the width reflects the style; 80 dp, converted by ResourceKit, is the expected side.
        mask.setViewStyle("mask_overmedia_left");
        screen.addContentView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        int side = ResourceKit.getGlobalInstance().dpToPixel(80f);
        assertEquals(side, mask.getWidth());

        // Restyling while on screen must relayout: the height becomes the side, and the mask
        // drawable's bounds cover the full width by that height.
        mask.setViewStyle("mask_overmedia_down");
        ShadowLooper.idleMainLooper();
        assertEquals(side, mask.getHeight());
        assertEquals(new Rect(0, 0, mask.getWidth(), side), mask.mMaskDrawable.getBounds());
    }

    @Test
    public void aTokenColourAsTextKeepsAnAlphaBelowSixteen() {
        // The same token and alpha go through both the int and the string helpers. Parsing the
        // string back must give the identical int, so the text form has to carry the alpha as
        // well.
        String token = "color_primaryInfo_white";
        assertEquals(ColorTokenUtil.getColorIntWithAlpha(token, 95),
                Color.parseColor(ColorTokenUtil.getColorStringWithAlpha(token, 95)));
    }

    /**
     * Samples the rendered view at four pixels from the left edge, halfway down; two views that
     * draw alike give equal values.
     */
    private static int leftMiddlePixel(View view) {
        return TvScreen.draw(view).getPixel(4, view.getHeight() / 2);
    }

    /**
     * Each card must be focusable, and climbing its parents must reach the view with id root. The
     * climb stops when the parent is not a View, so a card outside root ends with parent != root
     * and fails. All cards are then checked for layout together.
     */
    private static void assertCardsInFocusRoot(Activity screen, int... cards) {
        View root = screen.findViewById(R.id.root);
        View[] views = new View[cards.length];
        for (int i = 0; i < cards.length; i++) {
            views[i] = screen.findViewById(cards[i]);
            assertTrue(views[i].isFocusable());
            View parent = views[i];
            while (parent != root && parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
            }
            assertTrue("card " + i + " is in the focus root", parent == root);
        }
        TvScreen.assertLaidOut(views);
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onATvScreenTheFourButtonsAreNamedAndStandOneUnderAnother() {
        TvScreen.useRemote();
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // bottom carries the previous button's bottom edge, starting at 0, so in id order each
        // button must have text, a nonzero width, and a top at or below the one before it.
        int bottom = 0;
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            TextView button = demo.findViewById(id);
            assertTrue(button.getText().length() > 0);
            assertTrue(button.getWidth() > 0 && button.getTop() >= bottom);
            bottom = button.getBottom();
        }
        // button1 must hold focus on start, and its sampled pixel must differ from that of
        // button2, which is not focused.
        View focused = demo.findViewById(R.id.button1);
        assertTrue(focused.isFocused());
        assertTrue("the focused button looks different", leftMiddlePixel(focused) != leftMiddlePixel(demo.findViewById(R.id.button2)));

        assertCardsInFocusRoot(Robolectric.buildActivity(MaskActivity.class).setup().get(), R.id.card_1, R.id.card_2, R.id.card_3);
        Activity corner = Robolectric.buildActivity(CornerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertCardsInFocusRoot(corner, R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5);
        assertTrue(corner.findViewById(R.id.corner_1).getWidth() > 0);

        Activity tagScreen = Robolectric.buildActivity(TagActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The tags sit in the first child of root. Every child there is cast to YKTag, so any
        // other kind of child view fails the cast.
        ViewGroup tags = (ViewGroup) ((ViewGroup) tagScreen.findViewById(R.id.root)).getChildAt(0);
        Set<String> styles = new HashSet<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            YKTag tag = (YKTag) tags.getChildAt(i);
            TvScreen.assertLaidOut(tag);
            // The pixel at x 2, halfway down, must not be fully transparent, so every tag visibly
            // draws.
            assertTrue("tag " + tag.mTagStyle + " draws", Color.alpha(TvScreen.draw(tag).getPixel(2, tag.getHeight() / 2)) > 0);
            styles.add(tag.mTagStyle);
        }
        // The set gathers each tag's style. Every style in YKTag.sTagTokenIndex must appear, while
        // extra styles are allowed.
        assertTrue(styles.containsAll(Arrays.asList(YKTag.sTagTokenIndex)));
    }
}
