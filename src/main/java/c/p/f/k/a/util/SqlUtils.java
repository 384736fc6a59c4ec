/*
 * Builds the SQL strings for the item tables and the common_tables registry table, plus the where
 * clause and arguments used to delete one row by item and account. The column lists are assembled
 * once into static constants at class load. The where clause is cached in a static field after its
 * first use. The argument order from buildWhereArgs must match the placeholder order of
 * buildWhereClause.
 */
package c.p.f.k.a.util;

import android.text.TextUtils;

import com.yunos.tv.datacenter.db.Const;

/**
 * sql工具类。
 *
 */
public class SqlUtils {
    
    /**
     * Both column strings start with "(" so they can be appended directly after a table name.
     */
    public static final String ITEM_COLUMNS = buildItemColumns();
    public static final String COMMON_COLUMNS = buildCommonColumns();
    /**
     * Filled on demand by getWhereClause; null until the first call.
     */
    public static String whereClauseCache;

    /**
     * 创建业务表创建语句。
     */
    public static String buildCreateTableSql(String tableName){
        // For a table named t, the result is create table if not exists t(_id integer primary key
        // autoincrement, ...), with no space before the column list.
        StringBuffer sql = new StringBuffer("create table if not exists ");
        sql.append(tableName);
        sql.append(ITEM_COLUMNS);
        return sql.toString();
    }
    
    public static String buildCommonColumns() {
        // In the registry schema, name is UNIQUE, so inserting a second row with the same name
        // fails under SQLite's default conflict handling.
        return new StringBuilder()
            .append("(")
            .append("id")
            .append(" integer primary key autoincrement")
            .append(",")
            .append("name")
            .append(" TEXT")
            .append(" UNIQUE ")
            .append(",")
            .append("data_type")
            .append(" INTEGER")
            .append(",")
            .append("is_public")
            .append(" INTEGER")
            .append(",")
            .append("extra")
            .append(" TEXT")
            .append(");")
            .toString();
    }
    
    /**
     * 创建common_tables表语句。
     */
    public static String buildCreateCommonTableSql() {
        StringBuffer sql = new StringBuffer("create table if not exists ");
        sql.append("common_tables");
        sql.append(COMMON_COLUMNS);
        return sql.toString();
    }
    
    public static String buildWhereClause() {
        StringBuffer sb = new StringBuffer();
        // Produces item_id=? and account_id=? and account_type=?, three placeholders in this
        // order.
        sb.append("item_id").append('=').append('?');
        sb.append(" and ").append("account_id").append('=').append('?');
        sb.append(" and ").append("account_type").append('=').append('?');
        return sb.toString();
    }
    
    /**
     * 生成where条件。
     */
    public static String getWhereClause() {
        // isEmpty covers both the initial null and an empty string.
        if (TextUtils.isEmpty(whereClauseCache)) {
            whereClauseCache = buildWhereClause();
        }
        return whereClauseCache;
    }
    
    /**
     * count sql 语句的生成。
     */
    public static String buildCountQuery(String tableName, String selections) {
        // selections is appended with no separator, so it must supply its own leading space and
        // where keyword; with " where flag1=1" on table t the result is select count(*) from t
        // where flag1=1.
        StringBuffer s = new StringBuffer("select count(*) from ");
        s.append(tableName);
        if (!TextUtils.isEmpty(selections)) {
            s.append(selections);
        }
        return s.toString();
    }
    
    /**
     * 构建业务表 where参数。
     */
    public static String[] buildWhereArgs(String itemId, Const.AccountType accountType, String accountId) {
        // A null accountId becomes "", and a null type falls back to NONE, whose getType value is
        // written as a string; itemId is passed through as given.
        String aid = accountId == null ? "" : accountId;
        Const.AccountType at = accountType == null ? Const.AccountType.NONE : accountType;
        return new String[]{ itemId, aid, String.valueOf(at.getType()) };
    }
    
    /**
     * Every item table gets the same columns, and the trailing
     * UNIQUE(item_id,account_type,account_id) ON CONFLICT REPLACE makes an insert for an existing
     * item and account combination replace the old row instead of failing.
     */
    public static String buildItemColumns() {
        return new StringBuilder()
            .append("(")
            .append("_id")
            .append(" integer primary key autoincrement")
            .append(",")
            .append("item_id")
            .append(" TEXT")
            .append(" NOT NULL ")
            .append(",")
            .append("account_id")
            .append(" TEXT")
            .append(",")
            .append("account_type")
            .append(" INTEGER")
            .append(",")
            .append("name")
            .append(" TEXT")
            .append(",")
            .append("url")
            .append(" TEXT")
            .append(",")
            .append("action")
            .append(" TEXT")
            .append(",")
            .append("action_backup")
            .append(" TEXT")
            .append(",")
            .append("last_time")
            .append(" INTEGER")
            .append(",")
            .append("txt_data")
            .append(" TEXT")
            .append(",")
            .append("bin_data")
            .append(" BLOB")
            .append(",")
            .append("flag1")
            .append(" INTEGER")
            .append(",")
            .append("flag2")
            .append(" INTEGER")
            .append(",")
            .append("flag3")
            .append(" INTEGER")
            .append(",")
            .append("flag4")
            .append(" INTEGER")
            .append(",")
            .append("flag5")
            .append(" INTEGER")
            .append(",")
            .append("tag1")
            .append(" BLOB")
            .append(",")
            .append("tag2")
            .append(" BLOB")
            .append(",")
            .append("tag3")
            .append(" BLOB")
            .append(",")
            .append("tag4")
            .append(" BLOB")
            .append(",")
            .append("tag5")
            .append(" BLOB")
            .append(",")
            .append(" UNIQUE ")
            .append('(').append("item_id").append(',')
            .append("account_type").append(',')
            .append("account_id").append(')')
            .append("ON CONFLICT REPLACE")
            .append(')')
            .toString();
    }
}
