/*
 * Welcome page that leads to the next page. onCreate sets the welcome background, submits
 * WelcomePreloadRunnable to a background thread and looks up a cached ad for this page's path.
 * With an ad, WelcomeAdView shows it and onAdFinished leads on. Without one, finishTask is posted
 * after WELCOME_DURATION. Every exit goes through navigateToHome, which the navigated flag lets
 * act only once.
 */
package com.youku.child.tv.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.ad.welcome.AdCache;
import app.ad.welcome.WelcomeAdView;
import app.child.limit.tasks.WelcomeCleanupRunnable;
import app.child.limit.tasks.WelcomeFinishRunnable;
import app.child.limit.tasks.WelcomePreloadRunnable;
import app.core.thread.ThreadUtils;
import app.router.Route;

import BaseCore.DrawableRes2;

import com.youku.child.tv.app.ad.AdvertResourceInfoDTO;
import com.youku.child.tv.base.router.ARouter;

/**
 * 欢迎页: preloads the home page while it shows the welcome background, or the cached welcome ad
 * when one is valid, then opens the home page and closes.
 */
@ARouter(path = "welcome")
public class ChildWelcomeActivity extends ChildBaseActivity {

    /** Without an ad the welcome page stays this long. */
    public static final long WELCOME_DURATION = 1000L;

    /** The page opened after the welcome page; the home page unless set before. */
    public static Class<?> nextActivityClass;

    public WelcomeAdView adView;
    public Runnable finishTask = new WelcomeFinishRunnable(this);
    /**
     * Set on the first navigation so that the timer, the ad's end and back together open the next
     * page only once.
     */
    public boolean navigated = false;

    public static void setNextActivityClass(Class<?> clazz) {
        nextActivityClass = clazz;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(DrawableRes2.kids_welcome_page_bg);
        ThreadUtils.submitBackgroundTask(new WelcomePreloadRunnable(this));

        AdvertResourceInfoDTO ad = AdCache.getValidResource(Route.pathOf(ChildWelcomeActivity.class));
        if (ad != null) {
            adView = new WelcomeAdView(ad, this);
            adView.showAd();
        } else {
            // Only the no-ad case uses the timer; with an ad, leaving depends on onAdFinished or
            // back.
            ThreadUtils.postToMainDelayed(finishTask, WELCOME_DURATION);
        }
    }

    public void onAdFinished() {
        navigateToHome();
    }

    /** Opens the next page once, with this page's extras, and closes the welcome page. */
    public void navigateToHome() {
        if (navigated || isFinishing()) {
            return;
        }
        navigated = true;
        // The pending timer is removed, so it cannot reach this method again after an early exit.
        ThreadUtils.removeMainCallbacks(finishTask);
        if (nextActivityClass != null) {
            Intent intent = new Intent(this, nextActivityClass);
            // All extras of the launching intent are copied, so the next page gets the same
            // parameters.
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } else {
            // Route path "home" is used when no class was set.
            Route.fromPath("home").start(this);
        }
        // The ads for the next start are fetched once this start no longer needs the network.
        ThreadUtils.submitLowPriorityTask(new WelcomeCleanupRunnable(this));
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateToHome();
    }

    @Override
    public void onDestroy() {
        // Removing the timer again covers a page destroyed without navigating; the ad view is
        // released only if an ad was shown.
        ThreadUtils.removeMainCallbacks(finishTask);
        if (adView != null) {
            adView.release();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "welcome";
    }
}
