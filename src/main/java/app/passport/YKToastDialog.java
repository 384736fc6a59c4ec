/*
 * Shows passport prompt text through YKToast, using the context stored in PassportManager.
 */
package app.passport;

import com.youku.passport.PassportManager;
import com.youku.passport.utils.IDialog;
import com.youku.tv.resource.widget.YKToast;

/**
 * @描述 passport 使用 YKToast 显示提示
 */
public class YKToastDialog implements IDialog {
    @Override
    public void toast(String text, int time) {
        PassportLogger.Holder.getInstance().e("Passport.Dialog", "user yktoast");
        YKToast.YKToastBuilder builder = new YKToast.YKToastBuilder();
        // Depends on PassportManager already holding a context, which AccountManager.init
        // supplies.
        builder.setContext(PassportManager.getInstance().getContext());
        builder.addText(text);
        // The time value goes straight to the toast as its duration.
        builder.setDuration(time);
        YKToast instance = builder.build();
        instance.show();
    }
}
