/*
 * Runs blocking favourites calls for the logged-in user: fetch the list, cancel one favourite, and
 * push one favourite's playback position. Each method returns null or false when logged out, when
 * given null input, or when the request throws MtopException. A true result only means the request
 * returned without throwing.
 */
package user.sync;

import app.account.AccountManager;
import app.core.mtop.ChildMtopApi;
import app.exception.ExceptionHandler;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.base.entity.HistoryFavDTO;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.List;

public class FavorRepository {
    public static List<ProgramFavor> getFavorites() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }

        try {
            // The untyped result is cast to HistoryFavDTO, the same type HistoryRepository uses,
            // and its list is returned as it is, which may be null.
            Object obj = ChildMtopApi.favorites(1, "1").executeSync();
            if(obj != null){
                HistoryFavDTO dto = (HistoryFavDTO) obj;
                return dto.list;
            }
            return null;
        } catch (MtopException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean deleteFavor(ProgramFavor favor) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }

        if (favor == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject();
            // A favourite is identified by its program id together with its last watched video id,
            // sent as file_id.
            object.put("program_id", favor.programId);
            object.put("file_id", favor.lastTimeVideoId);
            ChildMtopApi.cancelFavorite(object).executeSync();
            return true;
        } catch (MtopException e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean reportFavorProgress(ProgramFavor favor) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }

        if (favor == null) {
            return false;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("program_id", favor.programId);
            // ext_video_str_id is fixed at "0" and both play times at 0. By contrast,
            // HistoryRepository.reportHistory sends the real video id and the start and end times.
            object.put("ext_video_str_id", "0");
            object.put("file_name", favor.lastSequence);
            object.put("point", favor.lastTimePosition);
            // Sends the definition id when one is set, and 0 otherwise.
            object.put("hd", favor.lastTimeDefinition != null ? favor.lastTimeDefinition.id : 0);
            object.put("start_time", 0);
            object.put("end_time", 0);

            ChildMtopApi.pushFavorite(object).executeSync();
            return true;
        } catch (MtopException e) {
            // Unlike the other two methods here, this one sends the error to
            // ExceptionHandler.handle instead of printing the stack trace.
            ExceptionHandler.handle(e);
        }
        return false;
    }
}
