package com.youku.tv.service.apis.child;

import com.youku.raptor.framework.RaptorContext;

/**
 * Registers the child module's items and components with a page; by default it registers
 * nothing.
 */
public interface IChildUIRegistor {

}
