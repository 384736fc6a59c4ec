/*
 * Extends the classic user item with a level row. bindData reads level fields from the node's
 * extra JSON and picks a strategy object that either hides the row or fills its text and progress
 * bar. The strategy is rebuilt on every bind, and initViews must run first to find the three
 * views. mClicked records whether a click happened since the last bind or unbind.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.drawable.ResourceIds;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemUserMyLevel extends ItemUserClassic{

    /**
     * bindData calls these three steps in order on whichever implementation it picked.
     */
    interface IMyLevel {
        void showMyLevel(ViewGroup viewGroup);
        void showExpValue(TextView tvExp, String value);
        void showProgress(ProgressBar progressBar, int middle,int max);
    }

    /**
     * Hides the level container and leaves the text and bar unchanged.
     */
    private static class MyLevelNormal implements IMyLevel {

        @Override
        public void showMyLevel(ViewGroup viewGroup) {
            viewGroup.setVisibility(View.GONE);
        }

        @Override
        public void showExpValue(TextView tvExp,String value) {
        }

        @Override
        public void showProgress(ProgressBar progressBar,int middle, int max) {
        }
    }

    private static class MyLevelImpl implements IMyLevel {

        @Override
        public void showMyLevel(ViewGroup viewGroup) {
            viewGroup.setVisibility(View.VISIBLE);
        }

        @Override
        public void showExpValue(TextView tvExp,String value) {
            tvExp.setText(value);
        }

        @Override
        public void showProgress(ProgressBar progressBar,int middle, int max) {
            // A max of 0 hides the bar, but max and progress are still set. Example: middle 40 and
            // max 100 fill the bar 40 percent.
            if(max == 0){
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setMax(max);
            progressBar.setProgress(middle);
        }
    }
    public ViewGroup mContainerLevel;
    public IMyLevel mMylevel;
    public ProgressBar mProgressbar;
    public TextView mTvExp;
    public boolean mClicked = false;
    public ItemUserMyLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserMyLevel(RaptorContext raptorContext) {
        super(raptorContext);
    }


    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        mClicked = false;
        EItemClassicData data = (EItemClassicData)node.data.s_data;
        String levelHeadTitle = "";
        int currentUserPoint = 0;
        int nextLevelPoint = 0;
        int progressMax = 0;
        int progressMiddle = 0;
        // The level is shown only when the user is logged in, the extra JSON exists and
        // levelHeadTitle is non-empty; missing keys default to 0 or "".
        if(AccountProxy.getProxy().isLogin()
                && data.extra != null && data.extra.xJsonObject != null){
            nextLevelPoint = data.extra.xJsonObject.optInt("nextLevelPoint", 0);
            levelHeadTitle = data.extra.xJsonObject.optString("levelHeadTitle", "");
            currentUserPoint = data.extra.xJsonObject.optInt("currentUserPoint", 0);
            if(TextUtils.isEmpty(levelHeadTitle)){
                mMylevel = new MyLevelNormal();
            } else {
                mMylevel = new MyLevelImpl();
                // Progress values are read only on the shown path, so in every other case
                // progressMax stays 0 and the " / next" part is left out.
                progressMiddle = data.extra.xJsonObject.optInt("progressBarMiddle", 0);
                progressMax = data.extra.xJsonObject.optInt("progressBarMax", 0);
            }
        } else {
            mMylevel = new MyLevelNormal();
        }
        mMylevel.showMyLevel(mContainerLevel);
        mMylevel.showProgress(mProgressbar,progressMiddle,progressMax);
        // Example: title "T", current 120, max above 0 and next 200 give "T 120 / 200"; with max 0
        // the text is "T 120". MyLevelNormal ignores the text.
        mMylevel.showExpValue(mTvExp,levelHeadTitle+" "+currentUserPoint+(progressMax > 0?" / "+nextLevelPoint:""));
    }

    @Override
    public void initViews() {
        super.initViews();
        mContainerLevel = (ViewGroup) findViewById(ResourceIds.container_level);
        mProgressbar = (ProgressBar) findViewById(ResourceIds.progress);
        mTvExp = (TextView) findViewById(ResourceIds.tv_exp_value);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        mClicked = false;
    }

    public ItemUserMyLevel(Context context) {
        super(context);
    }

    @Override
    public void handleClick(View v) {
        // The flag is set before the base click handling runs, so it is already true while that
        // handling executes.
        mClicked = true;
        super.handleClick(v);
    }
}
