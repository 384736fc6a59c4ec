/*
 * Registers the user-center UI pieces with a RaptorContext when the framework calls regist: first
 * item types with their node parsers, then component tracking, then module parsers. All of them
 * are drawn from the context's item factory and node parser manager.
 */
package com.youku.tv.usercenter.applike;

import android.support.annotation.Keep;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.service.apis.usersystem.IUserSystemUIRegistor;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.usercenter.uikit.UserSystemComponentRegister;
import com.youku.tv.usercenter.uikit.UserSystemItemRegister;
import com.youku.tv.usercenter.uikit.UserSystemModuleRegister;

@Keep
public class UIItemRegistor implements IUserSystemUIRegistor {
    public static final String TAG = "UserCenterAppLike";

    @Override
    public void regist(RaptorContext raptorContext) {
        Log.v(TAG, "UIItemRegistor regist");
        UserSystemItemRegister.registerItems(raptorContext.getItemFactory(), raptorContext.getNodeParserManager());
        UserSystemComponentRegister.registerComponentsTrack(raptorContext);
        UserSystemModuleRegister.registerModules(raptorContext.getNodeParserManager());
    }

    /**
     * Does nothing, so whatever regist added stays registered with the context.
     */
    @Override
    public void unregist(RaptorContext raptorContext) {

    }
}
