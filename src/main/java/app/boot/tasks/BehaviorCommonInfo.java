/*
 * Implements ICommonInfo without adding or overriding any member.
 */
package app.boot.tasks;

import com.youku.behaviorsdk.service.api.ICommonInfo;

public final class BehaviorCommonInfo implements ICommonInfo {
}
