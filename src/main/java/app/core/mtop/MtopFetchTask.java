/*
 * Prepares and starts one MTOP request for its owning task: it builds and stores the business
 * object, syncs the login session onto the task's Mtop instance, then starts the request unless
 * the task was cancelled meanwhile.
 */
package app.core.mtop;

import app.account.AccountManager;
import app.core.log.LogFacade;

/**
 * 处理请求准备逻辑，调用MTOP接口
 */
public class MtopFetchTask implements Runnable {
    public final MtopTask owner;

    public MtopFetchTask(MtopTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MtopTask.setBusiness(owner, MtopTask.createBusiness(owner));

        AccountManager accountManager = AccountManager.getInstance();
        LogFacade.error("request", accountManager.isLoggedIn() + "");
        // When logged in, the session token and ytid are registered; otherwise the instance is
        // logged out before the request starts.
        if (accountManager.isLoggedIn()) {
            MtopTask.getMtopInstance(owner).registerSessionInfo(accountManager.getSToken2(), accountManager.getYtid());
        } else {
            MtopTask.getMtopInstance(owner).logout();
        }

        // 请求网络数据, unless the task was cancelled while the business was being built
        if (owner.status != MtopTask.TASK_STATUS_CANCEL) {
            MtopTask.getBusiness(owner).startRequest();
        }

    }
}
