/*
 * Sets up user-center modules, components and items on a RaptorContext, in that order. Components
 * go through registerComponents only, so the "295" creator is not registered here.
 */
package com.youku.tv.usercenter.uikit.internal;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.usercenter.uikit.UserSystemComponentRegister;
import com.youku.tv.usercenter.uikit.UserSystemItemRegister;
import com.youku.tv.usercenter.uikit.UserSystemModuleRegister;

public class UserSystemUIRegisterHelper {

    public static void register(RaptorContext context) {
        UserSystemModuleRegister.registerModules(context);
        UserSystemComponentRegister.registerComponents(context);
        UserSystemItemRegister.registerItems(context);
    }

}
