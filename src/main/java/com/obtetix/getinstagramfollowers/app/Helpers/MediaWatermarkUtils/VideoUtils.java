/*
 * Burns a watermark into the last story video with FFmpeg on a background thread, and reports
 * progress and the output path to a MediaMergeDelegate. doInBackground reads the video's first
 * frame to size the stamp and writes the stamp as a PNG. It then derives overlay coordinates from
 * the saved watermark position and runs FFmpeg, leaving the outcome in result_path for
 * onPostExecute. The delegate must be set before execute(), because both the progress callback and
 * onPostExecute call it.
 */
package com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.obtetix.getinstagramfollowers.app.Helpers.Helper;
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_Watermark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils extends AsyncTask {

    //----------------  Defin variables  ----------------//

    Bitmap watermarkFrame;
    Context ctx;
    /**
     * Set by doInBackground and read in onPostExecute; null means watermarking failed.
     */
    String result_path;

    int repostMode;
    String post_id;

    //Delegate
    public MediaMergeDelegate delegate = null;

    //----------------  Read params  ----------------//

    public VideoUtils(Context ctx, Bitmap watermarkFrame, int repostMode, String post_id) {
        this.ctx = ctx;
        this.watermarkFrame = watermarkFrame;
        this.repostMode = repostMode;
        this.post_id = post_id;
    }//Constructor


    //----------------  Process  ----------------//

    @Override
    protected Object doInBackground(Object[] objects) {

        //A. Process the path, if using no watermark, just return the path
        if(Helper_Watermark.Companion.getWatermarkPosition(ctx) == 5){
            // Position 5 means no watermark, so the untouched source video path is reported as the
            // result.
            result_path = Helper.Companion.getInternalMediaStoragePath(ctx, "lastStoryVideo.mp4").getPath();
            return null;
        }
        File out_video_file = Helper.Companion.getInternalMediaStoragePath(ctx, "lastStoryVideo-w.mp4");
        // Removes the output of an earlier run before a new one is written.
        if(out_video_file.exists()){ out_video_file.delete(); }
        result_path = out_video_file.getPath();


        //B.0 Write the watermark
        //Path
        File saved_image_pathname = Helper.Companion.getInternalMediaStoragePath(ctx,"videowatermark.png");

        //----- Retrieve the first frame of the Video -----
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        internal_video_path = Helper.Companion.getInternalMediaStoragePath(ctx, "lastStoryVideo.mp4").getPath();

        retriever.setDataSource(internal_video_path);
        // Called with no time, so the retriever picks a frame itself. The frame is used only for
        // its width and height.
        Bitmap frameBitmap = retriever.getFrameAtTime();

        //Resize stamp
        Double stamp_width;
        Double stamp_height;

        Double stamp_ratio = (watermarkFrame.getWidth()*1000.0)/(watermarkFrame.getHeight()*1000.0);

        // The stamp is 35% of the frame width, with height following its ratio. Example: a
        // 1080-wide frame and a 300x100 stamp give 378x126.
        stamp_width = frameBitmap.getWidth()*0.35;
        stamp_height = stamp_width/stamp_ratio;

        Bitmap resized_stamp = BITMAP_RESIZER(watermarkFrame, stamp_width.intValue(), stamp_height.intValue());

        //Write watermark file
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(saved_image_pathname.getPath());
            resized_stamp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // Without its watermark the video is not processed, and the delegate gets no path
            result_path = null;
        } finally {
            try{
                if (out != null) { out.close(); }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }



        //C. Process the video
        String xy_coors = "0:0";
        // These are FFmpeg overlay x:y offsets in pixels, and positions other than 2, 3 and 4 keep
        // 0:0. Example: position 3 on a 1080x1920 frame with a 378x126 stamp gives 702:1794.
        if(Helper_Watermark.Companion.getWatermarkPosition(ctx) == 2){
            xy_coors = (frameBitmap.getWidth()-resized_stamp.getWidth())+":0";
        }else if(Helper_Watermark.Companion.getWatermarkPosition(ctx) == 3){
            xy_coors = (frameBitmap.getWidth()-resized_stamp.getWidth())+":"+(frameBitmap.getHeight()-resized_stamp.getHeight());
        }else if(Helper_Watermark.Companion.getWatermarkPosition(ctx) == 4){
            xy_coors = "0:"+(frameBitmap.getHeight()-resized_stamp.getHeight());
        }




        //Get video duration
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        // The duration arrives as text in milliseconds; a missing value becomes 0.
        int finalDuration = (time != null) ? Integer.parseInt(time) : 0;

        // Registered before the run so that updates arrive while FFmpeg encodes. Each update
        // reports encoded time over total duration, so 5000 of 20000 ms gives 0.25.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                float percentage = (float)newStatistics.getTime()/(float)finalDuration;
                delegate.videoMergeProgress(percentage);
            }
        });

        //Overlay watermark; a failed run reports no path
        if(result_path != null && FFmpeg.execute("-i "+internal_video_path
                +" -i "+saved_image_pathname.getPath()+" -b:v 1500k -c:a aac -b:a 128k -filter_complex overlay="+xy_coors+" "
                +out_video_file.getPath()) != 0){
            // Any nonzero FFmpeg return code counts as failure. The command re-encodes video at
            // 1500k and audio as AAC at 128k while overlaying the PNG.
            result_path = null;
        }


        Log.v("MediaViewer", "Terminé de procesar video!!");

        return null;

    }//doInBackground

    @Override
    protected void onPostExecute(Object o) {
        Log.v("VideoUtils", "Termine!!");
        // AsyncTask runs this on the main thread. isVideo is true so that the delegate can tell
        // this report from the image task's.
        delegate.mergeFinished(result_path,repostMode,true);
    }//onPostExecute





    //----------------  Methods   ----------------//

    public static Bitmap BITMAP_RESIZER(Bitmap bitmap,int newWidth,int newHeight) {
        // Same stretch-to-size resize as ImageUtils.BITMAP_RESIZER: the source is centred, then
        // scaled about the centre to fill newWidth by newHeight.
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Source video path, set after the no-watermark check and used as FFmpeg's first input.
     */
    String internal_video_path;

}
