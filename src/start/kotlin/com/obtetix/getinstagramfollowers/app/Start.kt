package com.obtetix.getinstagramfollowers.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import instagram.InstagramStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): Robolectric is this app's host. Runs the launcher activity that the manifest names, with the
 * Instagram stand-in running, lets it settle, writes a PNG of the screen to target/screens/ and prints the texts shown.
 * With -Dstart.login=true it first logs in as the stand-in's test account (standin_tester, stubs/instagram/data.json): the browser's part of the login page
 * (the page finishing with the session cookie set) is played here, as Robolectric's WebView loads no page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        InstagramStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        settle()
        if (System.getProperty("start.login") == "true") {
            main.get().findViewById<View>(R.id.action_stories).performClick()
            val login = shadowOf(main.get()).nextStartedActivityForResult
            val loginActivity = Robolectric.buildActivity(Class.forName(login.intent.component!!.className) as Class<Activity>, login.intent).setup().get()
            val url = "https://www.instagram.com/"
            CookieManager.getInstance().setCookie(url, "ds_user_id=1000")
            CookieManager.getInstance().setCookie(url, "sessionid=standin-session-1000")
            val webView = loginActivity.findViewById<WebView>(R.id.webView)
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            shadowOf(main.get()).receiveResult(login.intent, shadowOf(loginActivity).resultCode, null)
            settle()
        }
        show(main.get())
    }

    private fun settle() {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.simpleName} written to $file")
        println("Title: ${activity.title}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
