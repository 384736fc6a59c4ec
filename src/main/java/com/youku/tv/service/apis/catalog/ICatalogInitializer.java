package com.youku.tv.service.apis.catalog;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the catalog module.
 */
public interface ICatalogInitializer extends IInitializer {
}
