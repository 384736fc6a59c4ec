/*
 * Robolectric tests with native graphics, so drawn pixels hold real colours, for LightTemplate:
 * element makes a measured square ContainerView, and draw gives a root to a template, merges its
 * layers, runs RenderDispatcher's work looper and then the main looper, and reads back the bitmap
 * set as the template's background. The touch test instead sends raw MotionEvents to the template
 * and checks which of an element's listeners ran.
 */
package com.youku.gaiax.common.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.alvenia.lvg.view.ContainerView;
import app.alvenia.render.Painter;
import app.alvenia.render.RenderDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A light template: its element tree drawn into one bitmap, corners rounded, and touches dispatched to the elements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightTemplateTest {

    private static ContainerView element(float size) {
        ContainerView element = new ContainerView();
        element.setRequestedWidth(size);
        element.setRequestedHeight(size);
        // Measuring after the sizes are set gives the element its dimensions for drawing and for
        // hit testing.
        element.measure();
        return element;
    }

    @Test
    public void aDecoratorsBackgroundLiesUnderTheElementAndItsContentOnTop() {
        ContainerView root = element(100);
        root.setBackgroundColor(Color.BLUE);
        // The decorator paints red under everything and green over a 10 by 10 corner.
        root.setDecorator(new Painter() {
            @Override
            public void drawBackground(Canvas canvas) {
                canvas.drawColor(Color.RED);
            }

            @Override
            public void drawContent(Canvas canvas) {
                canvas.clipRect(0, 0, 10, 10);
                canvas.drawColor(Color.GREEN);
            }
        });
        Bitmap drawn = draw(root);
        // At (50, 50) the element's blue background covers the decorator's red; at (5, 5) the
        // decorator's green content lies above both.
        assertEquals(Color.BLUE, drawn.getPixel(50, 50));
        assertEquals(Color.GREEN, drawn.getPixel(5, 5));
    }

    private static Bitmap draw(ContainerView root) {
        LightTemplate template = new LightTemplate(RuntimeEnvironment.getApplication());
        template.setLightRoot(root, null);
        template.mergeLayer();
        // The work looper is run before the main looper so what it posts back is run in the second
        // step and the background bitmap is set before it is read.
        shadowOf(RenderDispatcher.getInstance().getWorkHandler().getLooper()).idle();
        ShadowLooper.idleMainLooper();
        return ((BitmapDrawable) template.getBackground()).getBitmap();
    }

    @Test
    public void cornersRoundedPastHalfTheHeightMakeAPill() {
        ContainerView root = element(100);
        root.setRequestedHeight(40);
        root.measure();
        root.setBackgroundColor(Color.BLUE);
        // Radii of 60 exceed half the 40 px height, so each end becomes a semicircle of radius 20
        // centred at (20, 20): (4, 20) lies 16 px from the centre and stays blue, while (1, 1)
        // lies about 27 px away and is clear.
        root.setCornerRadii(60, 60, 60, 60);

        Bitmap drawn = draw(root);
        assertEquals(Color.BLUE, drawn.getPixel(4, 20));
        assertEquals(Color.BLUE, drawn.getPixel(95, 20));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(1, 1));
    }

    @Test
    public void aLongPressRunsTheElementsLongClickNotItsClick() throws Exception {
        // An array so the lambdas can record which listener ran: index 0 for click, 1 for long
        // click.
        boolean[] clicked = new boolean[2];
        ContainerView button = element(100);
        button.setClickListener(v -> clicked[0] = true);
        button.setLongClickListener(v -> clicked[1] = true);
        ContainerView root = element(200);
        root.addChild(button);
        LightTemplate template = new LightTemplate(RuntimeEnvironment.getApplication());
        template.setLightRoot(root, null);

        // (50, 50) falls inside the 100 px button at the top left of the 200 px root.
        template.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // held past the long-press timeout, and released well before twice that
        int held = ViewConfiguration.getLongPressTimeout() * 3 / 2;
        // Real time passes so the long press can trigger before the up event comes.
        Thread.sleep(held);
        template.onTouchEvent(MotionEvent.obtain(0, held, MotionEvent.ACTION_UP, 50, 50, 0));

        assertTrue(clicked[1]);
        assertFalse(clicked[0]);
    }
}
