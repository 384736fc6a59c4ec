/*
 * Singleton store for play-history and favorite records, kept in two DAO tables keyed by program
 * and account. The constructor sets up DaoMaster and, through reflection, swaps its database
 * operator for CountDbOperator. Queries, saves and deletes all go through DaoMaster and convert
 * between DbRecordItem rows and ProgramRecordItem objects. Account ids are normalized so that an
 * empty id is treated as the anonymous account "0" with account type 0. Failures are printed and
 * turned into false or null return values instead of being thrown.
 */
package c.o.e.a.d.playrecord;

import android.content.ContextWrapper;
import android.text.TextUtils;

import app.datadao.DaoMaster;
import app.datadao.DaoQueryBuilder;
import app.db.QueryBuilder;
import app.account.AccountManager;
import app.core.context.AppContext;
import app.core.context.ReflectUtils;

import com.youku.child.tv.base.database.DbRecordItem;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.yunos.tv.datacenter.db.Const;
import com.yunos.tv.datacenter.db.exception.DAOException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class PlayRecordManager {
    public static PlayRecordManager instance;

    /**
     * Upper bound on the rows returned by both the account query and the per-program lookup.
     */
    public static final int MAX_DB_ITEM_COUNT = 100;

    /**
     * Both tables map to DbRecordItem, and history and favorites are told apart by the data type
     * constant. DaoMaster must be initialized with these options before its private fields are
     * read below.
     */
    public PlayRecordManager() {
        DaoQueryBuilder rBuilder = DaoQueryBuilder.create();
        rBuilder.addTable("ChildLastPlayLogTable", Const.DataType.VIDEO_HISTORY, DbRecordItem.class);
        rBuilder.addTable("ChildFavoriteTable", Const.DataType.VIDEO_FAVOR, DbRecordItem.class);
        rBuilder.setAuthority("com.yunos.tv.edu");
        rBuilder.setPublic(true);

        ContextWrapper context = (ContextWrapper) AppContext.getContext();
        DaoMaster.getInstance().init(context, rBuilder.getOptions());


        //修改db操作的类
        Object object = ReflectUtils.getFieldValue(
                DaoMaster.getInstance(), "mRWLock");
        // The operator is replaced only when DaoMaster's private mRWLock holds a Lock. The new
        // CountDbOperator reuses that same lock, so its reads and writes share DaoMaster's
        // locking. Its database file is the package name plus "_shared_db.db".
        if (object instanceof Lock) {

            CountDbOperator mDBOperator = new CountDbOperator(context,
                    context.getPackageName() + "_shared_db.db", (Lock) object);

            // From here on, DaoMaster's count calls go through CountDbOperator.count.
            ReflectUtils.setFieldValue(DaoMaster.getInstance(),
                    "mDBOperator", mDBOperator);
        }
    }

    // 单例模式.
    public static PlayRecordManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists, and the inner
        // check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (PlayRecordManager.class) {
                if (instance == null) {

                    instance = new PlayRecordManager();
                }
            }
        }
        return instance;
    }

    public List<ProgramFavor> getFavorites(String accountId) {
        return queryRecords("ChildFavoriteTable", accountId);
    }

    /**
     * Unlike getFavorites, this lookup does not filter by account in SQL. Records from the given
     * account and from the anonymous account both qualify.
     */
    public ProgramFavor getFavor(String programId, String accountId) {
        return findLatestRecord("ChildFavoriteTable", programId, accountId);
    }

    public List<ProgramHistory> getHistory(String accountId) {
        return queryRecords("ChildLastPlayLogTable", accountId);
    }

    public boolean saveHistory(ProgramHistory program) {
        return saveRecord(program);
    }

    public boolean saveFavor(ProgramFavor programFavor) {
        return saveRecord(programFavor);
    }

    public boolean deleteHistory(String programId, String accountId) {
        return deleteRecord("ChildLastPlayLogTable", programId, accountId);
    }

    public boolean deleteHistoryByUser(String programId) {
        // Uses the current account id, or the account manager's default when there is none.
        return deleteHistory(programId, AccountManager.getInstance().getAccountIdOrDefault());
    }

    public boolean deleteFavor(String programId, String accountId) {
        return deleteRecord("ChildFavoriteTable", programId, accountId);
    }

    /**
     * 取消收藏接口，根据登录状态调用
     */
    public boolean deleteFavorByUser(String programId) {
        return deleteFavor(programId, AccountManager.getInstance().getAccountIdOrDefault());
    }

    public final boolean saveRecord(ProgramRecordItem program) {
        // A null program is rejected before conversion. Otherwise the insertOrReplace result
        // decides success: -1 means nothing was written. A DAOException is printed and also gives
        // false.
        if (program == null) {
            return false;
        }
        DbRecordItem recordItem;
        recordItem = DbRecordItem.fromProgram(program);
        try {
            long data  = DaoMaster.getInstance().insertOrReplace(recordItem);
            if(data != -1){
                return true;
            }
            return false;
        } catch (DAOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按最后更新时间倒排查询，获取最近的100条记录项
     */
    public final <T extends ProgramRecordItem> List<T> queryRecords(String tableName, String accountId) {
        // Rows are filtered by normalized account id and derived account type, newest last_time
        // first, at most 100 rows. For example, accountId null gives account_id "0" and type 0,
        // while "abc" gives "abc" and type 1. A DAOException gives null. Rows whose program is
        // null are skipped, so the list may be shorter than the number of rows.
        QueryBuilder query = QueryBuilder.create(tableName);
        query.whereColumn("account_id", normalizeAccountId(accountId));
        query.whereColumn("account_type", Integer.toString(toAccountType(accountId)));
        query.orderBy("last_time", "desc");
        query.limit(Integer.toString(MAX_DB_ITEM_COUNT));

        QueryBuilder.QueryParams params = query.build();
        List<DbRecordItem> dbItemList = null;
        try {
            dbItemList = DaoMaster.getInstance().queryList(params);
        } catch (DAOException e) {
            e.printStackTrace();
        }
        if (dbItemList != null) {
            List<T> result = new ArrayList<>();
            for (DbRecordItem item : dbItemList) {
                if (item != null && item.getProgram() != null) {
                    result.add((T) item.getProgram());
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 查询时不按账号过滤,从当前账号或匿名账号的记录中取更新时间最新的一条.
     */
    public final <T extends ProgramRecordItem> T findLatestRecord(String tableName, String programId, String accountId) {
        try {
            // Matches the program id across every account. The account filtering happens in memory
            // below.
            QueryBuilder query = QueryBuilder.create(tableName);
            query.whereColumn("item_id", programId);
            query.orderBy("last_time", "desc");
            query.limit(Integer.toString(MAX_DB_ITEM_COUNT));

            QueryBuilder.QueryParams params = query.build();
            List<DbRecordItem> dbItemList = DaoMaster.getInstance().queryList(params);
            String userId = normalizeAccountId(accountId);
            ProgramRecordItem result = null;
            // An empty result, or no row from the given or anonymous account, returns null.
            if (dbItemList.size() > 0) {
                for (DbRecordItem item : dbItemList) {
                    // A row qualifies if it belongs to the normalized account or has an empty or
                    // "0" account. Among qualifying rows the one with the largest modify wins. On
                    // equal modify the earlier row stays, which is the one with the later
                    // last_time.
                    if (userId.equals(item.accountId) || isEmptyAccount(item.accountId)) {
                        if (item.getProgram() != null) {
                            if (result == null || result.modify < item.getProgram().modify) {
                                result = item.getProgram();
                            }
                        }
                    }
                }
                return (T) result;
            }
        } catch (DAOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty or "0" means anonymous (type 0). Any other id is a logged-in account (type 1).
     */
    public final int toAccountType(String accountId) {
        if (TextUtils.isEmpty(accountId) || "0".equals(accountId)) {
            return 0;
        }
        return 1;
    }

    public final String normalizeAccountId(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return "0";
        }
        return accountId;
    }

    /**
     * Uses the same test as toAccountType, here applied to account ids stored in rows.
     */
    public final boolean isEmptyAccount(String accountId) {
        if (TextUtils.isEmpty(accountId) || "0".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * Deletes the program under the given account's type and normalized id. For a logged-in
     * account it also deletes the anonymous "0" record. For example, "abc" clears both the type-1
     * "abc" row and the type-0 "0" row, while null clears only the "0" row once. The result is
     * true if either delete removed a row. A DAOException gives false.
     */
    public final boolean deleteRecord(String tableName, String programId, String accountId) {
        try {
            int accountType = toAccountType(accountId);
            int result = DaoMaster.getInstance().deleteByAccount(tableName, programId,
                    Const.AccountType.getByType(toAccountType(accountId)), normalizeAccountId(accountId));
            // 登录账号同时删除匿名账号下的记录
            int anonymousResult = accountType != 0 ? DaoMaster.getInstance().deleteByAccount(tableName, programId,
                    Const.AccountType.getByType(0), "0") : 0;
            return (result != 0 || anonymousResult != 0);
        } catch (DAOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
