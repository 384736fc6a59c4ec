/*
 * Describes one favourite row: its provider URI, the table and trim-trigger SQL, and a value
 * object whose ContentValues map is keyed by the table's column names. A FavouriteBuilder fills
 * that map, starting with media_id, uri and the current time as modified_time, and build hands the
 * same map to the new Favourite. FavouriteHelper then stamps package_name and sends a copy to the
 * resolver, while the typed getters read back from the map.
 */
package support.media.favourite

import android.content.ContentValues
import android.net.Uri

class Favourite private constructor(builder: FavouriteBuilder) : BaseValues() {
    init {
        // Takes the builder's map by reference, not as a copy, so with* calls made on the builder
        // after build still change this Favourite.
        values = builder.values
    }

    companion object {
        // category
        const val VIDEO = 0
        /**
         * Categories count up from VIDEO, giving VIDEO 0, COLLECTION 1, CELEBRITY 2 and OTHER 3,
         * which are the integers stored in the category column.
         */
        const val COLLECTION = VIDEO + 1
        const val CELEBRITY = COLLECTION + 1
        const val OTHER = CELEBRITY + 1

        const val TABLE_NAME = "favourite"
        const val TRIGGER_NAME = "trigger_$TABLE_NAME"
        val CONTENT_URI: Uri = Uri.parse("content://com.mitv.tvhome.media/$TABLE_NAME")
        private val COLUMNS = columnNames
        /**
         * _id sits at index 0, and the fifteen names from columnNames follow in the same order at
         * 1 through 15.
         */
        const val SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                // common
                // 0
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                // 1
                "package_name TEXT, " +
                // 2
                "media_id TEXT, " +
                // 3
                "title TEXT, " +
                // 4
                "desc TEXT, " +
                // 5
                "cp_id INTEGER, " +
                // 6
                "poster_ver TEXT, " +
                // 7
                "poster_hor TEXT, " +
                // 8
                "category INTEGER, " +
                // 9
                "due_time INTEGER, " +
                // 10
                "mode INTEGER, " +
                // 11
                "modified_time INTEGER, " +
                // 12
                "uri TEXT, " +
                // 13
                "account TEXT, " +
                // 14
                "voice_control TEXT, " +
                // 15
                "extra TEXT);"
        /**
         * Before each insert, if the table already holds more than 1000 rows, every row outside
         * the 1000 newest by modified_time is deleted. With 1001 rows, one insert drops the oldest
         * row and then adds the new one, leaving 1001 again, so the table can hold 1001 rows after
         * an insert.
         */
        const val SQL_CREATE_TRIGGER = "CREATE TRIGGER " + TRIGGER_NAME +
                " BEFORE INSERT ON " + TABLE_NAME +
                " WHEN (" +
                // wrap
                " SELECT count(*) FROM " + TABLE_NAME + ") > 1000 " +
                "BEGIN " +
                "DELETE FROM " + TABLE_NAME + " WHERE _id NOT IN " +
                // wrap
                "(SELECT _id FROM " + TABLE_NAME + " ORDER BY modified_time DESC LIMIT 1000)" + ";" +
                // end
                "END;"

        /**
         * Builds a new array on every read.
         */
        private val columnNames: Array<String>
            get() = (arrayOf("package_name", "media_id", "title", "desc", "cp_id",
                    "poster_ver", "poster_hor", "category", "due_time", "mode",
                    "modified_time", "uri", "account", "voice_control", "extra"))
    }

    // builder类
    class FavouriteBuilder(mediaId: String, uri: String) : BaseBuilder<FavouriteBuilder>() {

        init {
            // Replaces the map that BaseBuilder created, so each builder starts from an empty set
            // before the three required fields are put.
            values = ContentValues()
            values.put("media_id", mediaId)
            // Set once when the builder is made, not at build or insert time, and it is the value
            // the trigger uses to decide which rows are newest.
            values.put("modified_time", System.currentTimeMillis())
            values.put("uri", uri)
        }

        /**
         * Each with* method puts one column and returns this for chaining. Repeating a call
         * overwrites the earlier value, and a null argument stores an explicit null.
         */
        fun withDesc(desc: String?): FavouriteBuilder {
            values.put("desc", desc)
            return this
        }

        fun withCategory(category: Int): FavouriteBuilder {
            values.put("category", category)
            return this
        }

        fun withPosterHor(posterHor: String): FavouriteBuilder {
            values.put("poster_hor", posterHor)
            return this
        }

        fun withTitle(title: String): FavouriteBuilder {
            values.put("title", title)
            return this
        }

        fun withPosterVer(posterVer: String): FavouriteBuilder {
            values.put("poster_ver", posterVer)
            return this
        }

        fun withCpId(cpId: Int): FavouriteBuilder {
            values.put("cp_id", cpId)
            return this
        }

        fun withExtra(extra: String?): FavouriteBuilder {
            values.put("extra", extra)
            return this
        }

        fun withMode(mode: Int): FavouriteBuilder {
            values.put("mode", mode)
            return this
        }

        fun withDueTime(dueTime: Long): FavouriteBuilder {
            values.put("due_time", dueTime)
            return this
        }

        fun build(): Favourite {
            return Favourite(this)
        }
    }

    // setter
    fun setPackageName(packageName: String) {
        // Writes into the stored map in place, and FavouriteHelper.insert calls this before it
        // copies the values for the provider.
        values!!.put("package_name", packageName)
    }

    //getter
    val packageName: String
        get() = values!!.getAsString("package_name")
    /**
     * The getters read straight from the map, so they reflect builder calls made after build and
     * any package name set by setPackageName.
     */
    val mediaId: String
        get() = values!!.getAsString("media_id")
    val title: String
        get() = values!!.getAsString("title")
    val desc: String?
        get() = values!!.getAsString("desc")
    val posterVer: String
        get() = values!!.getAsString("poster_ver")
    val posterHor: String
        get() = values!!.getAsString("poster_hor")
    val category: Int
        get() = values!!.getAsInteger("category")
    val cpId: Int
        get() = values!!.getAsInteger("cp_id")
    val dueTime: Long
        get() = values!!.getAsLong("due_time")
    val mode: Int
        get() = values!!.getAsInteger("mode")
    val modifiedTime: Long
        get() = values!!.getAsLong("modified_time")
    val uri: String
        get() = values!!.getAsString("uri")
    val account: String?
        get() = values!!.getAsString("account")
    val voiceControl: String?
        get() = values!!.getAsString("voice_control")
    val extra: String?
        get() = values!!.getAsString("extra")

    override fun toString(): String {
        // This reads optional columns straight from values, so unset ones print as null.
        return StringBuffer().append(super.toString()).append("\n")
                .append("packageName:").append(values!!.get("package_name")).append("\n")
                .append("mediaId:").append(values!!.get("media_id")).append("\n")
                .append("cpId:").append(values!!.get("cp_id")).append("\n")
                .append("title:").append(values!!.get("title")).append("\n")
                .append("desc:").append(desc).append("\n")
                .append("posterVer:").append(values!!.get("poster_ver")).append("\n")
                .append("posterHor:").append(values!!.get("poster_hor")).append("\n")
                .append("category:").append(values!!.get("category")).append("\n")
                .append("dueTime:").append(values!!.get("due_time")).append("\n")
                .append("mode:").append(values!!.get("mode")).append("\n")
                .append("modifyTime: ").append(modifiedTime).append("\n")
                .append("uri:").append(uri).append("\n")
                .append("account").append(account).append("\n")
                .append("voiceControl:").append(voiceControl).append("\n")
                .append("extra").append(extra).append("\n").toString()
    }
}
