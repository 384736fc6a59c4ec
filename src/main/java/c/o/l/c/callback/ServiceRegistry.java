package c.o.l.c.callback;

import com.youku.pbplayer.player.api.IPlayerService;

/**
 * the service registry interface
 */
public interface ServiceRegistry {
    /**
     * get name service
     * @param name service name
     * @return service instance
     */
    IPlayerService getService(String name);

    /**
     * set name service
     * @param name name
     * @param service service instance
     */
    void setService(String name, IPlayerService service);
}
