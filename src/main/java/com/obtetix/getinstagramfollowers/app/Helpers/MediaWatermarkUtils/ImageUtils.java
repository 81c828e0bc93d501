/*
 * Stamps a watermark image onto a photo on a background thread, saves the result in internal
 * storage and reports the saved path to a MediaMergeDelegate. The constructor stores the inputs.
 * doInBackground merges, writes the file and sets result_path. onPostExecute then passes that path
 * and repostMode to the delegate. mergeImageWithFrame and BITMAP_RESIZER are static and can be
 * used on their own.
 */
package com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.obtetix.getinstagramfollowers.app.Helpers.Helper;
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_Watermark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils extends AsyncTask {

    //Delegate
    public MediaMergeDelegate delegate = null;

    //----------------  Defin variables  ----------------//

    Bitmap original_image, watermarkFrame;
    Context ctx;
    /**
     * Set by doInBackground and read by onPostExecute, so the outcome travels through this field
     * rather than through the task's return value.
     */
    String result_path;

    /**
     * Not used while processing; it is passed back to the delegate unchanged.
     */
    int repostMode;
    String post_id;

    //----------------  Read params  ----------------//

    public ImageUtils(Context ctx, Bitmap original_image, Bitmap watermarkFrame, int repostMode, String post_id) {
        this.ctx = ctx;
        this.original_image = original_image;
        this.watermarkFrame = watermarkFrame;
        this.repostMode = repostMode;
        this.post_id = post_id;
    }//Constructor


    //----------------  Process  ----------------//

    @Override
    protected Object doInBackground(Object[] objects) {

        //Merge first the imnage
        Bitmap merged_image;
        // Positions 1 to 4 choose a corner, and 5 or higher saves the original unstamped. The
        // position is read from settings again as the mode argument.
        if(Helper_Watermark.Companion.getWatermarkPosition(ctx) < 5){
            merged_image = mergeImageWithFrame(original_image,watermarkFrame,Helper_Watermark.Companion.getWatermarkPosition(ctx));
        }else{
            merged_image = original_image;
        }

        //Save image
        FileOutputStream out = null;

        try {

            //Path
            File saved_image_pathname = Helper.Companion.getInternalMediaStoragePath(ctx, "merged.jpg");
            // Set before writing, so only the catch below clears it.
            result_path = saved_image_pathname.getPath();

            //Delete the previous file
            if(saved_image_pathname.exists()){
                saved_image_pathname.delete();
            }

            //Write the file
            out = new FileOutputStream(result_path);
            // PNG is lossless, so the encoder ignores the quality value 100.
            merged_image.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
            result_path = null;
        } finally {
            try{
                if (out != null) {
                    out.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }//doInBackground

    @Override
    protected void onPostExecute(Object o) {
        // The delegate must be set before execute(). result_path is null when writing failed.
        delegate.mergeFinished(result_path,repostMode,false);
    }//onPostExecute





    //----------------  Methods   ----------------//

    public static Bitmap mergeImageWithFrame(Bitmap original_photo, Bitmap stamp_image, int mode) {

        //mode: 1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left

        //1. Resize stamp to fit
        Double stamp_width;
        Double stamp_height;

        // By default the stamp's height is 9% of the photo height, and its width follows the
        // stamp's own ratio. Example: a 1000x1000 photo with a 200x100 stamp gives ratio 2.0,
        // height 90 and width 180.
        double k_percent = 0.09;

        // The *1000.0 factors cancel out and only force floating-point division.
        Double stamp_ratio = (stamp_image.getWidth()*1000.0)/(stamp_image.getHeight()*1000.0);
        stamp_height = original_photo.getHeight()*k_percent;
        stamp_width = stamp_ratio*stamp_height;

        //In the case this is an exagerated photo w/h, do something diferent
        Double w_h_ratio = (1.0*original_photo.getWidth())/(1.0*original_photo.getHeight());
        // A photo more than 1.2 times wider than tall gets a stamp 35% of its width instead.
        // Example: a 1600x1000 photo with a 2.0-ratio stamp gets 560x280.
        if(w_h_ratio>1.2){
            stamp_width = original_photo.getWidth()*0.35;
            stamp_height = stamp_width/stamp_ratio;
        }else if(stamp_width>original_photo.getWidth()/2.0){
            stamp_width = original_photo.getWidth()/2.0;
            stamp_height = stamp_width/stamp_ratio;
        }

        Bitmap resized_stamp = BITMAP_RESIZER(stamp_image, stamp_width.intValue(), stamp_height.intValue());




        //2. Place
        Bitmap result = Bitmap.createBitmap(original_photo.getWidth(), original_photo.getHeight(), original_photo.getConfig());
        // The output keeps the photo's size and config.
        Canvas canvas = new Canvas(result);

        //a. Draw the original
        canvas.drawBitmap(original_photo, 0f, 0f, null);

        //b. Draw the stamp on the position
        if(mode==1){
            // Corner offsets are the photo size minus the stamp size, so the stamp sits flush with
            // the edges. Any other mode leaves the photo unstamped.
            canvas.drawBitmap(resized_stamp, 0f, 0f, null);
        }else if(mode==2){
            canvas.drawBitmap(resized_stamp, original_photo.getWidth()-resized_stamp.getWidth(), 0f, null);
        }else if(mode==3){
            canvas.drawBitmap(resized_stamp, original_photo.getWidth()-resized_stamp.getWidth(), original_photo.getHeight()-resized_stamp.getHeight(), null);
        }else if(mode==4){
            canvas.drawBitmap(resized_stamp, 0f, original_photo.getHeight()-resized_stamp.getHeight(), null);
        }

        return result;
    }


    /**
     * Stretches the bitmap to exactly newWidth by newHeight, without keeping its aspect ratio,
     * using filtered sampling.
     */
    public static Bitmap BITMAP_RESIZER(Bitmap bitmap,int newWidth,int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The source is drawn centred on the target's middle, then scaled about that middle.
        // Example: 400x200 into 200x100 gives ratio 0.5 and middle (100,50), and the bitmap is
        // drawn at (-100,-50). Scaling then maps x from -100..300 onto 0..200.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }
}
