/*
 * Click handler that passes the clicked view to toGetRights on the fragment's activity, but only
 * when that activity is a HardwareTiedSaleActivity. With any other activity, or with none, the
 * click is ignored.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.yunos.tv.yingshi.vip.cashier.HardwareTiedSaleActivity;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

public class HardwareGetRightsAltClickListener implements View.OnClickListener {
    public final HardwareFragment fragment;
    public HardwareGetRightsAltClickListener(HardwareFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if(Fragment.getActivity(fragment) instanceof HardwareTiedSaleActivity){
            ((HardwareTiedSaleActivity) Fragment.getActivity(fragment)).toGetRights(view);
        }
    }
}
