package com.youku.tv.service.apis.bluray;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the blu-ray module.
 */
public interface IBlurayInit extends IInitializer, Runnable {
}
