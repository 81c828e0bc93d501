/*
 * Displays one post, taken from intent extras or from stored Realm items by position, or the
 * bundled tutorial video, and lets the user save or repost it. For images the bitmap is loaded
 * twice: once into the visible view and once into a retained Picasso target whose bitmap later
 * feeds saving and sharing. The corner chosen for the frame overlay and its two colours live in
 * Helper, and the layout code re-reads them on every redraw. Saving and reposting first show a
 * progress dialog. Images are then processed in a delayed runnable, while videos are downloaded to
 * a file; either path ends in a gallery scan or a share chooser. Reposting first copies a caption
 * to the clipboard and may divert to a review prompt instead.
 */
package com.obtetix.getinstagramfollowers.app;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import at.markushi.ui.CircleButton;

import com.obtetix.getinstagramfollowers.app.Activities.IAPActivity;
import com.obtetix.getinstagramfollowers.app.database.InstagramItem;
import com.obtetix.getinstagramfollowers.app.Helpers.CircleTransform;
import com.obtetix.getinstagramfollowers.app.helper.Helper;
import com.obtetix.getinstagramfollowers.app.helper.SquareImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flurry.android.FlurryAgent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cz.msebera.android.httpclient.Header;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Shows one post, either an image or a video, or the bundled tutorial video. For images it lets
 * the user pin a frame (frameView) to a corner. Posts can be saved to the gallery or reposted
 * through the system share chooser.
 */
public class MediaViewer extends AppCompatActivity {

    private VideoView videoView;
    JCVideoPlayerStandard videoPlayer;

    /**
     * Full-size bitmap delivered to the target field below; it stays null until Picasso finishes
     * loading, and both sharePhoto and prepareImageToSave stop with a failure toast while it is
     * null.
     */
    Bitmap original_bitmap;
    SquareImageView img_media;

    FancyButton btn_repost;
    FancyButton btn_saveToGallery;

    /**
     * Shared by sharePhoto, prepareImageToSave and downloadVideo; each replaces it with a new
     * dialog and dismisses it on every exit path it handles.
     */
    ProgressDialog urlProgress;

    /**
     * Post shown by this screen; stays null in tutorial mode, which is why the repost and save
     * buttons are hidden there, since their handlers dereference it.
     */
    InstagramItem selectedPost;

    private Realm realm;

    CircleButton btn_frameColor;
    CircleButton btn_frameTextColor;

    /**
     * Overlay with the owner thumbnail and username; starts invisible and is only shown for image
     * posts once a corner is chosen, and sharing or saving renders it to a bitmap.
     */
    LinearLayout frameView;

    SegmentedGroup segmented_frame;

    /**
     * When true, the post comes from intent extras instead of Realm, so it exists only in memory
     * for this screen.
     */
    Boolean isFromTimeline = false;

    /**
     * Mode is chosen from extras: the tutorial flag wins, and otherwise the post's video flag
     * picks between VideoView streaming and image display with the frame. Missing extras mean a
     * non-tutorial view at position 0 loaded from Realm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);

        Boolean isTutorial = false;
        Integer position = 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isTutorial = extras.getBoolean("tutorial");
            position = extras.getInt("position");
            isFromTimeline = extras.getBoolean("isFromTimeline");
        }

        btn_repost = findViewById(R.id.btn_repost);
        btn_repost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repostMediaButtonPressed();
            }
        });

        btn_saveToGallery = findViewById(R.id.btn_saveToGallery);
        btn_saveToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToGalleryButtonPressed();
            }
        });

        segmented_frame = this.findViewById(R.id.segmented_frame);
        btn_frameColor = this.findViewById(R.id.btn_frameColor);
        btn_frameTextColor = this.findViewById(R.id.btn_frameTextColor);


        frameView = findViewById(R.id.layout_top_left);
        frameView.setVisibility(View.INVISIBLE);

        realm = Helper.getRealm(this);

        if (isTutorial) {
            videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);
            segmented_frame.setVisibility(View.INVISIBLE);
            btn_frameColor.setVisibility(View.INVISIBLE);
            btn_frameTextColor.setVisibility(View.INVISIBLE);

            // The tutorial clip ships as a raw resource and is copied once to external storage so
            // VideoView can play it by path; a failed copy is only logged and playback is still
            // attempted.
            if (!Helper.tutorialVideoExists()) {
                try {
                    Helper.getVideoStorageDir();
                    String path = Environment.getExternalStorageDirectory() + "/RepostSave";
                    String tutorialPath = path + File.separator + "tutorialvideo.mp4";
                    Helper.CopyRAWtoSDCard(R.raw.tutorialvideo, tutorialPath, getApplicationContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Uri uri2 = Uri.parse(Helper.getLocalVinePath("tutorialvideo"));
            videoView.setVideoURI(uri2);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            videoView.start();

            segmented_frame.setVisibility(View.INVISIBLE);
            btn_frameColor.setVisibility(View.INVISIBLE);
            btn_frameTextColor.setVisibility(View.INVISIBLE);
            btn_repost.setVisibility(View.INVISIBLE);
            btn_saveToGallery.setVisibility(View.INVISIBLE);

        } else {
            // isFromTimeline can only be true when extras were present, so the getString calls
            // below never run on a null bundle.
            if (isFromTimeline) {
                selectedPost = new InstagramItem();
                selectedPost.setInstagram_owner_name(extras.getString("owner_name"));
                selectedPost.setInstagram_thumbnail_url(extras.getString("thumbnail_url"));
                selectedPost.setVideo(extras.getBoolean("is_video"));
                selectedPost.setInstagram_media_url(extras.getString("media_url"));
                selectedPost.setInstagram_owner_thumbnailURL(extras.getString("owner_thumbnail"));
                selectedPost.setInstagram_id(extras.getString("post_id"));
                selectedPost.setInstagram_title(extras.getString("caption"));
            } else {
                // Items are sorted newest first by instagram_dateAdded, so position 0 is the most
                // recently added post; position must be a valid index into these results.
                RealmQuery<InstagramItem> query = realm.where(InstagramItem.class);
                RealmResults<InstagramItem> results = query.findAll();
                results = results.sort("instagram_dateAdded", Sort.DESCENDING);
                selectedPost = results.get(position);
            }

            setTitle(selectedPost.getInstagram_owner_name());

            if (selectedPost.getVideo()) {

                videoView = findViewById(R.id.videoView);
                videoView.setVisibility(View.VISIBLE);
                segmented_frame.setVisibility(View.INVISIBLE);
                btn_frameColor.setVisibility(View.INVISIBLE);
                btn_frameTextColor.setVisibility(View.INVISIBLE);

                // Videos are streamed straight from the media URL; a local copy is only made when
                // saving or reposting.
                Uri uri2 = Uri.parse(selectedPost.getInstagram_media_url());
                videoView.setVideoURI(uri2);
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });
                videoView.start();

            } else {
                img_media = findViewById(R.id.img_media);
                img_media.setVisibility(View.VISIBLE);
                // The first load fills the visible view; the second, into the target field, keeps
                // a separate reference to the raw bitmap for later merging and export.
                Picasso.with(getApplicationContext())
                        .load(selectedPost.getInstagram_media_url())
                        .into(img_media);

                Picasso.with(getApplicationContext())
                        .load(selectedPost.getInstagram_media_url())
                        .into(target);

                ImageView img_userThumbnail = findViewById(R.id.img_userThumbnail);
                Picasso.with(getApplicationContext())
                        .load(selectedPost.getInstagram_owner_thumbnailURL())
                        .transform(new CircleTransform())
                        .into(img_userThumbnail);

                TextView lbl_username = findViewById(R.id.lbl_username);
                lbl_username.setText("@" + selectedPost.getInstagram_owner_name());

                // Only image posts reach setUpFrame, so for videos the frame stays invisible as
                // set earlier.
                setUpFrame();
            }
        }
    }

    /**
     * Releases the shared JCMediaManager player only when videoPlayer is set; otherwise this
     * behaves like the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            if (JCMediaManager.instance().mediaPlayer != null) {
                JCMediaManager.instance().mediaPlayer.release();
            }
            videoPlayer.looping = false;
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        if (videoPlayer != null) {
            if (JCMediaManager.instance().mediaPlayer != null) {
                JCMediaManager.instance().mediaPlayer.pause();
            }
        }
        super.onStop();
    }

    /**
     * Videos are downloaded to a per-post file, and images are rendered and written as PNG; both
     * paths end with a media scan.
     */
    public void saveToGalleryButtonPressed() {

        if (selectedPost.getVideo()) {
            downloadVideo(false);
        } else {
            prepareImageToSave();
        }
    }

    /**
     * The repost counter is incremented before the review gate, so it also counts attempts
     * diverted to the review dialog. Non-pro users who have not reviewed and for whom showReview
     * is true see only the review prompt and get no caption or share.
     */
    public void repostMediaButtonPressed() {

        Helper.incrementMediaReposted(this);

        if (!Helper.hasReviewedApp(this) && Helper.showReview(this)) {
            if (!Helper.isProVersion(this)) {
                showReviewApp();
                return;
            }
        }

        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The caption credits the post owner, then a middle-dot separator, then the post's own
        // title; the clipboard copy happens before any dialog so the text is ready to paste into
        // the target app.
        String caption = "#RepostSave @" + selectedPost.getInstagram_owner_name() + " with @examplehandle";
        caption = caption + "\n\n \u00b7 \u00b7 \u00b7 \n\n" + selectedPost.getInstagram_title();
        ClipData clip = ClipData.newPlainText("Instagram caption", caption);
        clipboard.setPrimaryClip(clip);

        // Both buttons continue the repost; the negative one also stores the opt-out so later
        // reposts skip straight to the else branch.
        if (isShowPasteboardSuccessMessage()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.dialog_caption));
            // As below, a video is downloaded first and shared from the download callback.
            builder.setPositiveButton(getResources().getString(R.string.dialog_gotit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (selectedPost.getVideo()) downloadVideo(true); else shareMediaOnInstagram();
                }
            });
            String negativeText = "<font color='#FF7F27'>" + getResources().getString(R.string.dialog_caption_dontshow) + "</font>";
            builder.setNegativeButton(Html.fromHtml(negativeText), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dontShowPasteBoardMessage();
                    if (selectedPost.getVideo()) downloadVideo(true); else shareMediaOnInstagram();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ef5350"));
        } else {
            if (selectedPost.getVideo()) {
                downloadVideo(true);
            } else {
                shareMediaOnInstagram();
            }
        }
    }

    /**
     * Must only run for videos after downloadVideo has written lastStoryVideo.mp4, since
     * shareVideo sends that file without checking it.
     */
    public void shareMediaOnInstagram() {
        if (selectedPost.getVideo()) {
            shareVideo();
        } else {
            sharePhoto();
        }
    }


    /**
     * Marks the app as reviewed before leaving, so the gate in repostMediaButtonPressed never
     * shows this again. If no app handles the market scheme, it falls back to the store web page.
     */
    public void showReviewApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.review_app));
        builder.setMessage(getResources().getString(R.string.review_message));
        builder.setPositiveButton(getResources().getString(R.string.review_app), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Helper.setReviewedApp(getApplicationContext());
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ef5350"));
    }

    /**
     * Value 2 is the only one that hides the pasteboard dialog; isShowPasteboardSuccessMessage
     * treats the default 0 or any other value as show.
     */
    public void dontShowPasteBoardMessage() {
        SharedPreferences settings = getSharedPreferences("RepostSavePreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("PasteboardNotice", 2);
        editor.commit();
    }

    public boolean isShowPasteboardSuccessMessage() {
        SharedPreferences settings = getSharedPreferences("RepostSavePreferences", MODE_PRIVATE);
        int pasteboardNotice = settings.getInt("PasteboardNotice", 0);
        if (pasteboardNotice == 2) {
            return false;
        }
        return true;
    }

    /**
     * Delayed by 200 ms after the progress dialog appears. It renders frameView to a bitmap and
     * merges it when the stored frame status is a corner (1 to 4); status 5 shares the plain
     * bitmap. The result overwrites merged.jpg, which is then offered through the system chooser.
     */
    public void sharePhoto() {

        urlProgress = ProgressDialog.show(MediaViewer.this, getResources().getString(R.string.story_preparing), "", true);
        FlurryAgent.logEvent("Image reposted");

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                String type = "image/*";
                String imagePath = Helper.getVideoStorageDir().getPath() + "/" + selectedPost.getInstagram_id() + ".jpg";
                // Nothing to share until the image has loaded
                if (original_bitmap == null) {
                    urlProgress.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.repost_failed), Toast.LENGTH_LONG).show();
                    return;
                }

                Bitmap frame_bitmap = Helper.loadBitmapFromView(frameView);
                Bitmap bitmapToShare = null;
                // The status is read again here and passed to mergeImageWithFrame, which takes the
                // corner number as its third argument; a user on status 3 gets the frame merged at
                // status 3.
                if (Helper.getCurrentFrameStatus(getApplicationContext()) < 5) {
                    bitmapToShare = Helper.mergeImageWithFrame(original_bitmap, frame_bitmap,
                            Helper.getCurrentFrameStatus(getApplicationContext()));
                } else {
                    bitmapToShare = original_bitmap;
                }

                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(Helper.getVideoStorageDir().getPath() + "/" + "merged" + ".jpg");
                    bitmapToShare.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                } catch (Exception e) {
                    // A failed write shares nothing, rather than whatever merged.jpg already holds
                    e.printStackTrace();
                    urlProgress.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.repost_failed), Toast.LENGTH_LONG).show();
                    return;
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                String shareImagePath = Helper.getVideoStorageDir().getPath() + "/" + "merged" + ".jpg";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(type);
                File media = new File(shareImagePath);
                Uri uri = Uri.fromFile(media);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                urlProgress.dismiss();
                startActivity(Intent.createChooser(share, "Share to"));

            }
        }, 200);
    }

    /**
     * Shares the fixed lastStoryVideo.mp4 path without a progress dialog, because downloadVideo
     * already finished writing the file before calling this.
     */
    public void shareVideo() {

        FlurryAgent.logEvent("Video reposted");

        String videoType = "video/*";
        String filePath = Helper.getVideoStorageDir().getPath() + "/" + "lastStoryVideo" + ".mp4";

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(videoType);
        File media = new File(filePath);
        Uri uri = Uri.fromFile(media);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * Button colours are applied before Helper.resetFrame, and the side is read only after a 300
     * ms delay. Views report zero width and height before their first layout pass, and
     * moveFrameToSide computes its margins from those sizes.
     */
    public void setUpFrame() {
        btn_frameColor.setColor(Helper.getCurrentFrameColor(this));
        btn_frameTextColor.setColor(Helper.getCurrentFrameTextColor(this));
        Helper.resetFrame(getApplicationContext());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                moveFrameToSide(Helper.getCurrentFrameStatus(getApplicationContext()));
            }
        }, 300);
    }

    // Frame sides: 1 bottom left, 2 bottom right, 3 top right, 4 top left, 5 none
    public void moveFrameToSide(Integer side) {

        // New params keep frameView's measured size; for side 5 or any other value no margins are
        // set, so the frame sits at the layout origin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameView.getWidth(), frameView.getHeight());

        if (side == 1) {
            // Margins are measured from img_media's edges. For example, with a 1000x1000 image, a
            // 300x100 frame, leftMargin 10 and top margin 10, side 1 gives left 10 and top
            // 1000-10-100 = 890, and side 2 gives left 1000-300-10 = 690 with the same top.
            layoutParams.setMargins(img_media.leftMargin, img_media.getHeight() - img_media.getTopMargin() - frameView.getHeight(), 0, 0);
        } else if (side == 2) {
            layoutParams.setMargins(img_media.getWidth() - frameView.getWidth() - img_media.leftMargin, img_media.getHeight() - img_media.getTopMargin() - frameView.getHeight(), 0, 0);
        } else if (side == 3) {
            layoutParams.setMargins(img_media.getWidth() - frameView.getWidth() - img_media.leftMargin, img_media.getTopMargin(), 0, 0);
        } else if (side == 4) {
            layoutParams.setMargins(img_media.leftMargin, img_media.getTopMargin(), 0, 0);
        }

        frameView.setLayoutParams(layoutParams);

        // The segmented control is synced from the stored status, not from the side argument, so
        // callers must store the new status before calling this. Any status outside 1 to 4 goes to
        // disableFrameButtonPressed, which for non-pro users calls back into this method.
        if (Helper.getCurrentFrameStatus(getApplicationContext()) == 1) {
            segmented_frame.check(R.id.btn_left);
            enableFrameButtonPressed(null);
            updateSegmentedColor();
        } else if (Helper.getCurrentFrameStatus(getApplicationContext()) == 2) {
            segmented_frame.check(R.id.btn_right);
            enableFrameButtonPressed(null);
            updateSegmentedColor();
        } else if (Helper.getCurrentFrameStatus(getApplicationContext()) == 3) {
            segmented_frame.check(R.id.btn_topRight);
            enableFrameButtonPressed(null);
            updateSegmentedColor();
        } else if (Helper.getCurrentFrameStatus(getApplicationContext()) == 4) {
            segmented_frame.check(R.id.btn_topLeft);
            enableFrameButtonPressed(null);
            updateSegmentedColor();
        } else {
            segmented_frame.check(R.id.btn_none);
            disableFrameButtonPressed(null);
        }
    }

    /**
     * onColorSelected is empty, so the frame does not preview colours while the wheel moves; only
     * OK stores the colour, then repaints the frame and both buttons from the stored values.
     * Cancel leaves everything unchanged.
     */
    public void selectFrameColorButtonPressed(View v) {
        int initialColor = Helper.getCurrentFrameColor(this);
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Select Frame Color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .showAlphaSlider(false)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        Helper.setCurrentFrameColor(getApplication(), selectedColor);
                        updateSegmentedColor();
                        btn_frameColor.setColor(Helper.getCurrentFrameColor(getApplication()));
                        btn_frameTextColor.setColor(Helper.getCurrentFrameTextColor(getApplication()));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Same flow as selectFrameColorButtonPressed but for the username text colour; both buttons
     * are refreshed, so each always shows the stored pair.
     */
    public void selectFrameTextColorButtonPressed(View v) {
        int initialColor = Helper.getCurrentFrameTextColor(this);
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Select Frame Text Color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .showAlphaSlider(false)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        Helper.setCurrentFrameTextColor(getApplication(), selectedColor);
                        updateSegmentedColor();
                        btn_frameColor.setColor(Helper.getCurrentFrameColor(getApplication()));
                        btn_frameTextColor.setColor(Helper.getCurrentFrameTextColor(getApplication()));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Colours are read from Helper on every call, so this is the single place where stored colour
     * changes reach the visible frame and label.
     */
    public void updateSegmentedColor() {

        frameView.setBackgroundColor(Helper.getCurrentFrameColor(this));

        TextView lbl_username = findViewById(R.id.lbl_username);
        lbl_username.setTextColor(Helper.getCurrentFrameTextColor(this));

    }

    public void enableFrameButtonPressed(View v) {
        frameView.setVisibility(View.VISIBLE);
        updateSegmentedColor();
    }

    /**
     * Each of the four corner handlers stores its status before moving, because moveFrameToSide
     * reads the stored status to check the matching segment.
     */
    public void segmented_bottomLeftButtonPressed(View v) {
        frameView.setVisibility(View.VISIBLE);
        btn_frameColor.setVisibility(View.VISIBLE);
        btn_frameTextColor.setVisibility(View.VISIBLE);
        Helper.setCurrentFrameStatus(1, getApplicationContext());
        moveFrameToSide(1);
        updateSegmentedColor();
    }

    public void segmented_bottomRightButtonPressed(View v) {
        frameView.setVisibility(View.VISIBLE);
        btn_frameColor.setVisibility(View.VISIBLE);
        btn_frameTextColor.setVisibility(View.VISIBLE);
        Helper.setCurrentFrameStatus(2, getApplicationContext());
        moveFrameToSide(2);
        updateSegmentedColor();
    }

    public void segmented_topRightButtonPressed(View v) {
        frameView.setVisibility(View.VISIBLE);
        btn_frameColor.setVisibility(View.VISIBLE);
        btn_frameTextColor.setVisibility(View.VISIBLE);
        Helper.setCurrentFrameStatus(3, getApplicationContext());
        moveFrameToSide(3);
        updateSegmentedColor();
    }

    public void segmented_topLeftButtonPressed(View v) {
        frameView.setVisibility(View.VISIBLE);
        btn_frameColor.setVisibility(View.VISIBLE);
        btn_frameTextColor.setVisibility(View.VISIBLE);
        Helper.setCurrentFrameStatus(4, getApplicationContext());
        moveFrameToSide(4);
        updateSegmentedColor();
    }

    /**
     * Removing the frame is pro-only. Pro users get status 5 and a hidden frame with hidden colour
     * buttons; others see the frame moved back to its stored corner with the segment reselected,
     * and then the purchase screen.
     */
    public void disableFrameButtonPressed(View v) {
        if (Helper.isProVersion(getApplicationContext())) {
            frameView.setVisibility(View.INVISIBLE);
            btn_frameColor.setVisibility(View.INVISIBLE);
            btn_frameTextColor.setVisibility(View.INVISIBLE);
            Helper.setCurrentFrameStatus(5, getApplicationContext());
        } else {
            moveFrameToSide(Helper.getCurrentFrameStatus(getApplicationContext()));
            showProMessage();
        }
    }


    /**
     * The response file is copied to a fixed or per-post path. With isReposting, the old
     * lastStoryVideo.mp4 is deleted, the new copy is written there and shareMediaOnInstagram then
     * sends it; otherwise it is saved as the post id with a .mp4 extension and scanned into the
     * gallery.
     */
    private void downloadVideo(final Boolean isReposting) {

        urlProgress = ProgressDialog.show(MediaViewer.this, getResources().getString(R.string.story_preparing), "", true);
        String url = selectedPost.getInstagram_media_url();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Log.v("Main", "Fail!");
                urlProgress.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                // The dialog is dismissed before the copy, so a slow copy runs with no progress
                // shown.
                urlProgress.dismiss();

                File videoFile = null;
                if (isReposting) {
                    videoFile = new File(Helper.getVideoStorageDir().getPath() + "/" + "lastStoryVideo" + ".mp4");
                    videoFile.delete();
                } else {
                    videoFile = new File(Helper.getVideoStorageDir().getPath() + "/" + selectedPost.getInstagram_id() + ".mp4");
                }

                // A failed copy is neither reported as saved nor shared.
                try {
                    Helper.copy(response, videoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }

                if (!isReposting) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_video_saved), Toast.LENGTH_LONG).show();
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoFile.toString()},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                } else {
                    shareMediaOnInstagram();
                }
            }
        });
    }

    /**
     * After a 300 ms delay, it writes the bitmap as a PNG named by the post id and scans it into
     * the gallery. The frame is merged only when its status is a corner and the user is not pro; a
     * pro user always gets the plain image here.
     */
    public void prepareImageToSave() {

        urlProgress = ProgressDialog.show(MediaViewer.this, getResources().getString(R.string.story_preparing), "", true);
        FlurryAgent.logEvent("Image saved");


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                String imagePath = Helper.getVideoStorageDir().getPath() + "/" + selectedPost.getInstagram_id() + ".png";
                // Nothing to save until the image has loaded
                if (original_bitmap == null) {
                    urlProgress.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }

                // Export bitmap
                Bitmap bitmapToShare = original_bitmap;
                if (Helper.getCurrentFrameStatus(getApplicationContext()) < 5 && !Helper.isProVersion(getApplicationContext())) {
                    Bitmap frame_bitmap = Helper.loadBitmapFromView(frameView);
                    bitmapToShare = Helper.mergeImageWithFrame(original_bitmap, frame_bitmap,
                            Helper.getCurrentFrameStatus(getApplicationContext()));
                }

                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(imagePath);
                    bitmapToShare.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                } catch (Exception e) {
                    e.printStackTrace();
                    urlProgress.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                urlProgress.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_image_saved), Toast.LENGTH_LONG).show();
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            }
        }, 300);
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to targets; a local instance
     * could be collected before the bitmap arrives. A failed load leaves original_bitmap null.
     */
    private Target target = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            original_bitmap = bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    // Pro Version
    private void showProMessage() {
        // Opens the in-app purchase screen on top of this one; the frame state is left as
        // disableFrameButtonPressed restored it.
        Intent iapView = new Intent(this, IAPActivity.class);
        startActivity(iapView);
    }
}
