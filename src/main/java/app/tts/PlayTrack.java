/*
 * Measures one TTS play request and reports it as a tts_play custom event. setPlayStart records
 * the text, voice and start uptime, and setVoiceName may later replace the voice. setPlayEnd
 * computes the elapsed time and sends the report with the current page name.
 */
package app.tts;

import android.os.SystemClock;
import android.util.Log;

import app.babyinfo2.ConfigUtils;

import com.ut.mini.UTPageHitHelper;
import com.youku.raptor.foundation.reporter.UTReporter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks one tts play and reports its result
 */
public class PlayTrack {

    public long startTime;
    public long endTime;
    public String ttsText;
    public String voiceName;

    public void setPlayStart(String textToTTS, String voice){
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("TtsPlayTrack","setPlayStart:ttsText="+textToTTS+"  voiceName="+voice);
        }
        ttsText = textToTTS;
        voiceName = voice;
        startTime = SystemClock.uptimeMillis();
    }

    public void setPlayEnd(boolean isSuccess, String errorMsg){
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("TtsPlayTrack","setPlayEnd:success="+isSuccess+"  errorMsg="+errorMsg);
        }
        endTime = SystemClock.uptimeMillis();
        // This is elapsed uptime in milliseconds: a start of 1000 and an end of 3500 give a
        // playCostTime of 2500. Without a prior setPlayStart the start is 0, so the value is the
        // whole uptime.
        long costTime = endTime-startTime;
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();
        String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        // ConcurrentHashMap rejects null values, so each string that may be null is replaced by an
        // empty one.
        properties.put("pageName", pageName!=null?pageName:"");
        properties.put("ttsText", ttsText!=null?ttsText:"");
        properties.put("voiceName", voiceName!=null?voiceName:"");
        properties.put("playCostTime", String.valueOf(costTime));
        properties.put("isSuccess",String.valueOf(isSuccess));
        if(!isSuccess){
            properties.put("errorMsg", errorMsg!=null?errorMsg:"");
        }
        UTReporter.getGlobalInstance().reportCustomizedEvent(
                "tts_play", properties, pageName, null);
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }
}
