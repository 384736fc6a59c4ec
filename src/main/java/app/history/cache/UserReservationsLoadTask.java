/*
 * Started by getUserReservations. When storage is enabled it installs the stored list in place of
 * the in-memory one, keeping the current list if the query returns null. It then calls loadData if
 * no network response has been loaded yet.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlProgramReservationDao;
import com.yunos.tv.entity.UserReservations;

import java.util.List;

public class UserReservationsLoadTask implements Runnable {

    public UserReservationsLoadTask(NetReservationData data){
        this.data = data;
    }
    private final NetReservationData data;

    @Override
    public void run() {
        if (NetReservationData.isSqlEnabled()) {
            List<UserReservations> result = SqlProgramReservationDao.getUserReservationsList();
            if (result != null)
                data.setReservations(result);
        }

        if(!data.isLoaded()){
            data.loadData();
        }
    }
}
