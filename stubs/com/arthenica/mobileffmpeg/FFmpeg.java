// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg.FFmpeg), which Maven Central doesn't serve.
// execute runs Debian's ffmpeg binary (apt package ffmpeg) with the command's arguments, split on
// spaces as the library splits them, and returns its exit code. ffmpeg's progress (-progress pipe:1)
// feeds the StatisticsCallback set through Config; its log goes to android.util.Log.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";
    private static final String OUT_TIME = "out_time_us=";

    public static int execute(String command) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-nostats", "-progress", "pipe:1"));
        args.addAll(Arrays.asList(command.trim().split(" +")));
        File log = null;
        Process process = null;
        try {
            log = File.createTempFile("ffmpeg", ".log");
            process = new ProcessBuilder(args).redirectError(log).start();
            try (BufferedReader progress = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = progress.readLine()) != null; ) {
                    StatisticsCallback callback = Config.statisticsCallback;
                    if (callback != null && line.startsWith(OUT_TIME) && !line.endsWith("N/A")) {
                        // ffmpeg reports microseconds; Statistics.getTime() is in milliseconds.
                        callback.apply(new Statistics((int) (Long.parseLong(line.substring(OUT_TIME.length())) / 1000)));
                    }
                }
            }
            int rc = process.waitFor();
            Log.println(rc == 0 ? Log.INFO : Log.ERROR, TAG, new String(Files.readAllBytes(log.toPath())));
            return rc;
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg failed to run", e);
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        } finally {
            if (log != null) {
                log.delete();
            }
        }
    }
}
