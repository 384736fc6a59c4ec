/*
 * Collects a table name, where terms, order and limit into a QueryParams for
 * CommonDBOperator.queryBeans. Each where call appends one term joined by " and " and pushes its
 * arguments in the same order as its ? placeholders. build copies the text and the argument list
 * into the params and returns them.
 */
package app.db;

import android.text.TextUtils;

import com.yunos.tv.datacenter.db.Const;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 通用查询参数的封装类.用于方便构建参数
 */
public class QueryBuilder {

    /**
     * Holds table, order and limit set so far; build fills in selection and selectionArgs.
     */
    public QueryParams query;
    public StringBuilder whereClause = new StringBuilder();
    /**
     * Arguments in placeholder order: entry n binds the nth ? in whereClause.
     */
    public ArrayList<String> whereArgs = new ArrayList<String>();

    public final static String ORDER_BY_ID_ASC = "_id asc";
    public final static String ORDER_BY_ID_DESC = "_id desc";
    public final static String ORDER_DEFAULT = ORDER_BY_ID_DESC;

    public static QueryBuilder create(String tableName) {
        return new QueryBuilder(tableName);
    }

    public QueryBuilder(String tableName) {
        this.query = new QueryParams(tableName,null);
    }

    public QueryBuilder whereAccount(Const.AccountType accountType, String accountId) {
        String account = accountId;
        // Anonymous case: a null or NONE type, or an id that is null or "0", filters on
        // account_type alone with NONE's code. Otherwise, e.g. whereAccount(type, "42") on an
        // empty builder gives "account_id=? and account_type=?" with args ["42", that type's
        // code].
        if(accountType==null || accountType== Const.AccountType.NONE 
                || account==null || account.equals("0")){
            
            this.whereColumn("account_type", String.valueOf(Const.AccountType.NONE.getType()));
        }else{
            this.whereColumn("account_id",account );
            this.whereColumn("account_type", String.valueOf(accountType.getType()));
            
        }
        return this;
    }

    public QueryBuilder limit(String limit) {
        this.query.limit = limit;
        return this;
    }

    public QueryBuilder whereColumn(String columnName, String value) {
        // Columns outside Const.validColumns are dropped without error, so the query runs without
        // that filter.
        if (!Const.validColumns.contains(columnName)) {
            return this;
        }
        this.appendAnd();
        this.addArg(value);
        this.whereClause.append(columnName).append("=?");
        return this;
    }

    public QueryBuilder whereRaw(String whereClause, String[] whereArgs) {
        // An empty clause drops its args too, keeping the args aligned with the placeholders.
        if (TextUtils.isEmpty(whereClause)) {
            return this;
        }
        this.appendAnd();
        // Appended without parentheses, so a clause using OR groups with neighbouring AND terms by
        // SQL precedence.
        this.whereClause.append(whereClause);
        this.addArgs(whereArgs);
        return this;
    }


    public void appendAnd() {
        // Adds the joiner only between terms, never before the first.
        if (this.whereClause.length() > 0) {
            this.whereClause.append(" and ");
        }
    }

    public void addArg(String arg) {
        this.whereArgs.add(arg);
    }

    public void addArgs(String[] args) {
        if ((args == null) || (args.length == 0)) {
            return;
        }
        this.whereArgs.addAll(Arrays.asList(args));
    }

    public QueryBuilder orderBy(String column, String ascOrDesc) {
        // Replaces the default order; orderBy("_id", "asc") gives the same text as
        // ORDER_BY_ID_ASC.
        this.query.orderBy = column + " " + ascOrDesc;
        return this;
    }

    public QueryParams build() {
        // Returns the same QueryParams object on each call, so a later build or setter changes
        // params already handed out. With no where terms the selection is an empty string and the
        // args an empty array.
        this.query.selection = this.whereClause.toString();
        this.query.selectionArgs = this.whereArgs.toArray(new String[] {});
        return this.query;
    }

    /**
     * Inner class, so each instance belongs to the builder that created it.
     */
    public final class QueryParams {
        public String tableName;
        public boolean distinct;
        public String[] columns;
        public String selection;
        public String[] selectionArgs;
        public String groupBy;
        public String having;
        /**
         * Descending _id unless orderBy is called.
         */
        public String orderBy = QueryBuilder.ORDER_DEFAULT;
        public String limit;

        /**
         * The placeholder is ignored; this just delegates to the one-argument constructor.
         */
        public QueryParams(String tableName, PlaceholderParam placeholder) {
            this(tableName);
        }

        public QueryParams(String tableName) {
            this.tableName = tableName;
        }

        @Override
        public String toString() {
            return new StringBuffer("QueryParamsBuilder:[")//
                .append("tableName:").append(this.tableName).append(',')//
                .append("distinct:").append(this.distinct).append(',')//
                .append("columns:").append(Arrays.toString(this.columns)).append(',')//
                .append("selection:").append(this.selection).append(',')//
                .append("selectionArgs:").append(Arrays.toString(this.selectionArgs)).append(',')//
                .append("groupBy:").append(this.groupBy).append(',')//
                .append("having:").append(this.having).append(',')//
                .append("orderBy:").append(this.orderBy).append(',')//
                .append("limit:").append(this.limit).append(']').toString();
        }

    }

}
