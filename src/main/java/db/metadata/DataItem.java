/*
 * Base for items bound to a table: each keeps its table name, turns into a MetaData carrying only
 * that name, and counts as valid by default.
 */
package db.metadata;

public abstract class DataItem {

    public String tableName;

    public DataItem(String tableName) {
        this.tableName = tableName;
    }

    public MetaData toMetaData() {
        return new MetaData(tableName);
    }

    public void fromMetaData(MetaData data) {

    }

    @Override
    public String toString() {
        return "Data:[" + tableName + "]";
    }

    public boolean checkValidation() {
        return true;
    }
}
