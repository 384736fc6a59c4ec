/*
 * regist and unregist take the same RaptorContext, so what one page registers is undone on that
 * page.
 */
package com.youku.tv.service.apis.usersystem;

import com.youku.raptor.framework.RaptorContext;

/**
 * Registers the user centre's items and components with a page.
 */
public interface IUserSystemUIRegistor {

    void regist(RaptorContext raptorContext);

    void unregist(RaptorContext raptorContext);
}
