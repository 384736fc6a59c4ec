package com.youku.tv.service.apis.child;

import com.youku.raptor.framework.RaptorContext;

/**
 * Registers the child module's items and components with a page; by default it registers
 * nothing.
 */
public interface IChildUIRegistor {

    default void regist(RaptorContext raptorContext) {
    }

    default void unregist(RaptorContext raptorContext) {
    }
}
