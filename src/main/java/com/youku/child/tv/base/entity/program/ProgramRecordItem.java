/*
 * Base for saved play records such as history and favorites: it holds the last-watched position,
 * sequence, quality and language, and leaves update and delete to subclasses. On cards it shows a
 * progress or invalid mark and, inside the personal data screen, turns a click on a program the
 * validator rejects into a removal dialog. The dialog is held in one static field so at most one
 * such dialog stays open.
 */
package com.youku.child.tv.base.entity.program;

import android.content.Context;
import android.text.TextUtils;

import client.tv.kids.app.base.R;
import BaseCore.StringIds;
import app.card.CardHost;
import app.core.log.LogFacade;
import c.o.e.a.d.g.programtask.AlertDismissListener;
import c.o.e.a.d.g.programtask.DeleteConfirmListener;
import app.history.ProgramValidator;
import app.core.context.SkinResources;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.child.tv.app.activity.PersonalDataActivity;
import com.youku.child.tv.video.constants.ProgramLanguage;
import com.youku.child.tv.video.constants.VideoDefinition;
import com.youku.uikit.widget.alertDialog.AlertDialog;

public abstract class ProgramRecordItem extends Program {

    public Program program;

    public long duration;
    /**
     * The alternate names let records parsed from other JSON keys, such as "point", fill these
     * fields.
     */
    @JSONField(alternateNames = {"point"})
    public long lastTimePosition; // 上次观看到的位置
    @JSONField(alternateNames = {"fileName"})
    public String lastTimeSequence; // 上次观看第几集
    public VideoDefinition lastTimeDefinition; // 上次观看到的清晰度
    public ProgramLanguage lastTimeLanguage;
    @JSONField(alternateNames = {"extVideoStrId"})
    public String lastTimeVideoId;
    @JSONField(alternateNames = {"ext"})
    public transient String lastTsInfo;
    @JSONField(alternateNames = {"lastTime"})
    public long modify;
    public int source;
    public String tag;

    @JSONField(alternateNames = {"startTime"})
    public long startPlayTime;
    @JSONField(alternateNames = {"endTime"})
    public long endPlayTime;

    /* 提醒是否需要查询状态 */
    public boolean needQueryStatus;

    public boolean isSynced;

    /**
     * Shared by all records so that opening a new dialog first dismisses the previous one.
     */
    public static AlertDialog mAlertDialog;

    public abstract boolean delete(boolean sync);

    @Override
    public void clickAction(CardHost host) {
        // Valid programs, or any click outside the personal data screen, take the normal route.
        if (ProgramValidator.getInstance().isValid(programId) || !(host.getContext() instanceof PersonalDataActivity)) {
            super.clickAction(host);
        } else { // 点击失效节目，显示删除dialog
            showInvalidDialog(host.getContext());
        }
    }

    @Override
    public String getImgUrl() {
        return showHThumbUrl;
    }

    @Override
    public void handleMark(CardHost host) {
        if (!TextUtils.isEmpty(mark)) {
            host.getCard(0).bindData(Boolean.valueOf(true), mark);
        }
        // Invalid programs are disabled and marked "invalid"; otherwise the blacklist flag decides
        // and card 5 shows the progress title.
        if (!ProgramValidator.getInstance().isValid(programId)) {
            host.getCardView().setDisable(true);
            host.getCard(5).bindData(new Object[]{"invalid"});
        } else {
            host.getCardView().setDisable(inBlacklist);
            host.getCard(5).bindData(new Object[]{getUpdateTitle()});
        }
    }

    @JSONField(alternateNames = {"program"})
    public void setProgram(Program program) {
        this.program = program;
        this.copy(program);
    }

    public void showInvalidDialog(Context context) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        // Building or showing the dialog can fail, e.g. with an unusable context; the failure is
        // only logged.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringIds.child_program_invalid_title);
            builder.setMessage(StringIds.child_program_invalid_msg);
            builder.setPositiveButton(StringIds.child_remove_invalid_button, new DeleteConfirmListener(this));
            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(new AlertDismissListener(this));
            mAlertDialog.show();
        } catch (Exception e) {
            LogFacade.warn("ProgramRecordItem", "showDialog", e);
        }
    }

    public abstract boolean update(boolean sync);

    @Override
    public int[] viewSize() {
        return new int[]{SkinResources.getDimenPx(R.dimen.ykc_dp_264), SkinResources.getDimenPx(R.dimen.ykc_dp_148)};
    }

}
