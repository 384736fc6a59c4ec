/*
 * Task that fetches VipCancelMonthBuyInfo for YingShiBoughtNewActivity using the two strings given
 * at construction. It then applies the result to the dialog returned by getXuanjiDialog and to the
 * activity's user flags. doProgress passes arg1 and arg2 straight to
 * SourceMTopDao.getCancelMonthBuyInfo. onPost does nothing unless both that dialog and the result
 * exist.
 */
package vip.kqb;

import android.content.Context;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.entity.VipCancelMonthBuyInfo;
import com.yunos.tv.yingshi.vip.member.YingShiBoughtNewActivity;

import app.vip.cashier.helpers.SourceMTopDao;

public class LoadCancelMonthTask extends WorkAsyncTask<VipCancelMonthBuyInfo> {

    public final YingShiBoughtNewActivity activity;

    /**
     * Passed unchanged, in this order, as the two arguments of getCancelMonthBuyInfo.
     */
    public final String arg1;
    public final String arg2;

    public LoadCancelMonthTask(YingShiBoughtNewActivity activity,
                               Context context,
                               boolean flag,
                               String arg1,
                               String arg2) {
        // flag is used only by the WorkAsyncTask constructor.
        super(context, flag);
        this.activity = activity;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void onPost(boolean resultState, VipCancelMonthBuyInfo mBuyInfoResultResult) throws Exception {
        YLog.d("WorkAsyncTask", "onPost resultState="+resultState);
        if(YingShiBoughtNewActivity.getXuanjiDialog(activity) == null || mBuyInfoResultResult==null){
            return;
        }
        String tmpPic = mBuyInfoResultResult.getBackgroundImage();
        // The background image is applied only for a non-empty URL; otherwise setImageUrl is not
        // called.
        if(YingShiBoughtNewActivity.getXuanjiDialog(activity)!=null && tmpPic!=null && tmpPic.length()>0){
            YingShiBoughtNewActivity.getXuanjiDialog(activity).setImageUrl(tmpPic);
        }
        // getSatisfyActivityCondition feeds setActivityUser, and getJoinedActivity feeds
        // setInactiveUser.
        YingShiBoughtNewActivity.setActivityUser(activity, mBuyInfoResultResult.getSatisfyActivityCondition().booleanValue());
        YingShiBoughtNewActivity.setInactiveUser(activity, mBuyInfoResultResult.getJoinedActivity().booleanValue());
    }

    @Override
    public VipCancelMonthBuyInfo doProgress() throws Exception {
        VipCancelMonthBuyInfo mBuyInfoResultResult = SourceMTopDao.getCancelMonthBuyInfo(arg1, arg2);
        YLog.d("WorkAsyncTask", "doprogress ----request server=");
        return mBuyInfoResultResult;
    }

}
