/*
 * Keeps player services in a hash map keyed by name, so looking up an unregistered name yields
 * null and registering a name again replaces the earlier service.
 */
package com.youku.pbplayer.player;

import c.o.l.c.callback.ServiceRegistry;

import com.youku.kubus.NoProguard;
import com.youku.pbplayer.player.api.IPlayerService;

import java.util.HashMap;
import java.util.Map;

@NoProguard
public class DefaultPlayerServiceProvider implements ServiceRegistry {

    public Map<String,IPlayerService> mServices = new HashMap<>();

    @Override
    public IPlayerService getService(String name) {
        return mServices.get(name);
    }

    @Override
    public void setService(String name, IPlayerService player) {
        mServices.put(name,player);
    }
}
