/*
 * Shows the Instagram web login page in a WebView and finishes as soon as the page's cookies show
 * a logged-in user. After each page load it reads the cookie string for that URL and passes it to
 * Helper_IGWebHelper, which decides whether the login succeeded. On success the cookies are
 * stored, RESULT_USER_LOGGED is set as the result code and the activity finishes, so the caller
 * learns of the login through its activity result.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.R
import com.flurry.android.FlurryAgent

class InstagramLoginActivity  : AppCompatActivity() {

    /**
     * This custom result code, 10, is the only result this activity sets, and only after a
     * successful login.
     */
    val RESULT_USER_LOGGED = 10
    lateinit var myWebView : WebView
    lateinit var progressBar : ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_instagram_login)

        setupView()
    }


    fun setupView(){

        FlurryAgent.logEvent("Opened Instagram Login Activity")

        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">Instagram Login</font>"))
        supportActionBar?.setElevation(0.3f)

        myWebView = findViewById(R.id.webView)
        // JavaScript and DOM storage are enabled so the web login page's scripts and storage can
        // run inside the WebView.
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.domStorageEnabled = true

        progressBar = findViewById(R.id.indeterminateBar)

        myWebView.webViewClient = object : WebViewClient()
        {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The spinner is shown when each page starts loading and hidden again in
                // onPageFinished.
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                progressBar.visibility = View.INVISIBLE

                // onPageFinished fires for every page, including later ones reached by redirects,
                // so this check runs on each of them and not only on the first.
                val cookie = CookieManager.getInstance().getCookie(url)

                // With no cookie for the URL there is nothing to check, and the page stays open.
                if (cookie != null)
                {
                    if (Helper_IGWebHelper.isUserLoggedSuccess(cookie, applicationContext))
                    {
                        FlurryAgent.logEvent("User logged to Instagram successfully")

                        // Loading stops and the cookies are saved before finish(), so the stored
                        // session already exists when the caller handles the result.
                        view?.stopLoading()
                        Helper_IGWebHelper.storeCookies(cookie, applicationContext)
                        setResult(RESULT_USER_LOGGED)
                        finish()
                    }
                }
            }
        }

        myWebView.loadUrl("https://www.instagram.com/accounts/login/")
    }
}
