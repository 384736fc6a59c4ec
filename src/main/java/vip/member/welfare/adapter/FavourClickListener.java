/*
 * Handles a tap on a bought film. It builds a new TBSInfo from the activity's tracking info and
 * tags it with the row position. It makes a Program from the item's id, name and scm, leaves
 * through the cashier exit helper, and then has the adapter report the click.
 */
package vip.member.welfare.adapter;

import android.view.View;

import app.vip.cashier.helpers.CashierExitHelper;

import com.yunos.tv.entity.Program;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.FavourBoughtInfo;

public class FavourClickListener implements View.OnClickListener {
    public final FavourBoughtAdapter adapter;
    public final int position;
    public final FavourBoughtInfo info;

    public FavourClickListener(FavourBoughtAdapter adapter, int position, FavourBoughtInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        TBSInfo tbsInfo = new TBSInfo(adapter.activity.getTBSInfo());
        // For example, position 4 gives favourBought_p_4.
        tbsInfo.tbsFromInternal = "favourBought_p_" + position;
        Program program = new Program();
        program.id = info.id;
        program.name = info.name;
        program.scm = info.scm;

        CashierExitHelper.exitWithProgram(adapter.activity , program,tbsInfo);

        // The click is reported only after the exit call returns.
        adapter.reportClick(info, position);
    }
}
