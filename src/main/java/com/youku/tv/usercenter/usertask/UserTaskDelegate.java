/*
 * Wraps one concrete task, chosen once at construction, and forwards every IUserTask call to it
 * unchanged, so callers hold a single type whatever the task kind.
 */
package com.youku.tv.usercenter.usertask;

import android.text.TextUtils;

import com.youku.tv.usercenter.usertask.data.UserTaskData;
import com.youku.tv.usercenter.usertask.impl.SimpleUserTask;
import com.youku.tv.usercenter.usertask.impl.WatchTimeUserTask;

/**
 * Picks the task for the data's taskType: a watch-time task claims its reward once finished,
 * every other task only reports and jumps.
 */
public class UserTaskDelegate implements IUserTask {
    /**
     * Set in the constructor and never null afterwards, so the forwarding methods need no checks.
     */
    public IUserTask mTask;

    public UserTaskDelegate(IUserTaskView view, UserTaskData data) {
        // Null data or any other taskType falls through to the simple task, which is then built
        // with that same data.
        if (data != null && TextUtils.equals(data.taskType, UserTaskData.TYPE_WATCH_TIME)) {
            mTask = new WatchTimeUserTask(data, view);
        } else {
            mTask = new SimpleUserTask(data, view);
        }
    }

    @Override
    public void bindData() {
        mTask.bindData();
    }

    @Override
    public void doTask() {
        mTask.doTask();
    }

    @Override
    public void unbind() {
        mTask.unbind();
    }

    @Override
    public boolean isFinished() {
        return mTask.isFinished();
    }
}
