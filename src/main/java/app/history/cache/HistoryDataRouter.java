/*
 * Chooses a HistoryDataSource afresh on each call and forwards the history query to it. A source
 * set from outside is used only while child mode is on, by either check. In every other case the
 * shared HistoryCacheDataManager answers.
 */
package app.history.cache;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.yunos.tv.entity.Program;

import java.util.List;

public class HistoryDataRouter implements HistoryDataSource {

    public HistoryDataSource customSource;    //外界传递的数据
    public static volatile HistoryDataRouter instance;
    public HistoryDataSource currentSource;

    public static HistoryDataRouter getInstance() {
        if (instance == null) {
            synchronized (HistoryDataRouter.class) {
                if (instance == null) {
                    instance = new HistoryDataRouter();
                }
            }
        }
        return instance;
    }

    public void setCustomSource(HistoryDataSource source) {
        customSource = source;
    }

    /**
     * Rewrites currentSource on each call. With child mode on and no custom source, the cache
     * manager serves; with a custom source set but child mode off, the cache manager still serves.
     */
    public final void chooseSource() {
        if (isChildMode() || DModeProxy.getProxy().hasChildMode()) {
            if (customSource == null) {
                currentSource = HistoryCacheDataManager.getInstance();
            } else {
                currentSource = customSource;
            }
        } else {
            currentSource = HistoryCacheDataManager.getInstance();
        }
    }

    public boolean isChildMode() {
        return (DModeProxy.getProxy().isChildHallType() || DModeProxy.getProxy().isCIBNChildType());
    }

    /**
     * chooseSource runs before each delegation, so a change of mode or custom source applies at
     * once.
     */
    @Override
    public List<Program> getHistoryList() {
        chooseSource();
        return currentSource.getHistoryList();
    }

    @Override
    public Program getHistoryProgram(String id) {
        chooseSource();
        return currentSource.getHistoryProgram(id);
    }
}
