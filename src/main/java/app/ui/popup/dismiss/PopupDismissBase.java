/*
 * Tracks a popup's pending dismiss reason and state. When the PopupWindow dismisses, it reports
 * that reason to the subclass.
 */
package app.ui.popup.dismiss;

import android.widget.PopupWindow;

import com.youku.ott.ottarchsuite.ui.app.popup_raptor.PopupDef.PopupStat;

public abstract class PopupDismissBase {
    public DismissInfo dismissInfo;
    public PopupStat stat;

    public PopupDismissBase() {
    }

    /**
     * The static accessors let the nested listener read and write these fields through the base.
     */
    public static DismissInfo getDismissInfo(PopupDismissBase base) {
        return base.dismissInfo;
    }

    /**
     * Returns the value it stored so calls can be chained.
     */
    public static DismissInfo setDismissInfo(PopupDismissBase base, DismissInfo dismissInfo) {
        base.dismissInfo = dismissInfo;
        return dismissInfo;
    }

    public static PopupStat setStat(PopupDismissBase base, PopupStat stat) {
        base.stat = stat;
        return stat;
    }

    public abstract void onDismissed(DismissInfo info);

    //这里用DismissListener事件监听popup界面消失状态
    public static class DismissListener implements PopupWindow.OnDismissListener {
        public final PopupDismissBase base;

        public DismissListener(PopupDismissBase base) {
            this.base = base;
        }

        @Override
        public void onDismiss() {
            // A dismissal with no reason recorded, such as one triggered outside the popup's own
            // code, is reported as CANCELLED.
            if (PopupDismissBase.getDismissInfo(base) == null) {//没有消失信息时按取消处理
                PopupDismissBase.setDismissInfo(base, DismissInfo.cancelled());
            }

            DismissInfo info = PopupDismissBase.getDismissInfo(base);
            // Clears the stored reason and sets stat to READY before the callback, so the next
            // showing starts with no stale reason and onDismissed sees this state.
            PopupDismissBase.setDismissInfo(base, null);
            PopupDismissBase.setStat(base, PopupStat.READY);

            base.onDismissed(info);
        }
    }
}
