/*
 * Completes a play-history request. On success it passes the module node, request start time,
 * result list and the program list captured at request time to
 * HomePresenter.delegateHistoryUpdate. On failure it only logs a warning.
 */
package app.child.home;

import android.util.Log;

import app.callback.ResultCallback;

import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.exception.BaseException;
import com.youku.raptor.framework.model.entity.ENode;

import java.util.ArrayList;
import java.util.List;

public class HistoryLoadCallback implements ResultCallback<List<ProgramHistory>, Integer>{
    public final HomePresenter presenter;
    public final ENode module;
    public final ArrayList programs;
    public final long startTime;

    public HistoryLoadCallback(HomePresenter presenter, ENode node, long start, ArrayList programList){
        this.presenter = presenter;
        module = node;
        startTime = start;
        programs = programList;
    }

    @Override
    public void onResult(boolean aIsSuccess, List<ProgramHistory> aResult, Integer aType, BaseException aException) {
        // A failed load leaves the module unchanged; aType and aException are not read.
        if(!aIsSuccess){
            Log.w("ChildHome_Presenter", "getHistoryList failed");
            return;
        }

        HomePresenter.delegateHistoryUpdate(presenter, module, startTime, aResult, programs);
    }
}
