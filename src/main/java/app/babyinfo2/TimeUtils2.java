/*
 * Learns a clock offset from a server response's Date header and uses it to answer today,
 * yesterday and other date questions. syncTime records the server time once, together with the
 * elapsed-realtime reading taken at that moment. getCurrentTime then advances the server time by
 * the elapsed time since the sync. Before a successful sync, every method uses the device clock.
 */
package app.babyinfo2;

import android.app.AlarmManager;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class TimeUtils2 {

    /**
     * Server time in milliseconds at the moment of sync; zero or less means no sync has happened
     * yet.
     */
    public static volatile long serverTime;

    /**
     * SystemClock.elapsedRealtime at the sync, which keeps counting even when the wall clock is
     * changed.
     */
    public static volatile long syncElapsedTime = -1;

    public static Date parseDate(String datetime, String pattern){
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; a parse failure returns null.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isToday(long timestamp) {
        // Both the timestamp and the current time are split into fields in the default time zone.
        Time targetTime = new Time();
        targetTime.set(timestamp);
        int targetYear = targetTime.year;
        int targetMonth = targetTime.month;
        int targetDay = targetTime.monthDay;

        Time systemTime = new Time();
        systemTime.set(getCurrentTime());
        return (targetYear == systemTime.year) && (targetMonth == systemTime.month) && (targetDay == systemTime.monthDay);
    }

    public static boolean isYesterday(final long timestamp) {
        boolean needAdjust = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(getCurrentTime());
        // Calendar.add rolls over the month and year, so on March 1 "yesterday" is the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);

        if (year1 == calendar.get(Calendar.YEAR) && month1 == calendar.get(Calendar.MONTH) && day1 == day2) {
            needAdjust = true;
        }

        return needAdjust;
    }

    public static boolean isMoreThanOneDayApart(long timestamp1, long timestamp2) {
        // The test is signed and strict: true only when timestamp1 is more than 24 hours after
        // timestamp2. Exactly one day apart, or timestamp2 being later, gives false.
        return timestamp1 - timestamp2 > DateUtils.DAY_IN_MILLIS ? true : false;
    }

    public static String toTwoDigits(long num){
        String result = "";
        if(num < 10){
            result = "0" + num;
        }else{
            result = String.valueOf(num);
        }
        return result;
    }

    public static void syncTime(MtopResponse response){
        // Only the first successful sync counts; a failed parse leaves serverTime unset, so a
        // later response tries again.
        if(serverTime <= 0){
            if(response != null){
                // Taken before parsing, so the header time is paired with a close elapsed-time
                // reading.
                syncElapsedTime = SystemClock.elapsedRealtime();
                try {
                    Map<String, List<String>> map = response.getHeaderFields();
                    if(map != null && map.containsKey("Date")){
                        List<String> list = map.get("Date");
                        String gmtTime = list.get(0);
                        // HTTP Date headers use English day and month names, hence Locale.US.
                        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                        Log.d("TimeUtils", "Sync time from server:" + gmtTime + " localTime:" +simpleDataFormat.parse(gmtTime));
                        serverTime = simpleDataFormat.parse(gmtTime).getTime();
                        long lastServerTime = System.currentTimeMillis();
                        // Listeners are told only about gaps of more than one hour between the
                        // device clock and the server time.
                        boolean needNotifyTimeUpdate = Math.abs(lastServerTime-serverTime) > AlarmManager.INTERVAL_HOUR;
                        Log.d("TimeUtils", "updateTime,needNotifyTimeUpdate:" + needNotifyTimeUpdate);
                        if(needNotifyTimeUpdate){
                            TimeUpdateNotifier.getInstance().notifyListeners();
                        }
                    }
                } catch(Exception e) {
                    Log.d("TimeUtils", "updateTime fail", e);
                }
            }

        }
    }

    /**
     * 获取当前时间
     */
    public static long getCurrentTime() {
        long time = System.currentTimeMillis();
        if(serverTime > 0){
            // Example: serverTime is 1,000,000, synced at elapsed 5,000; at elapsed 65,000 the
            // estimate is 1,060,000. A device clock reading 1,040,000 is 20,000 behind, which is
            // at least 10 seconds, so the estimate wins. A device clock ahead of the estimate, or
            // behind it by less than 10 seconds, is kept.
            long lastServerTime = SystemClock.elapsedRealtime() - syncElapsedTime + serverTime;
            if(lastServerTime - time >= 10000){
                time = lastServerTime;
            }
        }else{
            Log.w("TimeUtils", "time does not sync!");
        }
        return time;
    }
}
