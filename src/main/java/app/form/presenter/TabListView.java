package app.form.presenter;

import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.catalog.entity.FilterInfoGroup;

import java.util.List;

/**
 * view to show filter categories
 *
 */
public interface TabListView extends PresenterView<TabView> {
    void showIntentParams(EIntentParams object);

    void showFilterGroups(List<FilterInfoGroup> groups);

    /**
     * 显示默认参数
     * @param object EIntentParams
     */
    void showDefaultIntentParams(EIntentParams object);
}
