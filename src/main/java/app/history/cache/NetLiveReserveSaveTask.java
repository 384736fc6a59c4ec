/*
 * Writes each reservation in the manager's current list to the live-reservation table, one
 * addLiveReservations call per item, iterating the live list rather than a copy.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlLiveReservationDao;
import com.yunos.tv.entity.LiveReservations;

public class NetLiveReserveSaveTask implements Runnable {

    public NetLiveReserveSaveTask(NetLiveReserveManager manager){
        this.manager = manager;
    }
    private final NetLiveReserveManager manager;

    @Override
    public void run() {
        for(LiveReservations reservations : manager.getReservations()){
            SqlLiveReservationDao.addLiveReservations(reservations);
        }
    }
}
