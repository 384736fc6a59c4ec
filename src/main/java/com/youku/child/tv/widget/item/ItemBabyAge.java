/*
 * Shows the baby's age on a classic no-title card and records baby details in the card's report
 * map. bindData pulls the current BabyInfo from BabyInfoManager, applies optional subtitle text
 * and colour from the node's extra JSON, adds report arguments, and then either shows the age text
 * or hides the view. While attached outside child mode, the item listens for app-foreground events
 * and triggers a server sync of baby info. A later bindData picks up the synced info.
 */
package com.youku.child.tv.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.babyinfo.BabyInfoManager;
import app.childmode.ChildModeStatus;
import app.resource.ids.ViewIds;
import app.babyinfo2.BabyInfoUtils;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.concurrent.ConcurrentHashMap;

public class ItemBabyAge extends ItemClassicBase implements AppStatObserver.IAppStatListener {
    public static final String TAG = "ItemBabyAge";
    public TextView mAgeView;
    /**
     * Refreshed from BabyInfoManager on each bindData. addUtArgs and the birthday check both read
     * it, so it must be set before either runs.
     */
    public BabyInfo mBabyInfo;

    public ItemBabyAge(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemBabyAge(Context context) {
        super(context);
    }

    public ItemBabyAge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemBabyAge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        this.mAgeView = (TextView) findViewById(ViewIds.child_baby_age);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("no_title");
    }

    private void setSubTitle(ENode node) {
        // Everything runs inside the try, including the cast to EItemClassicData. A wrong data
        // type, a missing node field, or a colour string that Color.parseColor rejects is only
        // logged. Subtitle text set before a failing colour parse stays on screen.
        try {
            EItemBaseData data = (EItemClassicData) node.data.s_data;
            if (!(data == null || data.extra == null)) {
                IXJsonObject xJsonObject = data.extra.xJsonObject;
                if (xJsonObject != null) {
                    String subTitle = xJsonObject.optString("subTitle");
                    if (!TextUtils.isEmpty(subTitle)) {
                        this.mAgeView.setText(subTitle);
                    }
                    String subTitleColor = xJsonObject.optString("subTitleColor");
                    if (!TextUtils.isEmpty(subTitleColor)) {
                        this.mAgeView.setTextColor(Color.parseColor(subTitleColor));
                    }
                }
            }
        } catch (Throwable t) {
            Log.d(TAG, "set custom color fail", t);
        }
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        this.mBabyInfo = BabyInfoManager.getInstance().getBabyInfo();
        setSubTitle(node);
        addUtArgs(node);
        // A valid birthday overrides any subtitle text set just above; otherwise the age view is
        // hidden.
        if (this.mBabyInfo.isBirthdayValid()) {
            this.mAgeView.setText(BabyInfoUtils.getAgeText(this.mRaptorContext.getContext(), this.mBabyInfo));
            this.mAgeView.setVisibility(View.VISIBLE);
            return;
        }
        this.mAgeView.setVisibility(View.GONE);
    }

    private void addUtArgs(ENode node) {
        EReport report = node.report;
        if (report != null) {
            ConcurrentHashMap<String, String> utArgs = report.getMap();
            if (utArgs != null) {
                // Gender codes 2 and 1 map to two fixed labels. Any other code, an empty birthday
                // string, or an invalid birthday for month age is recorded as the string "null".
                // Example: a valid birthday with getAgeInMonth returning 30 gives babymonthage
                // "30".
                utArgs.put("babygender", this.mBabyInfo.gender == 2 ? "男" : this.mBabyInfo.gender == 1 ? "女" : "null");
                utArgs.put("babybirthday", TextUtils.isEmpty(this.mBabyInfo.getBirthdayStr()) ? "null" : this.mBabyInfo.getBirthdayStr());
                utArgs.put("babymonthage", this.mBabyInfo.isBirthdayValid() ? String.valueOf(this.mBabyInfo.getAgeInMonth()) : "null");
            }
        }
    }

    @Override
    public boolean enableDownClick() {
        return false;
    }

    @Override
    public void onAppForeground() {
        // Because the callback is null, this item is not told when the sync finishes. New info
        // only appears when bindData runs again.
        BabyInfoManager.getInstance().syncBabyInfoFromServer((BabyInfoManager.SyncCallback) null);
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is skipped in child mode, but detaching calls unregisterListenerIf whether
        // or not this item registered.
        if (!ChildModeStatus.getInstance().isChildMode()) {
            AppStatObserver.getInst().registerListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppStatObserver.getInst().unregisterListenerIf(this);
    }
}
