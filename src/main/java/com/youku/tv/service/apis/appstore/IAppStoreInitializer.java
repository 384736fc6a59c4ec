package com.youku.tv.service.apis.appstore;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the app store module.
 */
public interface IAppStoreInitializer extends IInitializer {
}
