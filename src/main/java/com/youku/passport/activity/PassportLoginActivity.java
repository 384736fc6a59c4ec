/*
 * Hosts a login screen with two selectable cards, QR-code and SMS, where moving focus between them
 * swaps the fragment shown in the content area. init builds the views and wires focus listeners
 * that restyle the focused card, schedule a delayed arrow shake, and call goQr or goMobile. Those
 * two record currentIndex and pass a fragment class to navigateTo, which hides both tagged
 * fragments, drops the old instance under the target tag and puts a fresh instance in the content
 * area. onKeyDown records mLastKeyCode, which the QR focus listener reads, and consumes sideways
 * and up keys on the cards with a short bounce. finish reports a logged-in result to the caller.
 */
package com.youku.passport.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.fragment.MiniMobileFragment2;
import com.youku.passport.fragment.MiniQrCodeLoginFragment2;
import com.youku.passport.misc.Settings;
import com.youku.passport.utils.ImageLoader;
import com.youku.passport.utils.ImageUtils;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.view.BitmapExtraTriangleDrawable;

import java.util.Arrays;
import java.util.List;

public class PassportLoginActivity extends BaseActivity
        implements
            View.OnClickListener
{
    public static final String TAG = "Passport.LoginActivity";

    public ImageView mLogoView;

    public View mLogoLL;

    /**
     * Length in milliseconds of each arrow shake built by the setHorizontalShakeAnimator methods.
     */
    public static final int DURATION = 500;
    /**
     * Arrow shake animators for the QR and SMS cards. Each is rebuilt on a qualifying focus gain
     * and started by a delayed Runnable, which reads the field only when it fires.
     */
    public ObjectAnimator translationAnimatorX;
    public ObjectAnimator translationAnimatorXSMS;

    /**
     * 0 after the QR fragment was last requested and 1 after the SMS fragment; goMobile skips
     * navigation while it is already 1.
     */
    public int currentIndex = 0;
    /**
     * Focus gain starts the background animation and the arrow shake for the QR card and the SMS
     * card only while the matching flag is true; when it is false, focus gain stops them instead.
     */
    public boolean isInitFocus = true;
    public boolean isSmsInitFocus = true;

    public float maxPx = 10.0f;// horizontal animate's max pixel
    /**
     * Key code of the latest onKeyDown, or -1 before any key. The QR focus listener uses it to
     * tell a left-key focus move from other moves.
     */
    public int mLastKeyCode = -1;

    public ImageView imageLogo;
    public View inteceptLL;
    /**
     * Value of the "from" intent extra; it stays null when absent or unreadable, which makes the
     * intercept check in init fail.
     */
    public String mFrom;

    public TextView smsLoginTitleTV ;
    public TextView scanLoginTitleTV ;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Density is updated before init inflates the layout, so dimensions resolved there use the
        // updated value.
        MiscUtil.updateDensity(this);
        // Any throw while reading the extra is caught, so creation continues with mFrom left null.
        try {
            mFrom = getIntent().getStringExtra("from");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        init();
    }

    private void init() {
        setContentView(R.layout.passport_layout_main_login);
        final View title = findViewById(R.id.passport_title_bar);
        mLogoLL = findViewById(R.id.passport_logo_ll);
        mLogoView = (ImageView)findViewById(R.id.passport_logo_view);
        MiscUtil.addLogo(mLogoLL, mLogoView);

        imageLogo = (ImageView) findViewById(R.id.passport_image_logo);
        inteceptLL = findViewById(R.id.passport_intecept_layout);
        // The default background is set first. A non-empty guide URL then loads over it, and in
        // the home-intercept case a guide drawable, when provided, replaces it.
        if (imageLogo != null) {
            imageLogo.setImageDrawable(Resources.getDrawable(this.getResources(), R.drawable.passport_background));
        }

        if (imageLogo != null && !TextUtils.isEmpty(PassportManager.getInstance().getLoginGuideUrl())) {
            Log.d(TAG, "init: 自定义  image_logo guide url:"+ PassportManager.getInstance().getLoginGuideUrl());
            ImageLoader.getInstance().load(imageLogo,PassportManager.getInstance().getLoginGuideUrl(), false);
        }

        // The constant is on the left, so a null mFrom compares false and hides the intercept
        // layout instead of throwing.
        if (PassportManager.HOME_INTERCEPT.equals(mFrom) ){
            inteceptLL.setVisibility(View.VISIBLE);
            if (imageLogo != null && PassportManager.getInstance().getLoginGuideDrawable() != null) {
                imageLogo.setImageDrawable(PassportManager.getInstance().getLoginGuideDrawable());
            }
        }else{
            inteceptLL.setVisibility(View.GONE);
        }
        sms_arrow = findViewById(R.id.passport_sms_arrow);
        scan_arrow = findViewById(R.id.passport_scan_arrow);
        scan_login = findViewById(R.id.passport_scan_login);
        // In touch mode this listener is replaced below by one that calls goQr directly.
        scan_login.setOnClickListener(this);
        scanLoginTitleTV = (TextView) scan_login.findViewById(R.id.passport_selector_text);
        sms_login = findViewById(R.id.passport_sms_login);
        smsLoginTitleTV =(TextView) sms_login.findViewById(R.id.passport_selector_text);

        // Both cards get their backgrounds wrapped before any focus listener reads them back
        // through getBackground.
        setTriangleBackground(sms_login);
        setTriangleBackground(scan_login);

        // Only touch mode shows the title bar with back and home buttons. There, tapping a card
        // navigates directly; otherwise navigation follows focus changes.
        if (Settings.isTouchMode) {
            title.setVisibility(View.VISIBLE);
            mBackBtn = findViewById(R.id.passport_back);
            mHomeBtn = findViewById(R.id.passport_home);
            mBackBtn.setOnClickListener(this);
            mHomeBtn.setOnClickListener(this);
            scan_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goQr();
                }
            });
            sms_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this request moves focus, the SMS focus listener restyles the card and
                    // calls goMobile, so the next goMobile call is skipped because currentIndex is
                    // already 1.
                    sms_login.requestFocus();
                    goMobile();
                }
            });
        }else{
            title.setVisibility(View.GONE);
        }

        scan_login.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange");
                // If focus reaches the QR card through a left key while the SMS page is current,
                // it is sent back to the SMS card, so that move does not switch pages.
                if (hasFocus && currentIndex == 1 && mLastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    sms_login.requestFocus();
                    return;
                }
                Drawable background = v.getBackground();
                // Only Animatable backgrounds are started or stopped, and the arrow shake shares
                // this check, so a card with a plain background gets no shake.
                if (background instanceof Animatable) {
                    if (hasFocus && isInitFocus) {
                        ((Animatable)background).start();
                        Log.e(TAG, "startHorizontalShakeAnimator");
                        // Rebuilds the shake for the QR arrow; startHorizontalShakeAnimator starts
                        // it after a delay.
                        setHorizontalShakeAnimator(scan_arrow);
                        startHorizontalShakeAnimator();
                    } else {
                        ((Animatable)background).stop();
                        endHorizontalAnimator();
                    }
                }

                ImageView logoView = (ImageView) v.findViewById(R.id.passport_selector_logo);
                TextView hintView = (TextView) v.findViewById(R.id.passport_selector_hint);

                // On focus gain the card shows its own arrow and hides the other, turns its title
                // bold and its hint white, scales by 1.05 and lifts by the elevation dimension,
                // then opens the QR page. Focus loss reverses the styling but does not navigate.
                if (hasFocus) {
                    Log.e(TAG, "scan_login get focus");
                    scan_arrow.setVisibility(View.VISIBLE);
                    sms_arrow.setVisibility(View.GONE);

                    if (scanLoginTitleTV != null ){
                        scanLoginTitleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    // hintView is used without a null check, so the card layout must contain
                    // passport_selector_hint.
                    hintView.setTextColor(Resources.getColor(PassportLoginActivity.this.getResources(),R.color.tui_text_color_white));

                    float elevation = Resources.getDimension(PassportLoginActivity.this.getResources(),R.dimen.passport_bg_shadow_elevation);
                    ViewPropertyAnimatorCompat vac = ViewCompat.animate(v);
                    vac.scaleX(1.05f);
                    vac.scaleY(1.05f);
                    vac.translationZ(elevation);
                    vac.start();

                    if (logoView != null) {
                        logoView.setImageResource(R.drawable.passport_scan_login_focus);
                    }

                    goQr();
                } else {

                    scan_arrow.setVisibility(View.GONE);

                    if (scanLoginTitleTV != null ){
                        scanLoginTitleTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    hintView.setTextColor(Resources.getColor(PassportLoginActivity.this.getResources(),R.color.passport_color_white_60_transparent));
                    if (logoView != null) {
                        logoView.setImageResource(R.drawable.passport_scan_login_unfocus);
                    }
                    ViewPropertyAnimatorCompat vac = ViewCompat.animate(v);
                    vac.scaleX(1.0f);
                    vac.scaleY(1.0f);
                    vac.translationZ(0f);
                    vac.start();
                }
            }
        });

        sms_login.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable background = v.getBackground();
                if (background instanceof Animatable) {
                    if (hasFocus && isSmsInitFocus) {
                        ((Animatable)background).start();
                        setHorizontalShakeAnimatorSMS(sms_arrow);
                        startHorizontalShakeAnimatorSMS();
                    } else {
                        ((Animatable)background).stop();
                        endHorizontalAnimatorSMS();
                    }

                }

                TextView hintView = (TextView) v.findViewById(R.id.passport_selector_hint);
                if (hasFocus) {
                    ImageView logoView = (ImageView) v.findViewById(R.id.passport_selector_logo);
                    scan_arrow.setVisibility(View.GONE);

                    sms_arrow.setVisibility(View.VISIBLE);
                    if (smsLoginTitleTV !=null ){
                        smsLoginTitleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // This also rebinds translationAnimatorX to the SMS arrow, so a later
                    // endHorizontalAnimator call or a still-pending QR-side Runnable acts on this
                    // arrow rather than the QR one.
                    setHorizontalShakeAnimator(sms_arrow);
                    if (logoView != null) {
                        logoView.setImageResource(R.drawable.passport_sms_login_focus);
                    }
                    hintView.setTextColor(Resources.getColor(PassportLoginActivity.this.getResources(),R.color.tui_text_color_white));
                    float elevation = Resources.getDimension(PassportLoginActivity.this.getResources(),R.dimen.passport_bg_shadow_elevation);
                    ViewPropertyAnimatorCompat vac = ViewCompat.animate(v);
                    vac.scaleX(1.05f);
                    vac.scaleY(1.05f);
                    vac.translationZ(elevation);
                    vac.start();
                    goMobile();
                } else {
                    ImageView logoView = (ImageView) v.findViewById(R.id.passport_selector_logo);
                    if (logoView != null) {
                        logoView.setImageResource(R.drawable.passport_sms_login_unfocus);
                    }
                    if (smsLoginTitleTV !=null ){
                        smsLoginTitleTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    hintView.setTextColor(Resources.getColor(PassportLoginActivity.this.getResources(),R.color.passport_color_white_60_transparent));

                    ViewPropertyAnimatorCompat vac = ViewCompat.animate(v);
                    vac.scaleX(1.0f);
                    vac.scaleY(1.0f);
                    vac.translationZ(0f);
                    vac.start();
                }
            }
        });

        // init focus
        scan_login.requestFocus();

        navigateTo(getQrCodeFragment(), getIntent().getExtras());
    }

    private void goQr() {
        // Only the index is guarded; navigation runs on every call, so each call replaces the QR
        // fragment with a new instance that carries the launch extras.
        if (currentIndex != 0) {
            currentIndex = 0;
        }
        navigateTo(getQrCodeFragment(), scan_tag, getIntent().getExtras());
    }

    private void goMobile() {
        // Navigates only when the index changes, so repeated focus or clicks on the SMS card keep
        // the existing fragment. The empty Bundle makes navigateTo apply the default animations.
        if (currentIndex != 1) {
            currentIndex = 1;
            navigateTo(getMobileFragment(), sms_tag, new Bundle());
        }
    }

    public String sms_tag = "passport_sms";
    public String scan_tag = "passport_scan";
    /**
     * Each hide runs in its own transaction committed with state loss allowed; tags with no
     * fragment are skipped.
     */
    private void hideAllFragment(FragmentManager fm) {
        List<String> list = Arrays.asList(sms_tag, scan_tag);
        for (String tag : list) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Hides both pages, then removes any fragment already under the target tag, so at most one
     * instance per tag stays attached. Commits allow state loss, so they do not throw once
     * instance state has been saved.
     */
    public void navigateTo(Class<? extends Fragment> fragment, String tag, Bundle params) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        hideAllFragment(manager);
        Fragment fmt = manager.findFragmentByTag(tag);
        if (fmt != null) {
            manager.beginTransaction().remove(fmt).commitAllowingStateLoss();
        }
        Fragment f = null;
        // newInstance needs an accessible no-arg constructor. On failure the error is logged and
        // the method returns, leaving both pages hidden.
        try {
            f = fragment.newInstance();
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
        if (f == null) {
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        // With null params, for example goQr when the launch intent had no extras, the fragment
        // gets no arguments and the transaction no custom animations. Otherwise each of the four
        // animation keys falls back to its default resource when absent.
        if (params != null) {
            f.setArguments(params);
            ft.setCustomAnimations(params.getInt("enter_anim_res", R.anim.passport_expand_in),
                params.getInt("exit_anim_res", R.anim.passport_expand_out),
                params.getInt("pop_enter_anim_res", R.anim.passport_shrink_in),
                params.getInt("pop_exit_anim_res", R.anim.passport_shrink_out)
            );
        }
        // The tag is set here so that hideAllFragment and the same-tag removal can find this
        // instance on the next call.
        ft.replace(R.id.passport_content, f, tag);
        ft.commitAllowingStateLoss();
    }

    public static Class getMobileFragment() {
        return MiniMobileFragment2.class;
    }

    public static Class getQrCodeFragment() {
        return MiniQrCodeLoginFragment2.class;
    }

    public View mBackBtn;
    public View mHomeBtn;

    public View scan_arrow;
    public View sms_arrow;
    public View scan_login;
    public View sms_login;

    @Override
    public void finish() {
        // Sets RESULT_OK with isLogin true only when the manager is both initialised and logged
        // in; otherwise no result is set here. This has to come before super.finish because the
        // result is taken as the activity finishes.
        if (PassportManager.getInstance().isInit() && PassportManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.putExtra("isLogin", true);
            Activity.setResult(this, RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            // The cancel broadcast goes out only when no login happened. It is sent through
            // LocalBroadcastManager, so only receivers in this process get it, and it is sent
            // before the back handling runs.
            if (!PassportManager.getInstance().isLogin()) {
                LocalBroadcastManager.getInstance(PassportLoginActivity.this).sendBroadcast(new Intent("passport_login_cancel"));
            }
            onBackPressed();
        } else if (v == mHomeBtn) {
            try {
                Logger.i(TAG, "onclick home");
                // Starts the home screen; if starting it fails, the exception is logged and the
                // activity stays open.
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (Exception e) {
                Logger.w(TAG, e);
            }
        } else if (v == scan_login) {
            goQr();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the logo image once the superclass has finished its destruction work.
        ImageUtils.recycle(imageLogo);
    }
    private void endHorizontalAnimator() {
        if (translationAnimatorX != null) {
            translationAnimatorX.end();
        }
    }

    private void endHorizontalAnimatorSMS() {
        if (translationAnimatorXSMS != null) {
            translationAnimatorXSMS.end();
        }
    }
    /**
     * set the horizontal animation
     * @param v
     */
    private void setHorizontalShakeAnimator(View v) {
        // Moves from 0 to maxPx and back. With maxPx 10 the arrow slides 10 px right and returns
        // over 500 ms at constant speed, playing once.
        translationAnimatorX = ObjectAnimator.ofFloat(v, "translationX", new float[]{0, maxPx, 0});
        translationAnimatorX.setInterpolator(new LinearInterpolator());
        translationAnimatorX.setRepeatCount(0);
        translationAnimatorX.setDuration(DURATION);
    }
    private void setHorizontalShakeAnimatorSMS(View v) {
        translationAnimatorXSMS = ObjectAnimator.ofFloat(v, "translationX", new float[]{0, maxPx, 0});
        translationAnimatorXSMS.setInterpolator(new LinearInterpolator());
        translationAnimatorXSMS.setRepeatCount(0);
        translationAnimatorXSMS.setDuration(DURATION);
    }
    private void startHorizontalShakeAnimator() {
        // The Runnable reads the field when it fires 1400 ms later. It starts whichever animator
        // the field then holds, and does nothing if that animator is null or already running.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (translationAnimatorX != null && !translationAnimatorX.isRunning()) {
                    translationAnimatorX.setRepeatCount(0);
                    translationAnimatorX.start();
                }
            }
        }, 1400);
    }

    /**
     * Same scheme for the SMS arrow, with a 1000 ms delay.
     */
    private void startHorizontalShakeAnimatorSMS() {
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (translationAnimatorXSMS != null && !translationAnimatorXSMS.isRunning()) {
                    translationAnimatorXSMS.setRepeatCount(0);
                    translationAnimatorXSMS.start();
                }
            }
        }, 1000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mLastKeyCode  =keyCode;
        // Left or right on the QR card, and left on the SMS card, are consumed. The card bounces
        // maxPx (10 px) toward the key's direction and back over 300 ms, and focus does not move.
        // Up on the QR card is consumed with no animation, and every other key goes to the
        // superclass.
        if (scan_login.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            ObjectAnimator animator;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                animator = ObjectAnimator.ofFloat(scan_login, "translationX", new float[]{0, -maxPx, 0});
            } else {
                animator = ObjectAnimator.ofFloat(scan_login, "translationX", new float[]{0, maxPx, 0});
            }
            animator.setInterpolator(new BounceInterpolator());
            animator.setRepeatCount(0);
            animator.setDuration(300);
            animator.start();
            return true;
        }else if (sms_login.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(sms_login, "translationX", new float[]{0, -maxPx, 0});
            animator.setInterpolator(new BounceInterpolator());
            animator.setRepeatCount(0);
            animator.setDuration(300);
            animator.start();
            return true;
        } else if (scan_login.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_UP){
            return true;
        } else {
            Logger.e(TAG, "onKeyDown=" + keyCode);
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setTriangleBackground(View view) {
        Drawable drawable = view.getBackground();
        // Wraps the background only on API level 18 and above and only when a background exists;
        // otherwise the view keeps its plain background.
        if (Build.VERSION.SDK_INT > 17 && drawable != null) {
            view.setBackgroundDrawable(new BitmapExtraTriangleDrawable(drawable));
        }
    }

    @Override
    public String getName() {
        return "PassportLoginActivity";
    }

    /**
     * Returns fixed page name and spm strings for this screen, the same in every state.
     */
    public String getPageName() {
        return "page_ottlogin";
    }

    public String getPageSpm() {
        return "a2h21.19782428";
    }


}
