/*
 * Deletes every stored live reservation through SqlLiveReservationDao;
 * NetLiveReserveManager.clearData hands it to ThreadProviderProxy when storage is enabled.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlLiveReservationDao;

public class NetLiveReserveClearTask implements Runnable {

    public NetLiveReserveClearTask(NetLiveReserveManager manager){
        this.manager = manager;
    }

    private final NetLiveReserveManager manager;

    @Override
    public void run() {
        SqlLiveReservationDao.deleteAll();
    }
}
