/*
 * Holds one row of a registered table and moves it between its public fields, Android
 * ContentValues and a Cursor. toValues and putBackupValues both run validate first and only then
 * fill values, so an invalid row throws DAOException before any column is written.
 * putPackageValues must follow putCommonValues on the same values, because on versions without
 * account support it removes the flag4, flag5, tag4 and tag5 entries that putCommonValues added.
 * fromCursor is the reverse path and reads only the columns the cursor has. equals identifies rows
 * by table plus row id when both sides have one, and otherwise by natural id, account and package.
 */
package db.metadata;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.datadao.DaoMaster;
import app.datadao.TableRegistry;
import c.p.f.k.a.util.Logger2;
import c.p.f.k.a.util.VersionUtils;

import com.yunos.tv.datacenter.db.Const;
import com.yunos.tv.datacenter.db.exception.DAOErrorCode;
import com.yunos.tv.datacenter.db.exception.DAOException;

public class MetaData {

    public String tableName;

    public String naturalId;
    public String name;
    public String picUrl;
    public String action;
    public byte[] binData;
    public long gmtModified;

    public String accountId;
    public Const.AccountType accountType;

    public long flag1;
    public long flag2;
    public long flag3;
    public String tag1;
    public String tag2;
    public String tag3;

    public String packageName;
    public String txtData;
    public String actionBackup;
    public long rowId;
    public long flag4;
    public long flag5;
    public String tag4;
    public String tag5;
    public int tableVer;
    public String source;

    public MetaData(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Writes the columns shared by every write path. _id is put only for a positive rowId, so a
     * row with id 0 carries no _id entry at all. The five tags are always put, even when null.
     */
    public void putCommonValues(ContentValues v) {
        if (rowId > 0) {
            v.put("_id", Long.valueOf(rowId));
        }
        v.put("item_id", naturalId);
        v.put("name", name);
        v.put("url", picUrl);
        v.put("action", action);
        // A zero timestamp is replaced by the current time and stored back in the field, so later
        // calls on the same object reuse that stamp.
        if (gmtModified == 0)
            gmtModified = System.currentTimeMillis();
        v.put("last_time", gmtModified);
        v.put("txt_data", txtData);
        v.put("bin_data", binData);
        // zero flags are left out of the values
        if (flag1 != 0)
            v.put("flag1", flag1);
        if (flag2 != 0)
            v.put("flag2", flag2);
        if (flag3 != 0)
            v.put("flag3", flag3);

        if (flag4 != 0)
            v.put("flag4", flag4);
        if (flag5 != 0)
            v.put("flag5", flag5);

        v.put("tag1", tag1);
        v.put("tag2", tag2);
        v.put("tag3", tag3);
        v.put("tag4", tag4);
        v.put("tag5", tag5);
    }

    /**
     * On versions with account support this adds the account columns and action_backup. Otherwise
     * it strips the extended flags and tags, which has an effect only when putCommonValues has
     * already filled the same values, as toValues does.
     */
    public void putPackageValues(ContentValues v) {
        if (VersionUtils.supportsAccounts()) {
            putAccountValues(v);
            v.put("action_backup", actionBackup);
        } else {
            v.remove("flag4");
            v.remove("flag5");
            v.remove("tag4");
            v.remove("tag5");
        }

        // An empty packageName falls back to the package of the DaoMaster context and is written
        // back to the field. If that context is null, the column gets null.
        if (TextUtils.isEmpty(packageName) && DaoMaster.getInstance().getContext() != null) {
            packageName = DaoMaster.getInstance().getContext().getPackageName();
        }
        // package_name and source both receive packageName, so the source field itself is never
        // written by this class.
        v.put("package_name", packageName);
        v.put("source", packageName);
        v.put("table_ver", tableVer);
    }

    /**
     * An accountId that is empty or "0" counts as no account. The two checks only log when id and
     * type disagree and never stop the write.
     */
    public void putAccountValues(ContentValues v) {
        if (!TextUtils.isEmpty(accountId) && !TextUtils.equals("0", accountId)) {
            if (accountType == null || accountType == Const.AccountType.NONE) {
                Logger2.warn("accountId is valid, but accountType is null, how is it possible?");
            }
        }

        if (accountType != null && accountType != Const.AccountType.NONE) {
            if (TextUtils.isEmpty(accountId) || TextUtils.equals("0", accountId)) {
                Logger2.warn("accountType is valid, but accountId is empty, how is it possible?");
            }
        }

        // A null accountId is stored as an empty string, and a null type is stored as the code of
        // NONE, so both columns are always present.
        String value = accountId;
        if (value == null)
            value = "";
        v.put("account_id", value);

        Const.AccountType type = accountType;
        if (type == null)
            type = Const.AccountType.NONE;
        v.put("account_type", type.getType());
    }

    /**
     * Validation runs before any put, so a failing row leaves the values untouched.
     */
    public void toValues(ContentValues v) throws DAOException {
        validate();

        putCommonValues(v);

        putPackageValues(v);
    }

    /**
     * Unlike toValues, this puts action_backup whatever the version and never removes flag4,
     * flag5, tag4 or tag5. It also puts the account columns before the common ones.
     */
    public void putBackupValues(ContentValues v) throws DAOException {
        validate();

        putAccountValues(v);

        putCommonValues(v);

        v.put("action_backup", actionBackup);
    }

    /**
     * Rows from different tables are never equal. When both rowIds are positive, only the ids
     * decide: two rows with rowId 5 are equal even if their naturalIds differ. If either rowId is
     * 0, natural id, account id, account type and package name must all match.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof MetaData) {
            MetaData meta = (MetaData) o;

            if (!TextUtils.equals(tableName, meta.tableName))
                return false;

            if (rowId > 0 && meta.rowId > 0)
                return rowId == meta.rowId;

            boolean same1 = TextUtils.equals(naturalId, meta.naturalId) && TextUtils.equals(accountId, meta.accountId)
                    && accountType == meta.accountType;
            boolean same2 = TextUtils.equals(packageName, meta.packageName);
            ret = same1 && same2;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "MetaData:[" + tableName + ",naturalId:" + naturalId + ",accountId:" + accountId + ",accountType:" + accountType
                + ",name:" + name + ",picUrl:" + picUrl + ",action:" + action +
                ",packageName:" + packageName + ",tableVer:" + tableVer + ",source:" + source + ",actionBackup:"
                + actionBackup + ",gmtModified:" + gmtModified + ",flag1:" + flag1 + ",flag2:" + flag2 + ",flag3:"
                + flag3 + ",flag4:" + flag4 + ",flag5:" + flag5 + ",tag1:" + tag1
                + ",tag2:" + tag2 + ",tag3:" + tag3 + ",tag4:" + tag4 + ",tag5:" + tag5 + "]\r\n" + txtData + txtData;
    }

    /**
     * Each column is read only when getColumnIndex finds it (index >= 0). Columns the cursor lacks
     * keep their defaults, null for strings and 0 for numbers, so a projection of just _id and
     * item_id gives a MetaData with only those two fields set.
     */
    public static MetaData fromCursor(String tableName, Cursor cursor) {
        int col;
        MetaData meta = new MetaData(tableName);
        if ((col = cursor.getColumnIndex("_id")) >= 0) {
            meta.rowId = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("item_id")) >= 0) {
            meta.naturalId = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("account_id")) >= 0) {
            meta.accountId = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("account_type")) >= 0) {
            // The stored int is turned back into an enum through getByType, the inverse of the
            // getType code written by putAccountValues.
            meta.accountType = Const.AccountType.getByType(cursor.getInt(col));
        }
        if ((col = cursor.getColumnIndex("name")) >= 0) {
            meta.name = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("url")) >= 0) {
            meta.picUrl = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("action")) >= 0) {
            meta.action = cursor.getString(col);
        }

        if ((col = cursor.getColumnIndex("action_backup")) >= 0) {
            meta.actionBackup = cursor.getString(col);
        }

        if ((col = cursor.getColumnIndex("last_time")) >= 0) {
            meta.gmtModified = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("package_name")) >= 0) {
            meta.packageName = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("source")) >= 0) {
            meta.source = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("table_ver")) >= 0) {
            meta.tableVer = cursor.getInt(col);
        }
        if ((col = cursor.getColumnIndex("txt_data")) >= 0) {
            meta.txtData = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("bin_data")) >= 0) {
            meta.binData = cursor.getBlob(col);
        }
        if ((col = cursor.getColumnIndex("flag1")) >= 0) {
            meta.flag1 = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("flag2")) >= 0) {
            meta.flag2 = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("flag3")) >= 0) {
            meta.flag3 = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("flag4")) >= 0) {
            meta.flag4 = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("flag5")) >= 0) {
            meta.flag5 = cursor.getLong(col);
        }
        if ((col = cursor.getColumnIndex("tag1")) >= 0) {
            meta.tag1 = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("tag2")) >= 0) {
            meta.tag2 = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("tag3")) >= 0) {
            meta.tag3 = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("tag4")) >= 0) {
            meta.tag4 = cursor.getString(col);
        }
        if ((col = cursor.getColumnIndex("tag5")) >= 0) {
            meta.tag5 = cursor.getString(col);
        }
        return meta;
    }

    /**
     * Builds a temporary row from five keys and validates it. Nothing is returned, so the only
     * outcome is a DAOException when the values fail the checks.
     */
    public static void fromValues(String tableName, ContentValues values) throws DAOException {
        MetaData meta = new MetaData(tableName);
        meta.naturalId = values.getAsString("item_id");
        meta.name = values.getAsString("name");
        meta.action = values.getAsString("action");
        meta.picUrl = values.getAsString("url");
        meta.binData = values.getAsByteArray("bin_data");

        meta.validate();
    }

    /**
     * Checks in order: the fixed-package bypass, a non-empty table name, registration in
     * TableRegistry, and then, for public tables only, the required fields and the binary size
     * limit.
     */
    public void validate() throws DAOException {

        if (DaoMaster.getInstance().getContext() != null && DaoMaster.getInstance().getContext().getPackageName().equals("com.yunos.datacenter")) {
            return; //数据中心。
        }

        if (TextUtils.isEmpty(tableName)) {
            throw new DAOException(DAOErrorCode.ILLEGAL_ARGUMENT, "'tableName' can not be empty.");
        }

        TableRegistry.TableInfo info = TableRegistry.getInstance().getTableInfo(tableName);

        if (info == null) {
            throw new DAOException(DAOErrorCode.ILLEGAL_ARGUMENT, "table not register " + tableName);
        }

        if (!info.isPublic()) {
            return; //不用检查非公开表。
        }

        // The required fields are checked in a fixed order, so a row missing both name and action
        // reports only name.
        if (TextUtils.isEmpty(naturalId)) {
            throw new DAOException(DAOErrorCode.ILLEGAL_ARGUMENT, "'naturalId' can not be empty.");
        }
        if (TextUtils.isEmpty(name)) {
            throw new DAOException(DAOErrorCode.ILLEGAL_ARGUMENT, "'name' can not be empty.");
        }
        if (TextUtils.isEmpty(action)) {
            throw new DAOException(DAOErrorCode.ILLEGAL_ARGUMENT, "'action' can not be empty.");
        }
        if (TextUtils.isEmpty(picUrl)) {
            throw new DAOException(DAOErrorCode.ILLEGAL_ARGUMENT, "'picUrl' can not be empty.");
        }
        // The limit is 2048 * 1024 = 2,097,152 bytes. A blob of exactly that size passes, one byte
        // more throws, and a null blob is allowed.
        if (binData != null && binData.length > 2048 * 1024) {
            throw new DAOException(DAOErrorCode.BINDDATA_TOO_LARGE);
        }

    }

}
