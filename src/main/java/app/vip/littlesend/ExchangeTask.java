/*
 * Background task that sends the phone number typed in VipPhoneInputDialog, together with the
 * dialog's gift id, through SourceMTopDao.getUnionOffer. When it finishes, onPost shows the
 * returned prompt as a long toast. On success it also dismisses the dialog and force-refreshes the
 * profile repository. A result that is not a GetUnion, including null, shows a generic failure
 * toast instead.
 */
package app.vip.littlesend;

import android.content.Context;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.yingshi.vip.cashier.entity.GetUnion;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.CloudRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.ProfileRepository;

import app.vip.cashier.helpers.SourceMTopDao;
import app.vip.util.ActivityStateUtils;

public class ExchangeTask extends WorkAsyncTask {
    public final VipPhoneInputDialog dialog;

    public ExchangeTask(VipPhoneInputDialog owner, Context context) {
        super(context);
        this.dialog = owner;
    }

    @Override
    public Object doProgress() throws Exception {
        // The text is read when doProgress runs, so edits made after the task was created are
        // included.
        String phone = dialog.phoneEditText.getText().toString();
        return SourceMTopDao.getUnionOffer(phone, VipPhoneInputDialog.getGiftId(dialog));
    }

    @Override
    public void onPost(boolean success, Object result) throws Exception {
        super.onPost(success, result);
        // All UI work is skipped once the dialog's activity is destroyed, so no toast or dismiss
        // is attempted on a dead activity.
        if (!ActivityStateUtils.isDestroyed(DialogFragment.getActivity(dialog))) {
            if (result instanceof GetUnion) {
                GetUnion getUnion = (GetUnion) result;
                Toast.makeText(DialogFragment.getActivity(dialog), getUnion.prompt, Toast.LENGTH_LONG).show();
                if (getUnion.success) {
                    dialog.dismiss();
                    // A missing repository instance is tolerated; the refresh is simply skipped.
                    CloudRepository profileRepository = (ProfileRepository) BaseRepository.getInstance(170000);
                    if (profileRepository != null) {
                        profileRepository.forceRefresh();
                    }
                }
            } else {
                Toast.makeText(DialogFragment.getActivity(dialog), "领取权益失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }
}
