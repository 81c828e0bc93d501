// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg.Statistics); see FFmpeg.java.
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** How far the output has got, in milliseconds of media time. */
    public int getTime() {
        return time;
    }
}
