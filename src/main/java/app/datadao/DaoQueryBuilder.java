/*
 * Fluent builder that gathers table registrations, an authority and a public flag into one
 * QueryOptions for DaoMaster.init. Each add method wraps its arguments in a
 * TableRegistry.TableInfo and appends it, so adding the same table name twice keeps both entries
 * in the list. Nothing here sets the filter, policy, name or observer of the options, so options
 * built this way leave them null and DaoMaster.init falls back to a database name derived from the
 * package.
 */
package app.datadao;

import com.yunos.tv.datacenter.db.Const;

import db.metadata.DataItem;

import java.util.ArrayList;

public final class DaoQueryBuilder {

    private QueryOptions options = new QueryOptions();

    public static DaoQueryBuilder create() {
        return new DaoQueryBuilder();
    }

    /**
     * Registers the table as public.
     */
    public <T extends DataItem> DaoQueryBuilder addTable(String tableName,
                                                         Const.DataType dataType,
                                                         Class<T> clazz) {
        return addTableWithType(tableName, dataType, true, clazz);
    }

    /**
     * Takes the data type as a raw int, unlike the enum-based methods.
     */
    public <T extends DataItem> DaoQueryBuilder addTableInfo(String tableName,
                                                             int dataType,
                                                             boolean isPublic,
                                                             Class<T> clazz){
        TableRegistry.TableInfo tableInfo = new TableRegistry.TableInfo(tableName, dataType, isPublic, clazz);
        options.tables.add(tableInfo);
        return this;
    }

    public <T extends DataItem> DaoQueryBuilder addTableWithType(String tableName,
                                                                    Const.DataType dataType,
                                                                    boolean isPublic,
                                                                    Class<T> clazz) {
        TableRegistry.TableInfo tableInfo = new TableRegistry.TableInfo(tableName, dataType.getType(), isPublic, clazz);
        options.tables.add(tableInfo);
        return this;
    }

    public DaoQueryBuilder setAuthority(String authority) {
        options.authority = authority;
        return this;
    }


    public DaoQueryBuilder setPublic(boolean isPublic) {
        options.publicFlag = isPublic;
        return this;
    }


    /**
     * Returns the live options object, so builder calls made afterwards still change it.
     */
    public QueryOptions getOptions() {
        return options;
    }

    /**
     * Inner, non-static class with a private constructor, so only a DaoQueryBuilder can create it,
     * one per builder.
     */
    public final class QueryOptions {

        private String authority;
        private UriPermissionChecker filter;
        private ArrayList<TableRegistry.TableInfo> tables;
        private DaoPolicy policy;
        private String name;
        private int dataType;
        private boolean publicFlag;
        private DaoObserver observer;

        public String getAuthority() {
            return authority;
        }


        public DaoPolicy getPolicy() {
            return policy;
        }

        public String getName() {
            return name;
        }


        public UriPermissionChecker getFilter() {
            return filter;
        }

        public int getDataType() {
            return dataType;
        }

        public ArrayList<TableRegistry.TableInfo> getTableList() {
            return tables;
        }

        public boolean isPublic() {
            return publicFlag;
        }

        public DaoObserver getObserver() {
            return observer;
        }

        private QueryOptions() {
            tables = new ArrayList<>();
            // Defaults are an empty table list, data type 3 (DaoMaster.init passes it to
            // Logger2.setLevel) and public true.
            dataType = 3;
            publicFlag = true;
        }

    }
}
