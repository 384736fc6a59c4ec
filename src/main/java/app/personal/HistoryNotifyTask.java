/*
 * Logs a line and tells PersonalDataManager listeners that history changed; the owner reference is
 * stored but not read in run.
 */
package app.personal;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.data.personal.PersonalPublic;

public class HistoryNotifyTask implements Runnable {
    public final PersonalHistory owner;

    public HistoryNotifyTask(PersonalHistory history) {
        owner = history;
    }

    @Override
    public void run() {
        Log.i("PersonalHistory", "hit");
        PersonalDataManager.getInstance().notifyDataChanged(PersonalPublic.PersonalDataType.HISTORY);
    }
}
