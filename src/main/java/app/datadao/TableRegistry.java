/*
 * Process-wide singleton that maps table names to TableInfo entries. DaoMaster.init calls
 * registerAll with the option list and then initTables, which writes the metadata of every
 * registered table through CommonTableOperator on a new thread. The map serves lookups by name,
 * while tableList keeps the registered list as passed in for getTableList and queryTableInfo. The
 * map is a plain HashMap that the background thread also reads, so registrations made after
 * initTables starts may be missed by its snapshot.
 */
package app.datadao;

import android.content.ContentValues;
import android.text.TextUtils;

import app.db.CommonTableOperator;
import com.yunos.tv.datacenter.db.exception.DAOErrorCode;
import com.yunos.tv.datacenter.db.exception.DAOException;

import c.p.f.k.a.util.Logger2;
import db.metadata.DataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableRegistry {

    private HashMap<String, TableInfo> tableMap;

    private static TableRegistry INSTANCE = new TableRegistry();

    /**
     * Holds the last non-empty list given to registerAll, kept by reference, so later changes to
     * that list show through getTableList.
     */
    private List<TableInfo> tableList;

    private TableRegistry() {
        tableMap = new HashMap<>();
    }

    public static TableRegistry getInstance() {
        return INSTANCE;
    }

    public void register(TableInfo info) {
        // A later entry with the same name replaces the earlier one in the map, though the list
        // can still hold both.
        tableMap.put(info.getTableName(), info);
    }

    /**
     * 获取表信息
     *
     * @param tableName
     * @return
     */
    public TableInfo getTableInfo(String tableName) {
        // Null for an unknown name; getTableClass turns that into an exception.
        TableInfo info = tableMap.get(tableName);
        Logger2.debug("getTableInfo: " + tableName + ", dao:" + info);
        return info;
    }

    public void registerAll(List<TableInfo> list) {
        // Null or empty input is ignored, leaving any earlier list and map in place.
        if (null == list || list.size() == 0) {
            return;
        }
        tableList = list;
        for (TableInfo info : list) {
            register(info);
        }
    }

    /**
     * 获取所有的表信息
     *
     * @return
     */
    public List<TableInfo> getTableList() {
        // Returns a fresh empty list when nothing has been registered.
        return tableList == null? new ArrayList<TableInfo>(0) : tableList;
    }

    /**
     * 获取表对应的实体类
     *
     * @param tableName
     * @param <T>       泛型限制类型必须为数据库实体类
     * @return 泛型
     */
    public <T extends DataItem> Class getTableClass(String tableName) throws DAOException {
        // Throws DAOException with TABLE_NOT_EXIST for an unregistered name; the result is a raw
        // Class.
        TableInfo info = getTableInfo(tableName);
        if (null == info) {
            throw new DAOException(DAOErrorCode.TABLE_NOT_EXIST);
        }
        return info.entityClass;
    }

    /**
     * 初始化表，放在新线程中
     *
     * @param db
     */
    public void initTables(CommonTableOperator db) {
        // Returns at once; the metadata write runs on a named background thread with no completion
        // signal.
        InitTablesTask task = new InitTablesTask(db);
        Thread thread = new Thread(task, "com.yunos.tv.datacenter.db.inittables");
        thread.start();
    }

    private final class InitTablesTask implements Runnable {

        private CommonTableOperator database;

        public InitTablesTask(CommonTableOperator db) {
            database = db;
        }

        @Override
        public void run() {
            // Copies the map values when the thread runs, so all registered tables are written in
            // a single call.
            ArrayList<TableInfo> tables = new ArrayList<>(tableMap.values());
            try {
                database.insertTableMetas(tables);
                Logger2.info("Tables:%1$s", tables);
            } catch (DAOException e) {
                // Failures are only logged; nothing retries the write.
                Logger2.errorWithException("Error when init tables. tid:%1$s", e, Thread.currentThread().getName());
            }
        }
    }


    /**
     * Describes one registered table and converts it to a ContentValues row for the table
     * metadata.
     */
    public static class TableInfo {
        private String tableName;
        /**
         * Never assigned in this class, so it stays 0.
         */
        private int id;
        private int dataType;
        /**
         * 是否公开：1.是；0.不是；默认是1
         */
        private int publicFlag = 1;

        /**
         * Never assigned here, so it stays null.
         */
        private String extra;

        /**
         * 标识该表是否已经初始化
         */
        private volatile boolean initialized = false;

        private Class entityClass;

        /**
         * 注册一个表
         *
         * @param tableName  表名称
         * @param dataType   数据类别
         * @param isPublic   表是否公开
         * @param entityClass 表对应的实体类
         */
        public <T extends DataItem> TableInfo(String tableName, int dataType, boolean isPublic, Class<T> entityClass) {
            this.tableName = tableName;
            this.dataType = dataType;
            // Stored as 1 or 0 to match the is_public column written by toContentValues.
            this.publicFlag = isPublic ? 1 : 0;
            this.entityClass = entityClass;
        }

        /**
         * 表名字
         *
         * @return
         */
        public String getTableName() {
            return tableName;
        }

        public boolean isPublic() {
            return publicFlag == 1;
        }

        public int getDataType(){
            return dataType;
        }

        /**
         * 比较当前表信息是否与传入参数相等
         * 表名字，表的类型，公开标识，以及额外字段完全相等，才认为两张表相等
         * @param obj
         * @return
         */
        @Override
        public boolean equals(Object obj) {
            // Name, data type, public flag and extra must all match; id and entity class are
            // ignored.
            if (obj == null || !(obj instanceof TableInfo)) {
                return false;
            }
            TableInfo info = (TableInfo) obj;
            return TextUtils.equals(tableName, info.getTableName()) &&
                    dataType == info.getDataType() &&
                    publicFlag == info.publicFlag &&
                    extra == info.extra;
        }

        @Override
        public String toString() {
            return "TableDAO:[tableName:" + tableName + ",dataType:" + dataType + ",isPublic:" + isPublic() + "]";
        }

        /**
         * 把TableDAO所存信息转移到ContentValues对象中
         *
         * @param values
         */
        public void toContentValues(ContentValues values) {
            // A null target logs a warning and writes nothing; otherwise the method fills id,
            // name, data_type, is_public and extra.
            if (null == values) {
                Logger2.warn("ContentValues is null when parse TableDAO to ContentValues.");
                return;
            }
            values.put("id", id);
            values.put("name", tableName);
            values.put("data_type", dataType);
            values.put("is_public", publicFlag);
            values.put("extra", extra);
        }
    }
}
