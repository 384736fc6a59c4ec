/*
 * Opens UserCenterActivity from a view link as the manifest resolves it. MtopContentStore is
 * either empty or holds a canned free-zone node tree, and the tests check the request sent, the
 * error view, the page form and a level card. open() keeps the controller in a static field so a
 * test can drive the rest of the lifecycle afterwards. pageRequest reads the recorded request
 * data, and find walks the view tree.
 */
package com.youku.tv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.usercenter.item.ItemLevelCard;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The user centre: a "usercenter" link reaches it through the manifest and loads its page from the server's free-zone nodes, which it lets go when it ends. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private static final String API = "mtop.fireworks.nodes.freezone";

    private static ActivityController<UserCenterActivity> controller;

    /**
     * The intent is first resolved through the package manager, proving the manifest maps the link
     * to this activity, and then pinned to the class so Robolectric can build it. Sleeping and
     * idling the main looper 30 times, about 1.5 s, lets the page request, answered off the main
     * thread, post its result.
     */
    private static UserCenterActivity open() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://usercenter?disableBottomTip=true"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(UserCenterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        intent.setClassName(RuntimeEnvironment.getApplication(), UserCenterActivity.class.getName());
        controller = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
        UserCenterActivity activity = controller.get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Returns the data of the last recorded request to the free-zone API, or null if none was
     * sent; each later match overwrites an earlier one.
     */
    private static String pageRequest() {
        String found = null;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            found = API.equals(request.getApiName()) ? request.getData() : found;
        }
        return found;
    }

    @Test
    public void withoutServerDataTheLinkAsksForThePageAndShowsTheErrorView() throws Exception {
        MtopContentStore.clear();
        UserCenterActivity activity = open();

        assertEquals(UserCenterActivity.TAB_USERCENTER, activity.mRequestId);
        assertTrue(activity.mDisableBottomTip);
        // The request data must ask for page 1. If no request was recorded, pageRequest() is null
        // and this line throws instead of failing the assertion.
        assertTrue(pageRequest(), pageRequest().contains("\"page_no\":1"));
        assertEquals(View.VISIBLE, activity.mErrorView.getVisibility());
        YKEmptyView error = (YKEmptyView) activity.mErrorView;
        assertEquals("Could not load this page", error.mTitleView.getText().toString());
        assertEquals("Please check the network and try again", error.mSubTitleView.getText().toString());
    }

    @Test
    public void serverPageIsShownInsteadOfTheErrorView() throws Exception {
        MtopContentStore.clear();
        // A four-level tree: the root, a level 1 node, a single-type level 2 node, and one level 3
        // item.
        MtopContentStore.put(API, null, "{\"id\":\"1375\",\"level\":0,\"type\":\"0\",\"data\":{\"title\":\"Mine\"},"
                + "\"nodes\":[{\"id\":\"m\",\"level\":1,\"type\":\"1\",\"nodes\":[{\"id\":\"c\",\"level\":2,"
                + "\"type\":\"single\",\"nodes\":[{\"id\":\"i\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"History\"}}]}]}]}");
        UserCenterActivity activity = open();

        assertTrue(activity.mErrorView == null || activity.mErrorView.getVisibility() != View.VISIBLE);
        assertFalse(activity.mTabPageForm.isEmpty());

        // Running pause, stop and destroy must leave mTabPageForm empty.
        controller.pause().stop().destroy();
        assertTrue("the page's form lets its content go", activity.mTabPageForm.isEmpty());
    }

    @Test
    public void levelCardWithoutAFontColourIsShownWithItsProgress() throws Exception {
        MtopContentStore.clear();
        // The level 3 item has type 131, and its extra carries level, levelTitle and progress
        // values but no font colour. The card must still show levelTitle and take progressBarMax
        // as its maximum.
        MtopContentStore.put(API, null, "{\"id\":\"1375\",\"level\":0,\"type\":\"0\",\"data\":{\"title\":\"Mine\"},"
                + "\"nodes\":[{\"id\":\"m\",\"level\":1,\"type\":\"1\",\"nodes\":[{\"id\":\"c\",\"level\":2,"
                + "\"type\":\"single\",\"nodes\":[{\"id\":\"i\",\"level\":3,\"type\":\"131\",\"data\":{\"title\":\"Level\","
                + "\"extra\":{\"level\":1,\"levelTitle\":\"Silver\",\"progressBarMax\":10,\"progressBarMiddle\":4}}}]}]}]}");
        UserCenterActivity activity = open();

        ItemLevelCard card = find(activity.getWindow().getDecorView());
        assertEquals("Silver", card.mTvLevelCurrent.getText().toString());
        assertEquals(10, card.mProgressBar.getMax());
    }

    /**
     * Depth-first search that returns the first ItemLevelCard in child order, or null if the tree
     * holds none.
     */
    private static ItemLevelCard find(View view) {
        if (view instanceof ItemLevelCard) {
            return (ItemLevelCard) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ItemLevelCard card = find(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }
}
