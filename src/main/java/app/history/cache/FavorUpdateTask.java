/*
 * Runnable that, when run, writes one program's favorite flag to the favorites database through
 * SqlFavorDao.updateFavor(program, isFavor); its inputs are final fields set at construction.
 */
package app.history.cache;

import com.yunos.tv.dao.sql.SqlFavorDao;
import com.yunos.tv.entity.Program;

/**更新收藏数据库*/
public class FavorUpdateTask implements Runnable {
    public final HistoryCacheDataManager cacheManager;
    public final Program program;
    public final boolean isFavor;

    public FavorUpdateTask(HistoryCacheDataManager cacheManager, Program p, boolean isFavor) {
        this.cacheManager = cacheManager;
        this.program = p;
        this.isFavor = isFavor;
    }

    @Override
    public void run() {
        SqlFavorDao.updateFavor(program, isFavor);
    }
}
