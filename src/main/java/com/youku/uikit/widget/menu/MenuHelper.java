/*
 * Keeps one app-wide menu dialog and the data request behind it. showMenuDialog acts as a toggle:
 * an open dialog is closed. Otherwise any earlier request is disposed and menu data loads
 * asynchronously, with results handled on the main thread. The first result creates, fills and
 * shows a dialog, and later results from the same request refresh it only while it is still
 * showing.
 */
package com.youku.uikit.widget.menu;

import android.app.Activity;
import android.os.Build;
import android.util.Pair;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.parser.PageNodeParser;
import com.yunos.tv.ut.TBSInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MenuHelper {

    /**
     * Eagerly created singleton, so dialog and requestDisposable are shared by every caller.
     */
    public static final MenuHelper instance = new MenuHelper();

    public static MenuHelper getInstance(){
        return instance;
    }

    public MenuDialog dialog;
    public Disposable requestDisposable;

    /**
     * Closes the dialog if it is open and cancels any data still loading, so a late result cannot
     * create a new dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        releaseMenuRequest();
    }

    public void releaseMenuRequest() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    public void showMenuDialog(final RaptorContext context, final String from, final TBSInfo tbsInfo) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        if (context == null) {
            return;
        }

        releaseMenuRequest();
        // Cleared so that the first result of the new request builds a fresh dialog.
        dialog = null;
        requestDisposable = MenuPresenter.loadMenuData(context.getContext(), new PageNodeParser(context.getNodeParserManager()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<ArrayList<ENode>, Boolean>>() {
                    @Override
                    public void accept(Pair<ArrayList<ENode>, Boolean> pair) throws Exception {
                        // Results are dropped when the activity is destroyed or finishing;
                        // isDestroyed is checked only from API 17. The context is cast to
                        // Activity, so it must be one.
                        if (context == null || context.getContext() == null) {
                            return;
                        }

                        Activity activity = (Activity) context.getContext();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (activity.isDestroyed()) {
                                return;
                            }
                        }
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (dialog == null) {
                            dialog = new MenuDialog(context, from, tbsInfo);
                            dialog.loadData(pair.first, pair.second);
                            dialog.show();
                        } else if (dialog.isShowing()) {
                            dialog.notifyDataSetChanged(pair.first, pair.second);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Load errors are only printed, and no dialog appears.
                        throwable.printStackTrace();
                    }
                });
    }

}
