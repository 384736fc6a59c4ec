/*
 * Deletes every stored program reservation through SqlProgramReservationDao;
 * NetReservationData.clearData submits it when storage is enabled.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlProgramReservationDao;

public class UserReservationsClearTask implements Runnable {

    public UserReservationsClearTask(NetReservationData data){
        this.data = data;
    }

    private final NetReservationData data;

    @Override
    public void run() {
        SqlProgramReservationDao.deleteAll();
    }
}
