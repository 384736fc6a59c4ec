package com.youku.tv.service.apis.carousel;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the carousel module.
 */
public interface ICarouselInitializer extends IInitializer {
}
