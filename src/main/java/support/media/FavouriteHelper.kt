/*
 * Adds and removes favourite rows through a ContentResolver, against a provider owned by another
 * installed package. Every public method first calls isSupported, so each one does a package
 * lookup before touching the resolver. When that check fails, insert returns null, deleteByMediaId
 * returns -1 and deleteWhere returns 0.
 */
package support.media

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.calbetra.agileplugin.redirect.PackageManager
import support.media.favourite.Favourite

object FavouriteHelper {

    private const val TAG = "support-media#"

    fun insert(context: Context, f: Favourite): Uri? {
        if (!isSupported(context)) {
            Log.d(TAG, "insert favourite not supported")
            return null
        }
        val packageName = context.packageName
        // Stamps the caller's own package name onto the passed Favourite itself, so the object
        // keeps that value after the call, before its values are copied for the insert.
        f.setPackageName(packageName)
        var uri: Uri? = null
        try {
            // Any exception from the provider is caught and logged, leaving uri null, so a failed
            // insert and an unsupported one both come back as null.
            uri = context.contentResolver.insert(Favourite.CONTENT_URI, f.copyValues())
            Log.d(TAG, "insert favourite success, uri: $uri")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "insert favourite failed: ${e.message}")
        }
        return uri
    }

    fun isSupported(context: Context): Boolean {
        // Stays 0 when the package is absent, because only NameNotFoundException is caught, so the
        // threshold check below then fails.
        var versionCode = 0
        try {
            val packageInfo = PackageManager.getPackageInfo(context.packageManager, "com.mitv.tvhome", 0)
            versionCode = packageInfo.versionCode
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode >= 457
    }

    fun deleteByMediaId(context: Context, mediaId: String): Int {
        if (!isSupported(context)) {
            Log.d(TAG, "delete favourite not supported")
            return -1
        }
        if (TextUtils.isEmpty(mediaId)) {
            Log.e(TAG, "delete favourite failed: media_id is empty")
            return -1
        }
        return context.contentResolver.delete(Favourite.CONTENT_URI, "media_id = ?", arrayOf(mediaId))
                .apply {
                    Log.d(TAG, "delete favourite num: $this")
                }
    }

    fun deleteAll(context: Context): Int {
        // Passes a null selection and null args, which by ContentResolver convention matches every
        // row of the favourite table.
        return deleteWhere(context, null, null)
    }

    fun deleteWhere(context: Context, selection: String?, selectionArgs: Array<String>?): Int {
        if (!isSupported(context)) {
            Log.d(TAG, "delete favourites not supported")
            return 0
        }
        val num = context.contentResolver.delete(Favourite.CONTENT_URI, selection, selectionArgs)
        Log.d(TAG, "delete favourites num: $num")
        return num
    }
}
