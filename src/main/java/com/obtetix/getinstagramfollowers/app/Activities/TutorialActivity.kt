/*
 * Plays one of two tutorial videos and offers a support e-mail. The "tutorial_mode" extra picks
 * the video and defaults to 1 when it is absent; any other value selects the second file.
 * setupView has to run before onResume, because onResume starts the player that setupView assigns.
 * Once the source is prepared, the spinner is hidden.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.R

class TutorialActivity : AppCompatActivity() {

    lateinit var player_tutorial: VideoView
    lateinit var progress_bar: ProgressBar

    var tutorial_mode  = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        tutorial_mode = intent.getIntExtra("tutorial_mode", 1)

        setupView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first. VideoView holds the start request until
        // the source is prepared.
        player_tutorial.start()
    }

    fun setupView() {

        supportActionBar?.hide()

        player_tutorial = findViewById(R.id.player_tutorial)
        progress_bar = findViewById(R.id.spinner)

        val controller = MediaController(this)
        controller.setAnchorView(player_tutorial)
        player_tutorial.setMediaController(controller)

        if (tutorial_mode == 1){
            player_tutorial.setVideoPath("http://videos.example/repostsave/tutorial_repostlink_android_2.mp4")
        } else {
            player_tutorial.setVideoPath("http://videos.example/repostsave/tutorial_repostlink_android.mp4")
        }


        player_tutorial.setOnPreparedListener {
            // Both changes wait for preparation, so the spinner stays visible for the whole
            // loading period.
            player_tutorial.setBackgroundColor(Color.TRANSPARENT)
            progress_bar.visibility = View.INVISIBLE
        }
    }

    fun helpButtonPressed(view: View){

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        var mail_intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "help@support.example", null))

        // Send mail Intent
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName
        val os_version = Build.VERSION.RELEASE

        // For example, version "2.1" on Android 13 gives the subject "<app name> (v2.1 OS: Android
        // 13)".
        mail_intent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.app_name)
                        + " (v" + version + " OS: Android " + os_version + ")")
        mail_intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.mail_body))

        startActivity(Intent.createChooser(mail_intent, resources.getString(R.string.mail_title)))
    }
}
