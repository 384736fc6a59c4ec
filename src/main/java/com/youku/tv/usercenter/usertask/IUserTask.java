/*
 * The steps a task card's logic follows: bind its data, run on click, then unbind.
 */
package com.youku.tv.usercenter.usertask;

/**
 * 用户任务：把任务数据绑定到任务卡片上，并在点击时执行任务。
 */
public interface IUserTask {

    void bindData();

    void doTask();

    void unbind();

    boolean isFinished();
}
