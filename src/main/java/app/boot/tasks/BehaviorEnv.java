/*
 * Implements IEnv without adding or overriding any member.
 */
package app.boot.tasks;

import com.youku.behaviorsdk.service.api.IEnv;

public final class BehaviorEnv implements IEnv {
}
