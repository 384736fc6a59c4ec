/*
 * Holds a favourite's column values in one ContentValues map, and copyValues hands out a separate
 * copy so that changes to the copy leave the stored map alone.
 */
package support.media.favourite

import android.content.ContentValues

abstract class BaseValues {
    var values: ContentValues? = null

    companion object {
        const val INVALID_INT_VALUE = -1
        const val INVALID_LONG_VALUE: Long = -1
    }

    abstract class BaseBuilder<T : BaseBuilder<T>> {
        var values = ContentValues()
    }

    fun copyValues(): ContentValues {
        return ContentValues(values)
    }
}
