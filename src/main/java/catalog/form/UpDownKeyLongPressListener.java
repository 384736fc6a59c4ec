/*
 * Handles the tab list's up/down long press. The begin callback only logs in debug builds, and the
 * end callback loads programs for the tab selected when the long press finishes.
 */
package catalog.form;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.widget.TabListVerticalView;

public class UpDownKeyLongPressListener implements TabListVerticalView.OnUpDownKeyLongPressedCallback {

    public final ProgramTabListForm form;

    public UpDownKeyLongPressListener(ProgramTabListForm form) {
        this.form = form;
    }

    @Override
    public void onUpDownKeyLongPressedBegin() {
        if(DebugConfig.isDebug()) {
            Log.d("ProgramTabListForm", "onUpDownKeyLongPressedBegin");
        }

    }

    @Override
    public void onUpDownKeyLongPressedEnd() {
        if(DebugConfig.isDebug()) {
            Log.d("ProgramTabListForm", "onUpDownKeyLongPressedEnd");
        }

        // The position is read when the long press ends, so programs load once, for the tab where
        // the scroll stopped.
        this.form.loadPrograms(this.form.tabList.getSelectedPosition());
    }
}
