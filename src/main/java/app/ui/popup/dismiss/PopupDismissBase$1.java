package app.ui.popup.dismiss;

import android.widget.PopupWindow;

import com.youku.ott.ottarchsuite.ui.app.popup_raptor.PopupDef$PopupStat;

//这里用DismissListener事件监听popup界面消失状态
public class PopupDismissBase$1 implements PopupWindow.OnDismissListener {
    public final PopupDismissBase base;

    public PopupDismissBase$1(PopupDismissBase base) {
        this.base = base;
    }

    @Override
    public void onDismiss() {
        // A dismiss with no recorded reason, such as one triggered by the system, is reported as
        // cancelled.
        if (PopupDismissBase.getDismissInfo(base) == null) {//没有消失信息时按取消处理
            PopupDismissBase.setDismissInfo(base, DismissInfo.cancelled());
        }

        DismissInfo info = PopupDismissBase.getDismissInfo(base);
        // The reason is cleared and the state reset before the callback, so a popup shown again
        // inside onDismissed starts clean.
        PopupDismissBase.setDismissInfo(base, null);
        PopupDismissBase.setStat(base, PopupDef$PopupStat.READY);

        base.onDismissed(info);
    }
}
