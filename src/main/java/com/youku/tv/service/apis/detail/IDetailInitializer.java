package com.youku.tv.service.apis.detail;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the detail module.
 */
public interface IDetailInitializer extends IInitializer {
}
