/*
 * Decides, as a boolean, whether a package may perform an operation on a content Uri.
 */
package app.datadao;

import android.net.Uri;

import com.yunos.tv.datacenter.db.ShareCP_Oriented.OperationType;

public interface UriPermissionChecker {


    boolean checkPermission(Uri uri, OperationType operationType, String pkgName);

}
