/*
 * Shows a toast described by the action. doAction parses raw JSON into an EToast when needed and
 * reports failure for empty text. Inside an Activity it builds and shows a centred toast on the UI
 * thread, then reports success.
 */
package com.youku.uikit.router.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.EToast;
import com.youku.uikit.router.Action;

public class ToastAction extends BaseAction {
    public ENode mItemNode; //item节点
    public String logTag = ToastAction.class.getSimpleName();

    public ToastAction(RaptorContext raptorContext, Action action) {
        super(raptorContext, action);

    }

    @Override
    public void doAction() {
        if (mAction == null || mAction.mEAction == null || mAction.mEAction.s_data == null && mAction.mEAction.xJsonObject == null) {
            Log.d(logTag, "ToastAction doAction mAction or mAction.mEAction or mAction.mEAction.s_data is null ");
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
            return;
        }

        // Parsing runs only when s_data is absent, so an already typed EToast is used as it is.
        if (mAction.mEAction.s_data == null) {
            mAction.mEAction.parse(EToast.class);
        }
        final EToast toast = (EToast) mAction.mEAction.s_data;
        final YKToast.YKToastBuilder builder = new YKToast.YKToastBuilder();
        // Covers a parse that left s_data null as well as empty text; both lead to a failure
        // report.
        final String content = toast == null ? null : toast.toastContent;
        if (TextUtils.isEmpty(content)) {
            if (DebugConfig.isDebug()) {
                Log.w(logTag, "toast string is null");
            }
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
            return;
        }
        // Outside an Activity no toast is shown and neither outcome is reported.
        if (mRaptorContext.getContext() instanceof Activity) {
            Activity mActivity = (Activity) mRaptorContext.getContext();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A duration of 0 maps to the short length and any other value, e.g. 1, to the
                    // long one; setUseWm(true) is passed to the builder as well.
                    YKToast ykToast = builder.setContext(mRaptorContext.getContext())
                            .setUseWm(true)
                            .setDuration(toast.duration == 0 ? EToast.LENGTH_SHORT : EToast.LENGTH_LONG)
                            .addText(content)
                            .setGravity(Gravity.CENTER)
                            .build();
                    ykToast.show();
                }
            });
            // Success is reported once the toast is queued, not after it has appeared.
            ActionReporter.reportSuccess(mItemNode);
        }
    }

}
