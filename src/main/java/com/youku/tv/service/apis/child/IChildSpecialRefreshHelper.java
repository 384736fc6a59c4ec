/*
 * Given a page's RaptorContext, returns that page's refresh helpers as an ArrayList for the caller
 * to iterate.
 */
package com.youku.tv.service.apis.child;

import app.uikit.refresh.BaseRefreshHelper;
import com.youku.raptor.framework.RaptorContext;
import java.util.ArrayList;

/**
 * Makes the refresh helpers of the child pages.
 */
public interface IChildSpecialRefreshHelper {

    ArrayList<BaseRefreshHelper> createRefreshHelpers(RaptorContext raptorContext);
}
