/*
 * Applies a batch status reply to ProgramValidator: it writes each returned id's validity into
 * validityMap and passes the ids whose value changed to notifyListeners. An id not yet cached
 * counts as previously valid, so a first reply of A=false reports A, while A=true reports nothing.
 * Failed replies and replies without showMaps change nothing.
 */
package app.history;

import child.lifecycle.AppConfig;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.entity.ProgramStatus;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.ArrayList;
import java.util.Set;

public class ProgramStatusCallback extends MtopRequestCallback<ProgramStatus> {

    public final ProgramValidator validator;

    public ProgramStatusCallback(ProgramValidator validator) {
        this.validator = validator;
    }

    @Override
    public void onResult(boolean isSuccess, ProgramStatus response, MtopTask<ProgramStatus> request, MtopException error) {
        if (!isSuccess || response == null || response.showMaps == null) {
            return;
        }

        // In DEBUG, ids from the debug.program.invalid.test system property are forced to false
        // before the comparison, so they show up as changed.
        if (AppConfig.DEBUG) { //测试代码，人为设置已失效的上架id
            String[] testIds = validator.loadInvalidTestIds();
            if (testIds != null) {
                for (String show : testIds) {
                    response.showMaps.put(show, false);
                }
            }
        }

        Set<String> allKeySet = response.showMaps.keySet();
        ArrayList<String> invalidIds = new ArrayList<>();
        for (String showId : allKeySet) {
            boolean valid = response.showMaps.getBoolean(showId);
            boolean lastValidity = validator.validityMap.containsKey(showId) ? validator.validityMap.get(showId) : true;
            if (valid != lastValidity) {
                invalidIds.add(showId);
            }
            validator.validityMap.put(showId, valid);
        }
        validator.notifyListeners(invalidIds);
    }
}
