/*
 * Sends a program's play history, favourite additions and single favourite deletions to the server
 * on a background handler thread. uploadFavor and deleteFavor go through sendUploadMessage, which
 * makes sure the handler exists and posts a Message whose what selects the action and whose obj
 * carries the Program. On the worker thread, UploadHandler copies lastFileId into an empty fileId
 * and checks the input. It then calls the DataLoadDao request and stores the outcome in
 * program.isUpdate. History uploads also pass pendingType.
 */
package app.history.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.dao.DataLoadDao;
import com.yunos.tv.entity.Program;
import com.yunos.tv.error.ErrorCodes;

public class DataUploadManager {
    /**
     * Posts to the looper of a handler thread from the thread provider; it stays null if creating
     * that thread threw.
     */
    public UploadHandler handler;
    public static String PLAY_LOG_API = "mtop.yunos.tvpublic.user.playlog.pushuserplaylogv2";
    public static String FAV_PUSH_API = "mtop.yunos.tvpublic.user.favorite.pushuserfavoritev2";
    public static String FAV_CANCEL_API = "mtop.yunos.tvpublic.user.favorite.cancelUserFavorite";
    public static String FAV_IS_API = "mtop.yunos.tvpublic.user.favorite.isFavorite";
    /**
     * Message codes that handleMessage switches on: history upload, favourite upload and single
     * favourite delete.
     */
    public static final int DATA_HIS_UPLOAD = 5114;
    public static final int DATA_FAV_UPLOAD = 5119;
    public static final int DATA_FAV_DELETE_SINGLE = 5120;
    /**
     * Starts at -1 and is handed unchanged to MTOPHisUpload through getPendingType.
     */
    public int pendingType = -1;

    /**
     * If creating the handler throws, the exception is only printed and handler stays null until
     * ensureHandler tries again.
     */
    public DataUploadManager() {
        try {
            if (this.handler == null) {
                this.handler = new UploadHandler(ThreadProviderProxy.getProxy().newHandlerThread(true).getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is built once, on the first access to this holder class through getInstance.
     */
    private static class SingletonHolder {
        public static final DataUploadManager instance = new DataUploadManager();

        public static DataUploadManager getInstance() {
            return instance;
        }
    }

    public static DataUploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Called before every send, so a handler that failed to build in the constructor is retried
     * lazily.
     */
    public final void ensureHandler() {
        try {
            if (this.handler == null) {
                Log.i("DataUploadManager", "==mHandler == null=");
                this.handler = new UploadHandler(ThreadProviderProxy.getProxy().newHandlerThread(true).getLooper());
            } else {
                Log.i("DataUploadManager", "==mHandler == !null=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the worker thread. A return leaves without an upload, and any exception is
         * caught at the bottom so the thread keeps handling later messages.
         */
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case DataUploadManager.DATA_HIS_UPLOAD:
                        Log.i("DataUploadManager", "=DATA_HIS_UPLOAD===");
                        if (message.obj != null && (message.obj instanceof Program)) {
                            Program program = (Program) message.obj;
                            // Falls back to lastFileId so that a program carrying only lastFileId
                            // still passes the fileId check in validateProgram.
                            if (program != null && TextUtils.isEmpty(program.fileId) && !TextUtils.isEmpty(program.lastFileId)) {
                                program.fileId = program.lastFileId;
                            }
                            // History also skips negative positions; for example, lastplayPosition
                            // -1 returns before any request.
                            if (shouldSkipUpload(DataUploadManager.this, program) || (program != null && program.lastplayPosition < 0)) {
                                Log.e("DataUploadManager", "==DATA_HIS_UPLOAD=return===");
                                return;
                            }
                            try {
                                program.isUpdate = DataLoadDao.MTOPHisUpload(program, DataUploadManager.getPendingType(DataUploadManager.this));
                            } catch (Exception e) {
                                if (e instanceof MTopException) {
                                    MTopException mTopException = (MTopException) e;
                                    // A business-failure error code counts as updated. Any other
                                    // exception leaves isUpdate at its earlier value.
                                    if (mTopException.getErrorCode() == ErrorCodes.MTOP_UPLOAD_DATA_FAIL_BIZ.getCode()) {
                                        program.isUpdate = true;
                                    }
                                }
                                Log.e("DataUploadManager", "=e==" + e);
                            }
                            Log.i("DataUploadManager", "==DATA_HIS_UPLOAD=isUpdate===" + program.isUpdate);
                            break;
                        }
                        break;
                    case DataUploadManager.DATA_FAV_UPLOAD:
                        Log.i("DataUploadManager", "=DATA_FAV_UPLOAD===");
                        if (message.obj != null && (message.obj instanceof Program)) {
                            Program program = (Program) message.obj;
                            if (program != null && TextUtils.isEmpty(program.fileId) && !TextUtils.isEmpty(program.lastFileId)) {
                                program.fileId = program.lastFileId;
                            }
                            if (shouldSkipUpload(DataUploadManager.this, program)) {
                                Log.e("DataUploadManager", "==DATA_FAV_UPLOAD=return===");
                                return;
                            }
                            try {
                                program.isUpdate = DataLoadDao.MTOPFavUpload(program);
                            } catch (Exception e) {
                                if (e instanceof MTopException) {
                                    MTopException mTopException = (MTopException) e;
                                    if (mTopException.getErrorCode() == ErrorCodes.MTOP_UPLOAD_DATA_FAIL_BIZ.getCode()) {
                                        program.isUpdate = true;
                                    }
                                }
                                Log.e("DataUploadManager", "=e==" + e);
                            }
                            Log.i("DataUploadManager", "==DATA_FAV_UPLOAD=isUpdate===" + program.isUpdate);
                            // When the first request did not report success, it is sent once more;
                            // the result of that second call is not stored.
                            if (!program.isUpdate) {
                                DataLoadDao.MTOPFavUpload(program);
                                break;
                            }
                        }
                        break;

                    case DataUploadManager.DATA_FAV_DELETE_SINGLE:
                        Log.i("DataUploadManager", "=DATA_FAV_DELETE_SINGLE===");
                        if (message.obj != null && (message.obj instanceof Program)) {
                            Program program = (Program) message.obj;
                            if (program != null && TextUtils.isEmpty(program.fileId) && !TextUtils.isEmpty(program.lastFileId)) {
                                program.fileId = program.lastFileId;
                            }
                            // A delete needs only a program and a session token; unlike
                            // validateProgram it does not require fileId.
                            if (program == null) {
                                Log.e("DataUploadManager", "==paramesFail=p return===");
                                return;
                            } else if (TextUtils.isEmpty(AccountProxy.getProxy().getSToken())) {
                                Log.e("DataUploadManager", "==paramesFail=token return===");
                                return;
                            } else {
                                boolean isDeleted = DataLoadDao.MTOPFavDeleteSingle(program);
                                Log.e("DataUploadManager", "==DATA_FAV_DELETE_SINGLE=isDelete===" + isDeleted + ", name=" + program.name);
                                // A failed delete is tried exactly once more, and that result is
                                // not logged.
                                if (!isDeleted) {
                                    DataLoadDao.MTOPFavDeleteSingle(program);
                                    break;
                                }
                            }
                        }
                        break;
                        default:
                            break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A true result means skip the upload.
     */
    public static boolean shouldSkipUpload(DataUploadManager dataUploadManager, Program program) {
        return dataUploadManager.validateProgram(program);
    }

    public static int getPendingType(DataUploadManager dataUploadManager) {
        return dataUploadManager.pendingType;
    }

    /**
     * Returns true when the program is null, its fileId is empty or there is no session token. If
     * the check itself throws, it returns false, so the upload goes ahead.
     */
    public final boolean validateProgram(Program program) {
        try {
            if (program == null) {
                Log.e("DataUploadManager", "==paramesFail=p return===");
                return true;
            }
            if (program != null && TextUtils.isEmpty(program.fileId)) {
                Log.e("DataUploadManager", "==paramesFail=filed return===");
                return true;
            } else if (TextUtils.isEmpty(AccountProxy.getProxy().getSToken())) {
                Log.e("DataUploadManager", "==paramesFail=token return===");
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only reads and logs the login state; nothing here blocks a send on it.
     */
    public boolean checkLoginAndUpload() {
        boolean isLogin = AccountProxy.getProxy().isLogin();
        logUploadable(isLogin);
        return isLogin;
    }

    public boolean logUploadable(boolean canUpload) {
        Log.i("DataUploadManager", "===canUpload=====" + canUpload);
        return canUpload;
    }

    /**
     * The login result is only logged. The message is posted either way, and the real checks
     * happen on the worker thread.
     */
    public final void sendUploadMessage(int i, Object obj) {
        Log.e("DataUploadManager", i + "====HandlerSendMsg===" + checkLoginAndUpload());
        ensureHandler();
        Message message = new Message();
        message.what = i;
        message.obj = obj;
        this.handler.sendMessage(message);
    }

    /**
     * A null program is dropped without posting a message.
     */
    public void uploadFavor(Program program) {
        Log.e("DataUploadManager", "====uploadFavorUser===");
        if (program != null) {
            sendUploadMessage(DATA_FAV_UPLOAD, program);
        }
    }

    /**
     * A null program is ignored, as in uploadFavor.
     */
    public void deleteFavor(Program program) {
        Log.e("DataUploadManager", "====deleteFavorUser===");
        if (program != null) {
            sendUploadMessage(DATA_FAV_DELETE_SINGLE, program);
        }
    }
}
