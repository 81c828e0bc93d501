/*
 * Shows one story item passed in through intent extras and lets a pro user save it to storage or
 * repost it. setupView streams the URL in a VideoView when media_type is 2 and loads it into an
 * ImageView with Picasso otherwise. Both buttons check Helper.isProVersion and send other users to
 * IAPActivity. For pro users, downloadImage or downloadVideo fetches the URL into a temporary file
 * and copies it into Helper's storage directory. Saving names the copy after the item id and scans
 * it into the media store; reposting writes a fixed file name, puts a caption on the clipboard,
 * may show a notice, and then opens a share chooser that reads that fixed file.
 */
package com.obtetix.getinstagramfollowers.app;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.obtetix.getinstagramfollowers.app.Activities.IAPActivity;
import com.obtetix.getinstagramfollowers.app.helper.Helper;
import com.flurry.android.FlurryAgent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

public class StoryViewer extends AppCompatActivity {

    /**
     * These fields are filled from the extras in setupView; a media_type of 2 selects the video
     * path everywhere, and any other value selects the image path.
     */
    private String caption, username, media_url;
    private int media_type, storyItemId;
    private VideoView videoView;
    private ImageView imagePreview;
    /**
     * Created when a download starts and dismissed in that download's success or failure callback.
     */
    ProgressDialog urlProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story_viewer);

        setupView();
    }

    public void setupView(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            media_url = extras.getString("media_url");
            // getInt returns 0 for a missing media_type or id, so missing extras fall through to
            // the image branch.
            media_type = extras.getInt("media_type");
            caption = extras.getString("caption");
            username = extras.getString("username");
            storyItemId = extras.getInt("id");
        }

        if(media_type == 2){
            videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);

            // The remote URL goes straight to the VideoView, which streams it, and start() is
            // called right after the URI is set.
            Uri uri = Uri.parse(media_url);
            videoView.setVideoURI(uri);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                }
            });
            videoView.start();

        }else{
            imagePreview = findViewById(R.id.img_media);
            imagePreview.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext())
                    .load(media_url)
                    .into(imagePreview);
        }

    }




    public void saveToGalleryButtonPressed(View view){
        // Without pro status nothing is downloaded and the purchase screen opens instead.
        if(Helper.isProVersion(StoryViewer.this)) {
            if(media_type == 2){
                downloadVideo(false);
            }
            else{
                downloadImage(false);
            }
        }else{
            showProMessage();
        }
    }

    public void repostToInstagramButtonPressed(View view){
        if(Helper.isProVersion(StoryViewer.this)) {

            if(media_type == 2){
                downloadVideo(true);
            }
            else{
                downloadImage(true);
            }


        }else{
            showProMessage();
        }
    }

    private void showProMessage(){
        Intent iapView = new Intent(StoryViewer.this, IAPActivity.class);
        startActivity(iapView);
    }

    /**
     * isReposting picks the destination file name and the next step after the copy: a toast and a
     * media scan when saving, or repostToInstagram when reposting.
     */
    private void downloadImage(final Boolean isReposting){
        urlProgress = ProgressDialog.show(StoryViewer.this, getResources().getString(R.string.story_preparing), "", true);


        AsyncHttpClient client = new AsyncHttpClient();
        String url = this.media_url;
        // The handler writes the response body to a temporary file and passes that file to
        // onSuccess as response.
        client.get(url, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // On failure only the dialog is dismissed, and the user sees no message.
                Log.v("Main", "Fail!");
                urlProgress.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                urlProgress.dismiss();

                File myFile;
                if(isReposting){
                    // Every image repost reuses this name, which sharePhoto reads, so the previous
                    // copy is deleted first.
                    myFile = new File(Helper.getVideoStorageDir().getPath()+"/lastStoryImage.jpg");
                    myFile.delete();
                }
                else{
                    // Saved copies are named by item id, so id 42 becomes 42.jpg, and saving the
                    // same item again writes to the same file.
                    myFile = new File(Helper.getVideoStorageDir().getPath()+"/"+storyItemId+".jpg");
                }

                // A failed copy is neither reported as saved nor shared.
                try {
                    Helper.copy(response,myFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }

                if(!isReposting){

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_image_saved), Toast.LENGTH_LONG).show();

                    // The scan registers the new file so that gallery apps can list it; the
                    // callback only logs the resulting path and URI.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{myFile.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                }else{
                    repostToInstagram();
                }

            }
        });

    }

    /**
     * Follows the same steps as downloadImage but uses .mp4 names and the video toast; its repost
     * file is the one shareVideo reads.
     */
    private void downloadVideo(final Boolean isReposting){
        urlProgress = ProgressDialog.show(StoryViewer.this, getResources().getString(R.string.story_preparing), "", true);

        AsyncHttpClient client = new AsyncHttpClient();
        String url = this.media_url;
        client.get(url, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Log.v("Main", "Fail!");
                urlProgress.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                urlProgress.dismiss();
                File myFile;
                if(isReposting){
                    // This path has to match the one in shareVideo exactly, or the share would
                    // point at a different file.
                    myFile = new File(Helper.getVideoStorageDir().getPath()+"/lastStoryVideo.mp4");
                    myFile.delete();
                }
                else{
                    myFile = new File(Helper.getVideoStorageDir().getPath()+"/"+storyItemId+".mp4");
                }

                // As in downloadImage, an IOException shows the failure toast and returns before
                // the saved toast, the scan or the repost.
                try {
                    Helper.copy(response,myFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }

                if(!isReposting){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_video_saved), Toast.LENGTH_LONG).show();


                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{myFile.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                }else{
                    repostToInstagram();
                }


            }
        });
    }

    public void repostToInstagram() {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);

        String captionHeader = "#InstagramStoriesRepostSave @"+username+" with @sampleappaccount";
        // The clipboard text has three parts: a fixed header that names the story owner, a dotted
        // separator line, and then the original caption.
        String newCaption =  captionHeader+ "\n · · · \n" + caption;

        ClipData clip = ClipData.newPlainText("Instagram caption", newCaption);
        // The caption only goes on the clipboard, because the share intent carries no text; the
        // user has to paste it.
        clipboard.setPrimaryClip(clip);

        // The notice keeps appearing until the user picks the "don't show" button, and both
        // buttons go on to share.
        if(isShowPasteboardSuccessMessage()){
            AlertDialog.Builder builder = new AlertDialog.Builder(StoryViewer.this);
            builder.setMessage(getResources().getString(R.string.dialog_caption));

            builder.setPositiveButton(getResources().getString(R.string.dialog_gotit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    shareMediaOnInstagram();
                }
            });

            String neverASK = "<font color='#FF7F27'>"+getResources().getString(R.string.dialog_caption_dontshow)+"</font>";
            builder.setNegativeButton(Html.fromHtml(neverASK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The opt-out is stored before sharing, so later reposts skip this dialog.
                    dontShowPasteBoardMessage();
                    shareMediaOnInstagram();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // The negative button is recoloured only after show(), because the dialog's buttons
            // exist once it is shown.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ef5350"));
        }else{
            shareMediaOnInstagram();
        }
    }

    public void shareMediaOnInstagram(){
        if(media_type == 2){
            shareVideo();
        }
        else{
            sharePhoto();
        }
    }

    public void dontShowPasteBoardMessage(){
        SharedPreferences settings = getSharedPreferences("RepostSavePreferences", MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // 2 is the opt-out value that isShowPasteboardSuccessMessage checks, and commit() writes
        // it synchronously.
        editor.putInt("PasteboardNotice",2);
        editor.commit();
    }

    public boolean isShowPasteboardSuccessMessage(){
        SharedPreferences settings = getSharedPreferences("RepostSavePreferences", MODE_PRIVATE);
        // Any stored value other than 2, including the default 0 when nothing is stored, means the
        // notice is still shown.
        if ( settings.getInt("PasteboardNotice",0) != 2) {
            return true;
        }else{
            return false;
        }
    }


    public void sharePhoto(){
        FlurryAgent.logEvent("Image reposted");
        String type = "image/*";

        // Reads the fixed repost file that downloadImage writes, so a repost download must have
        // succeeded first.
        String mediapath = Helper.getVideoStorageDir().getPath()+"/lastStoryImage.jpg";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        File media = new File(mediapath);
        Uri uri = Uri.fromFile(media);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lists every app that accepts an image stream, so the user picks the
        // destination app.
        startActivity(Intent.createChooser(share, "Share to"));

    }

    public void shareVideo(){
        FlurryAgent.logEvent("Video reposted");
        String type = "video/*";

        // Reads the fixed repost file that downloadVideo writes, in the same way as sharePhoto.
        String mediapath = Helper.getVideoStorageDir().getPath()+"/lastStoryVideo.mp4";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        File media = new File(mediapath);
        Uri uri = Uri.fromFile(media);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share to"));
    }


}
