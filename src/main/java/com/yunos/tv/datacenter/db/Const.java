/*
 * Defines the shared constants for the data-center provider: numeric data-type codes, table names,
 * URI match indicators and the sets of accepted column names. The enums tie these together.
 * DataType maps each type code to its table name and can be looked up either way, and AccountType
 * maps stored account codes back to constants. Both enum lookups scan values() in declaration
 * order, so the first match wins.
 */
package com.yunos.tv.datacenter.db;

import android.text.TextUtils;

import java.util.HashSet;

public class Const {
    public static final String PACKAGENAME_DATACENTER = "com.yunos.datacenter";

    /**
     * 2*1024*1024 = 2,097,152 bytes, i.e. 2 MiB.
     */
    public static final int BINDATA_MAX_SIZE = 2*1024*1024;

    public static final int SDK_VERSION        = 1;

    /**
     * These codes equal the type values given to the matching DataType constants below, so either
     * form can be used for the same kind of data.
     */
    public static final int DATA_TYPE_VIDEO_HISTORY = 1;
    public static final int DATA_TYPE_VIDEO_FAVORITE = 2;
    public static final int DATA_TYPE_APP_HISTORY = 3;
    public static final int DATA_TYPE_GAME_HISTORY = 4;
    public static final int DATA_TYPE_VIDEO_DURATION = 5;
    public static final int DATA_TYPE_APP_LAUNCHER = 6;

    public static final String TABLE_NAME_VIDEO_FAVORITE = "table_video_favor";
    public static final String TABLE_NAME_VIDEO_HISTORY = "table_video_history";
    public static final String TABLE_NAME_APP_HISTORY = "table_app_history";
    public static final String TABLE_NAME_EXTRA_HEADER = "table_extra_";

    public static final int INDICATOR_SHARED_SUBTABLE_NAME = 9;
    public static final String TABLE_NAME_SHARED_SUBNAME = "yunostv_shared_db";

    /**
     * Match code for the "common_tables" URI, which lists the registered tables rather than
     * reading one.
     */
    public static final int INDICATOR_SHARED_TABLES = 10;
    public static final String TABLE_NAME_SHARED_TABLES = "common_tables";
    /**
     * Mutable public sets filled once by the static block when the class loads. validColumns ends
     * up with 20 names, so the HashSet grows past its initial capacity of 16.
     */
    public static HashSet<String> validColumns = new HashSet<String>(16);
    public static HashSet<String> flagColumns = new HashSet<String>(4);

    static {
        validColumns.add("_id");
        validColumns.add("item_id");
        validColumns.add("account_id");
        validColumns.add("account_type");
        validColumns.add("name");
        validColumns.add("url");
        validColumns.add("action");
        validColumns.add("action_backup");
        validColumns.add("last_time");

        validColumns.add("flag1");
        validColumns.add("flag2");
        validColumns.add("flag3");
        validColumns.add("flag4");
        validColumns.add("flag5");

        validColumns.add("tag1");
        validColumns.add("tag2");
        validColumns.add("tag3");
        validColumns.add("tag4");
        validColumns.add("tag5");

        validColumns.add("txt_data");

        // flagColumns is a subset of validColumns: the five flag columns plus last_time.
        flagColumns.add("flag1");
        flagColumns.add("flag2");
        flagColumns.add("flag3");
        flagColumns.add("flag4");
        flagColumns.add("flag5");
        flagColumns.add("last_time");
    }


	public enum AccountType {
		 YOUKU(1, "youku"),
		 TAOBAO(2, "taobao"),
		 ALIPAY(3, "alipay"),
		 NONE(0, "unknown");

		public int type;
		public String name;

		AccountType(int type, String name) {
			this.type = type;
			this.name = name();

		}

		/**
		 * Unknown codes, 0 among them, map to NONE and never to null. For example, getByType(7)
		 * returns NONE.
		 */
		public static AccountType getByType(int type){
			for(AccountType t : AccountType.values()){
				if(t.type == type){
					return t;
				}
			}
			return NONE;
		}

		public int getType(){
			return this.type;
		}

		public String toString(){
		    return "AccountType:[" + name + "]";
		}

	}
	public enum DataType {

        /**
         * GAME_HISTORY reuses the app-history table, so one table name maps to two types.
         */
        VIDEO_HISTORY(1, "video_history", Const.TABLE_NAME_VIDEO_HISTORY),
        VIDEO_FAVOR(2, "video_favor", Const.TABLE_NAME_VIDEO_FAVORITE),
        APP_HISTORY(3, "app_history", Const.TABLE_NAME_APP_HISTORY),
        GAME_HISTORY(4, "game_history", Const.TABLE_NAME_APP_HISTORY),
        VIDEO_DURATION(5, "video_duration", "table_video_duration"),
        APP_LAUNCHER(6, "app_launcher", "table_app_launcher");

        public int type;
        public String name;
        public String tableName;

        DataType(int type, String name, String tableName){
            this.type = type;
            this.name = name;
            this.tableName = tableName;
        }

        /**
         * TextUtils.equals accepts null, and no constant has a null table name, so contain(null)
         * is false.
         */
        public static boolean contain(String table){
            for(DataType e : DataType.values()){
                if(TextUtils.equals(table, e.tableName)){
                    return true;
                }
            }
            return false;
        }

        /**
         * Declaration order decides shared tables: TABLE_NAME_APP_HISTORY resolves to APP_HISTORY,
         * never GAME_HISTORY. An unknown name returns null.
         */
        public static DataType getByTableName(String tableName){
            for(DataType t : DataType.values()){
                if(TextUtils.equals(tableName, t.tableName)){
                    return t;
                }
            }
            return null;
        }

        /**
         * Unlike AccountType.getByType, this returns null for an unknown code, so callers must
         * check the result.
         */
        public static DataType getByType(int type){
            for(DataType t : DataType.values()){
                if(t.type == type){
                    return t;
                }
            }
            return null;
        }

        public String getTableName(){
            return this.tableName;
        }

        public int getType(){
            return this.type;
        }

        public String toString(){
            return "DataType:[type:" + type + " ,name:" + name + " ,tableName:" + tableName + "]";
        }
	}
}
