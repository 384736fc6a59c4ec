package com.youku.tv.service.apis.userdata;

import com.youku.tv.service.apis.common.IInitializer;

/**
 * The start-up work of the user data module.
 */
public interface IUserDataInitializer extends IInitializer {
}
