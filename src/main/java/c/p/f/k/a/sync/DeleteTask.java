/*
 * Runnable that forwards one queued delete to the SyncManager singleton, either by item and
 * account or by a caller-supplied where clause, and logs any exception instead of rethrowing it,
 * so the worker thread keeps running.
 */
package c.p.f.k.a.sync;

import c.p.f.k.a.util.Logger2;

import com.yunos.tv.datacenter.db.Const;

public class DeleteTask implements Runnable {
    public String tableName;
    public String whereClause;
    public String[] whereArgs;
    public String itemId;
    public Const.AccountType accountType;
    public String accountId;
    public boolean byAccount;

    public DeleteTask(String tableName, String whereClause, String[] args, String accountId) {
        this.tableName = tableName;
        this.whereClause = whereClause;
        this.whereArgs = args;
        this.accountId = accountId;
        this.byAccount = false;
    }
    
    @Override
    public void run() {
        try {
            // The constructor sets byAccount to false, so the where-clause path runs unless a
            // caller first sets byAccount, itemId and accountType through the public fields.
            if (byAccount) {
                SyncManager.getInstance().deleteByAccount(tableName, itemId, accountType, accountId);
            } else {
                SyncManager.getInstance().deleteByWhere(tableName, whereClause, whereArgs, accountId);
            }
        } catch (Exception e) {
            Logger2.errorWithException("Sync_Delete error.", e);
        }
    }
}
