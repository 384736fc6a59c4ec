package com.youku.tv.service.apis.decider;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the decider module.
 */
public interface IDeciderInitializer extends IInitializer {
}
