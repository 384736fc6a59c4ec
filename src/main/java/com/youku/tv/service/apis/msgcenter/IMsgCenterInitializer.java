package com.youku.tv.service.apis.msgcenter;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the message centre.
 */
public interface IMsgCenterInitializer extends IInitializer {
}
