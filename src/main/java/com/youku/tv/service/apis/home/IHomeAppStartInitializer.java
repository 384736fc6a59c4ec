package com.youku.tv.service.apis.home;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the home module, run when the app starts.
 */
public interface IHomeAppStartInitializer extends IInitializer {
}
