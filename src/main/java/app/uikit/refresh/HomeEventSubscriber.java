/*
 * Event bus subscriber that forwards two events to its PersonalRelatedHelper.
 * "app_recommend_updated" reports changed APP personal data to the helper's data listener.
 * "query_horizontal_pic" asks the helper to fetch a horizontal picture for the ENode carried as
 * the event parameter. Null events, invalid events and all other types are ignored.
 */
package app.uikit.refresh;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.data.personal.PersonalPublic;

public class HomeEventSubscriber implements ISubscriber {
    public final PersonalRelatedHelper host;

    public HomeEventSubscriber(PersonalRelatedHelper host) {
        this.host = host;
    }

    @Override
    public void onEvent(Event event) {
        if (event == null || !event.isValid()) return;

        switch (event.eventType) {
            case "app_recommend_updated":
                PersonalRelatedHelper.getDataListener(host).onPersonalDataChanged(PersonalPublic.PersonalDataType.APP);
                break;
            case "query_horizontal_pic":
                PersonalRelatedHelper.triggerFetchHorizontalPic(host, (ENode) event.param);
                break;
        }
    }
}
