/*
 * Opens an item container dialog described by the action. doAction parses the action into an ENode
 * when needed and parses that node's data as item data. Inside an Activity it builds the dialog on
 * the UI thread, with itself as init and action listener. The dialog later calls onInitSucceed,
 * which shows it, or onInitFailed. Both callbacks report on dialogNode, while doAction reports on
 * mItemNode.
 */
package com.youku.uikit.router.action;

import android.app.Activity;
import android.view.KeyEvent;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.dialog.ContainerDialog;
import com.youku.uikit.dialog.ItemContainerDialog;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.router.Action;

public class DialogAction extends BaseAction implements ItemContainerDialog.DialogInitListener, ContainerDialog.DialogActionListener {
    public ENode mItemNode; //item节点
    public String logTag = DialogAction.class.getSimpleName();
    public ItemContainerDialog dialog;
    /**
     * Set on the UI thread just before init, so the init callbacks report on the dialog node
     * rather than on the item.
     */
    public ENode dialogNode; //弹窗节点

    public DialogAction(RaptorContext raptorContext, Action action) {
        super(raptorContext, action);

    }

    @Override
    public void doAction() {
        if (mAction == null || mAction.mEAction == null || mAction.mEAction.s_data == null && mAction.mEAction.xJsonObject == null) {
            Log.d(logTag, "DialogAction doAction mAction or mAction.mEAction or mAction.mEAction.s_data is null ");
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
            return;
        }
        // When only the raw JSON is present it is parsed into an ENode first, so the cast below
        // has typed data to work on.
        if (mAction.mEAction.s_data == null) {
            mAction.mEAction.parse(ENode.class);
        }
        final ENode node = (ENode) mAction.mEAction.s_data;
        if (DebugConfig.isDebug()) {
            Log.d(logTag, "DialogAction doAction");
        }
        if (node != null && node.data != null) {
            // 解析element数据
            node.data.parse(EItemClassicData.class);
            // Outside an Activity no dialog is created and neither outcome is reported.
            if (mRaptorContext.getContext() instanceof Activity) {
                Activity mActivity = (Activity) mRaptorContext.getContext();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogNode = node;
                        dialog = new ItemContainerDialog(mRaptorContext);
                        dialog.init(node, DialogAction.this);
                        dialog.setDialogActionListener(DialogAction.this);
                    }
                });
                // Reported as soon as creation is queued, before the dialog has initialised; the
                // dialog's own result is reported again in the init callbacks.
                ActionReporter.reportSuccess(mItemNode);
            }
        } else {
            Log.d(logTag, "DialogAction doAction dNode is null");
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
        }
    }

    @Override
    public void onInitFailed() {
        if (DebugConfig.isDebug()) {
            Log.e(logTag, "mItemContainerDialog onInitFailed ");
        }
        ActionReporter.reportFailure(mRaptorContext, dialogNode);
    }

    @Override
    public void onInitSucceed() {
        // dialog is assigned before init is called, so it is set by the time this callback runs.
        dialog.show();
        ActionReporter.reportSuccess(dialogNode);
    }

    /**
     * The remaining listener callbacks do nothing, and onKeyEvent returns false, leaving key
     * events unconsumed.
     */
    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }
}
