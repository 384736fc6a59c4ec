/*
 * Sends one custom analytics event named personal_process through UTReporter's global instance,
 * with the state given at construction as its personal_state property. Any failure while building
 * or sending is printed and ignored.
 */
package app.history.cache;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class PersonalStateReportTask implements Runnable {
    public final String personalState;

    public PersonalStateReportTask(String state) {
        this.personalState = state;
    }


    @Override
    public void run() {
        try {
            ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();
            MapUtils.putValue(properties, "personal_state", personalState);
            UTReporter.getGlobalInstance().reportCustomizedEvent("personal_process", properties, null, null);
        } catch (Exception e ){
            e.printStackTrace();
        }
    }
}
