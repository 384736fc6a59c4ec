/*
 * Opens the info protection agreement: it reads a URL from compliance settings, turns it into an
 * Intent with UriUtil and starts it from the fragment's activity. If the Intent or the activity is
 * null, nothing is launched, and any exception is printed and swallowed, so the click never
 * throws.
 */
package app.child.babyinfo.listeners;

import android.content.Intent;
import android.view.View;

import com.youku.child.tv.babyinfo.ui.ChildInfoProtectFragment;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.utils.SystemProUtils;

public class ProtocolLinkClickListener implements View.OnClickListener {
    public final ChildInfoProtectFragment fragment;
    public ProtocolLinkClickListener( ChildInfoProtectFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        try {
            // Uses the default agreement page when no compliance value is configured
            String url = SystemProUtils.getComplianceString(
                    "kids_info_protect_url",
                    "yunostv_yingshi://weex?url=https://agreement.example/app/ott_weex/ott_user_negotiate/pages/common_v2?id=4cb9c34544b1417ba99668fea577bca5");
            Intent intent = UriUtil.getIntentFromUri(url);
            if (intent != null && fragment.getActivity() != null) {
                fragment.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
