// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg.Config); see FFmpeg.java.
package com.arthenica.mobileffmpeg;

public class Config {

    static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
