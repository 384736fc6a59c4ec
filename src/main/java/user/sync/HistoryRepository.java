/*
 * Runs blocking play-history calls for the logged-in user: fetch the history, delete one entry,
 * and push one entry's playback record. Each method returns null or false when logged out, when
 * given null input, or when the request throws MtopException. reportHistory passes the stored
 * stream info through trimTsInfo before sending it as "ext".
 */
package user.sync;

import android.text.TextUtils;

import app.account.AccountManager;
import app.core.mtop.ChildMtopApi;
import app.exception.ExceptionHandler;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.base.entity.HistoryFavDTO;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.List;

public class HistoryRepository {
    public static final String TAG = "UserHistory";

    public static List<ProgramHistory> getHistory() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }

        try {
            // Requests page 1 of the play log and casts the result to the same HistoryFavDTO used
            // for favourites.
            Object obj = ChildMtopApi.playlog(1).executeSync();
            if(obj != null){
                HistoryFavDTO dto = (HistoryFavDTO) obj;
                return dto.list;
            }
            return null;
        } catch (MtopException e) {
            // Here the error goes to ExceptionHandler, while deleteHistory and reportHistory only
            // print the stack trace.
            ExceptionHandler.handle(e);
        }

        return null;
    }

    public static boolean deleteHistory(ProgramHistory history) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }

        if (history == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject();
            // An entry is identified by its program id together with its last watched video id,
            // sent as file_id.
            object.put("program_id", history.programId);
            object.put("file_id", history.lastTimeVideoId);
            ChildMtopApi.deletePlaylog(object).executeSync();
            return true;
        } catch (MtopException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean reportHistory(ProgramHistory history) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }

        if (history == null) {
            return false;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("program_id", history.programId);
            object.put("ext_video_str_id", history.lastTimeVideoId);
            object.put("file_name", history.lastTimeSequence);
            object.put("point", history.lastTimePosition);
            object.put("start_time", history.startPlayTime);
            object.put("end_time", history.endPlayTime);
            object.put("hd", history.lastTimeDefinition != null ? history.lastTimeDefinition.id : 0);
            // ext is the trimmed stream info; it is an empty string when lastTsInfo is empty or
            // cannot be parsed.
            object.put("ext", trimTsInfo(history.lastTsInfo));

            ChildMtopApi.pushPlaylog(object).executeSync();
            return  true ;
        } catch (MtopException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses tsinfo with org.json and removes the "m3u8" key. If the serialised text is still
     * longer than 1024 characters, it also removes "url". For example, text of 1100 characters
     * after the first removal loses url as well, while 900 characters keeps it. Only url is
     * removed at that step, so the result can still be longer than 1024. A null, empty or
     * unparsable input returns "", because ext is reassigned only after a successful parse.
     */
    public static String trimTsInfo(String tsinfo) {
        String ext = "";
        if (!TextUtils.isEmpty(tsinfo)) {
            try {
                org.json.JSONObject obj = new org.json.JSONObject(tsinfo);
                obj.remove("m3u8");
                ext = obj.toString();
                if (ext.length() > 1024) {
                    obj.remove("url");
                    ext = obj.toString();
                }
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }

        return ext;
    }
}
