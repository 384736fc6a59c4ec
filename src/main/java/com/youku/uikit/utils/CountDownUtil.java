/*
 * Formats a span in milliseconds as clock text. It adds a day count only when the span is longer
 * than two days, and it drops any leftover milliseconds.
 */
package com.youku.uikit.utils;

/**
 * 倒计时工具类
 */
public class CountDownUtil {


    public static String stringMilliSeconds(long millisecond) {

        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;

        long totalSeconds = millisecond / 1000;

        // The limit is 172,800,000 ms. Exactly two days is not above it and prints 48:00:00, while
        // 200,000,000 ms prints 2天 07:33:20.
        if (millisecond > 2 * 24 * 60 * 60 * 1000) {

            day = totalSeconds / (24 * 60 * 60);
            hour = (totalSeconds % (24 * 60 * 60)) / (60 * 60);
            minute = ((totalSeconds % (24 * 60 * 60)) % (60 * 60)) / (60);
            second = ((totalSeconds % (24 * 60 * 60)) % (60 * 60)) % (60);

            return String.format("%d天 %02d:%02d:%02d", day, hour,minute,second);
        }
        else {
            // Below the limit the hours do not wrap into days; for example, 3,725,000 ms gives
            // 01:02:05.
            hour = totalSeconds / (60 * 60);
            minute = (totalSeconds % (60 * 60)) / (60);
            second = (totalSeconds % (60 * 60)) % (60);

            return String.format("%02d:%02d:%02d", hour,minute,second);
        }


    }

    public static String[] splitMilliSeconds(long millisecond) {

        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;


        long totalSeconds = millisecond / 1000;

        if (millisecond > 2 * 24 * 60 * 60 * 1000) {

            day = totalSeconds / (24 * 60 * 60);
            hour = (totalSeconds % (24 * 60 * 60)) / (60 * 60);
            minute = ((totalSeconds % (24 * 60 * 60)) % (60 * 60)) / (60);
            second = ((totalSeconds % (24 * 60 * 60)) % (60 * 60)) % (60);


        }
        else {
            hour = totalSeconds / (60 * 60);
            minute = (totalSeconds % (60 * 60)) / (60);
            second = (totalSeconds % (60 * 60)) % (60);
        }

        // Uses the same split as stringMilliSeconds but returns the parts separately. The day part
        // is empty below the limit and ends with a space above it.
        String day_str = day > 0 ? (day + "天 ") : "";
        String hour_str = String.format("%02d", hour);
        String minute_str = String.format("%02d", minute);
        String second_str = String.format("%02d", second);

        return new String[]{day_str, hour_str, minute_str, second_str};
    }
}
