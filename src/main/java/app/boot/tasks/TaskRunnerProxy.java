package app.boot.tasks;

import com.youku.behaviorsdk.service.api.ITaskRunnerProxy;

/**
 * Declares no members of its own.
 */
public final class TaskRunnerProxy implements ITaskRunnerProxy {
}
