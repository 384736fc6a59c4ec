/*
 * Each method reports, through its boolean, whether the page handled the key, back press or result
 * that its host passed to it.
 */
package com.youku.passport.fragment;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * A passport page (fragment) as its host activity sees it: it may take keys, the back key and
 * activity results before the activity does.
 */
public interface IFragment {
    boolean onActivityResultInner(int requestCode, int resultCode, Intent data);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onBackPressed();
}
