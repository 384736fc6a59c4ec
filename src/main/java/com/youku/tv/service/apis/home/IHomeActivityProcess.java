/*
 * Takes the activity itself, so the implementation chooses which parts of that page to free.
 */
package com.youku.tv.service.apis.home;

import android.app.Activity;

/**
 * What the home module does with its page: frees the home page's resources when it goes to the
 * background.
 */
public interface IHomeActivityProcess {

    void homePageRelease(Activity activity);
}
