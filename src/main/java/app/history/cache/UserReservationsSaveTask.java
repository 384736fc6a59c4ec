/*
 * Writes each reservation in NetReservationData's current list to the program-reservation table,
 * one addUserReservations call per item, iterating the live list.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlProgramReservationDao;
import com.yunos.tv.entity.UserReservations;

public class UserReservationsSaveTask implements Runnable {

    public UserReservationsSaveTask(NetReservationData data){
        this.data = data;
    }
    private final NetReservationData data;

    @Override
    public void run() {
        for (UserReservations reservations : data.getReservations()) {
            SqlProgramReservationDao.addUserReservations(reservations);
        }
    }
}
