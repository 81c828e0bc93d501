/*
 * Builds a settings screen of ActionSettings rows whose handlers open the upgrade screen, restore
 * an in-app purchase, clear the cache directory, log out the stored account, open the store
 * listing and compose a support email. onCreate sets the layout and then setupView binds every
 * lateinit view field, so each handler and refresh method can rely on those fields being set.
 * Cache clearing runs through ClearCacheTask, which calls back into clearCacheFinished to close
 * the progress dialog and recompute the size label. Restoring lazily builds and connects a
 * BillingClient kept in a field, after which queryPurchased stores the pro flag through Helper.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obtetix.getinstagramfollowers.app.Helpers.ClearCacheTask
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Interfaces.ClearCacheDelegate
import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Views.ActionSettings
import com.obtetix.getinstagramfollowers.app.Views.MyProgressDialog

/**
 * Implements ClearCacheDelegate so the ClearCacheTask started here can report completion back to
 * this activity.
 */
class SettingsActivity : AppCompatActivity(), ClearCacheDelegate {

    // MARK: - Views from layout
    lateinit var action_upgrade : ActionSettings
    lateinit var action_restore : ActionSettings
    lateinit var action_clear_cache : ActionSettings
    lateinit var action_account : ActionSettings
    lateinit var action_rate_app : ActionSettings
    lateinit var action_contact_us : ActionSettings
    lateinit var lbl_app_version : TextView
    // MARK: - Helpers
    var indeterminate_dialog: Dialog? = null
    /**
     * Created once on first use and then reused, so its message never changes.
     */
    var restore_dialog : Dialog? = null
    var purchase_dialog : AlertDialog? = null
    /**
     * Stays null until the first restore and is set back to null on disconnect, which makes the
     * next restore build and connect a new client.
     */
    var billingClient: BillingClient? = null
    /**
     * Compared only against the first owned in-app purchase in queryPurchased.
     */
    val SKU_ID = "com.obtetix.packagepro"
    /**
     * Divides by the system density and truncates: at density 2.0, 36 px gives 18 dp, and 37 px
     * also gives 18.
     */
    fun getDp(px: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (px / density).toInt()
    }
    /**
     * Multiplies by the system density and truncates: 18 dp at density 2.75 is 49.5, which becomes
     * 49 px.
     */
    fun getPx(dp: Int) : Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupView, because findViewById returns nothing until it
        // is.
        setContentView(R.layout.activity_settings)
        setupView()
    }

    /**
     * Assignment order matters: action_clear_cache is set before updateCacheSize and
     * action_account before monitorAccount, since both read those lateinit fields and would throw
     * if they were still unset.
     */
    fun setupView() {
        // Uses an HTML font tag to make the action bar title black.
        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">Settings</font>"))
        supportActionBar?.setElevation(0.3f)
        action_upgrade = findViewById(R.id.settings_upgrade)
        action_upgrade.setting_title.setText("Upgrade to Pro")
        action_upgrade.setting_image.setImageResource(R.drawable.settings_upgrade)
        action_restore = findViewById(R.id.restore_purchase)
        action_restore.setting_title.setText("Restore Purchase")
        action_restore.setting_image.setImageResource(R.drawable.settings_restore)
        action_clear_cache = findViewById(R.id.clear_cache)
        action_clear_cache.setting_image.setImageResource(R.drawable.settings_clear_cache)
        updateCacheSize()
        action_account = findViewById(R.id.account)
        monitorAccount()
        action_rate_app = findViewById(R.id.rate_app)
        action_rate_app.setting_title.setText("Rate App")
        action_rate_app.setting_image.setImageResource(R.drawable.settings_rate)
        action_contact_us = findViewById(R.id.contact_us)
        action_contact_us.setting_title.setText("Contact us")
        action_contact_us.setting_image.setImageResource(R.drawable.settings_contact)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        lbl_app_version = findViewById(R.id.lbl_app_version)
        // Shows the app name plus the versionName read from this package's own PackageInfo.
        lbl_app_version.setText(getString(R.string.app_name) + " v" + version + " ❤️")
    }

    fun updateToProButtonPressed(view : View) {
        startActivity(Intent(this@SettingsActivity, IAPActivity::class.java))
    }
    fun restorePurchaseButtonPressed(view : View) {
        restoreIAPPurchase()
    }
    fun clearCacheButtonPressed(view: View) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Clear Cache")
        alertDialog.setMessage("Are you sure you want to clear your cache?")
        // Only the Yes button starts cleaning; Cancel just closes the dialog.
        alertDialog.setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, which ->
            // Perform cache deletion
            performCacheCleaning()
        })
        alertDialog.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which ->
            // Do nothing
        })
        val alert = alertDialog.create()
        alert.show()
        // getButton returns the buttons only after show(), so the recoloring has to come after
        // alert.show().
        val btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        val btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
        btnPositive.setTextColor(resources.getColor(R.color.mainBlue))
        btnNegative.setTextColor(resources.getColor(R.color.segmentedGray))
    }
    fun accountButtonPressed(view: View) {
        showLogoutDialog()
    }
    fun rateAppButtonPressed(view: View) {
        // Remember that the user has rated the app
        Helper.setUserHasRateApp(this)
        val uri = Uri.parse("market://details?id=" + this.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Unable to find app on Google Play", Toast.LENGTH_LONG).show()
        }
    }
    @Throws(PackageManager.NameNotFoundException::class)
    fun contactUsButtonPressed(view: View) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","support@mail.example", null))
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val androidVersion = Build.VERSION.RELEASE
        // The subject carries the app name, app version and Android release, e.g. "(v1.2 OS:
        // Android 9)" after the name.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " (v" + version + " OS: Android " + androidVersion + ")")
        intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.mail_body))
        startActivity(Intent.createChooser(intent, resources.getString(R.string.mail_title)))
    }

    // MARK : Methods from setting views
    fun updateCacheSize() {
        // Recomputes the total size of cacheDir on every call and formats it through
        // Helper.readableFileSize for the row title.
        val size = Helper.getDirSize(cacheDir)
        action_clear_cache.setting_title.setText("Clear cache: " + Helper.readableFileSize(size))
    }
    fun performCacheCleaning() {
        // The progress dialog is shown before the task starts and is closed only in
        // clearCacheFinished.
        showIndeterminateDialog("Loading...")
        val task = ClearCacheTask(this)
        task.delegate = this
        task.execute()
    }
    /**
     * Called by ClearCacheTask through the delegate; it recomputes the size so the row shows what
     * is left after deletion.
     */
    override fun clearCacheFinished() {
        hideIndeterminateDialog()
        updateCacheSize()
    }

    // MARK : Purchase Dialog Methods
    fun showPurchaseDialog() {
        // The dialog is built once and reused; closePurchaseDialog hides it rather than dismissing
        // it, so the same instance can be shown again.
        if (purchase_dialog == null) {
            val dialogBuilder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.modal_iap, null)
            dialogBuilder.setView(dialogView)
            val close_dialog = dialogView.findViewById<ImageButton>(R.id.btn_close)
            close_dialog.setOnClickListener { closePurchaseDialog() }
            val purchase_btn = dialogView.findViewById<Button>(R.id.btn_purchase)
            purchase_btn.setOnClickListener { purchaseIAPButtonPressed() }
            purchase_dialog = dialogBuilder.create()
        }
        purchase_dialog?.show()
    }
    fun closePurchaseDialog() {
        purchase_dialog?.hide()
    }
    /**
     * Only writes a log line; no purchase flow is started here.
     */
    fun purchaseIAPButtonPressed() {
        Log.v("Settings Activity", "Purchase!!")
    }

    // MARK: - PopUp Dialogs
    fun showRestoreLoadingDialog() {
        if (restore_dialog == null) {
            restore_dialog = MyProgressDialog.indeterminateDialog(this, "Veryfing purchase...")
        }
        restore_dialog?.show()
    }
    fun hideRestoreDialog() {
        restore_dialog?.hide()
    }
    fun showLogoutDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Logout " + Helper_IGWebHelper.getLoggedUsername(this))
        alertDialog.setMessage("Are you sure you want to logout?")
        // Logout is placed on the negative button and Cancel on the positive, so the colors below
        // give Cancel mainBlue and Logout story_stroke.
        alertDialog.setNegativeButton("Logout", DialogInterface.OnClickListener { dialog, which ->
            // Log out and refresh the account row
            Helper_IGWebHelper.clearAllLoginValues(this)
            // Re-runs monitorAccount so the account row reflects the cleared login values.
            monitorAccount()
        })
        alertDialog.setPositiveButton("Cancel", DialogInterface.OnClickListener { dialog, which ->
            // Do nothing
        })
        val alert = alertDialog.create()
        alert.show()
        val btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
        val btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setTextColor(resources.getColor(R.color.mainBlue))
        btnNegative.setTextColor(resources.getColor(R.color.story_stroke))
    }
    fun showIndeterminateDialog(message : String) {
        indeterminate_dialog = MyProgressDialog.indeterminateDialog(this, message)
        indeterminate_dialog?.show()
    }
    fun hideIndeterminateDialog() {
        indeterminate_dialog?.dismiss()
    }
    /**
     * On the first call it builds a client with an empty purchase listener and connects
     * asynchronously, and queryPurchased runs only if setup reports OK. Later calls reuse the
     * stored client and query right away.
     */
    fun restoreIAPPurchase() {
        showIndeterminateDialog("Verifying purchase...")
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener { responseCode, purchases -> }.build()
            if (billingClient != null) {
                billingClient!!.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(@BillingClient.BillingResponse billingResponseCode: Int) {
                        if (billingResponseCode == BillingClient.BillingResponse.OK) {
                            queryPurchased()                        }
                    }

                    // Dropping the client here forces restoreIAPPurchase to build and connect a
                    // fresh one next time.
                    override fun onBillingServiceDisconnected() {
                        billingClient = null
                    }
                })
            }
        } else {
            queryPurchased()
        }
    }
    fun queryPurchased() {
        // Yields null when there is no client, which skips all of the result handling below.
        val result = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
        // The dialog is hidden before the result is checked, so it closes whether or not the query
        // succeeded.
        hideIndeterminateDialog()
        if (result != null && result!!.responseCode == BillingClient.BillingResponse.OK) {
            // Only the first purchase is checked. A match with SKU_ID sets pro to true and
            // returns; an empty list or any other SKU falls through to "No purchase found" and pro
            // false. A non-OK response changes nothing and shows no toast.
            if (result!!.purchasesList.size > 0) {
                val purchase = result!!.purchasesList.first()
                if (purchase.sku == SKU_ID) {
                    Helper.setProVersion(true, this)
                    Toast.makeText(this, "You own PRO version. Enjoy!", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            Toast.makeText(this, "No purchase found", Toast.LENGTH_SHORT).show()
            Helper.setProVersion(false,this)
        }
    }
    fun monitorAccount() {
        // The row is shown only when a logged user id is stored; otherwise GONE removes it from
        // the layout.
        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {
            this.action_account.visibility = View.VISIBLE
            this.action_account.setting_title.setText("@" + Helper_IGWebHelper.getLoggedUsername(this))
            val options = RequestOptions()
            // Center-crops the picture and rounds its corners with a radius of 18 dp converted
            // through getPx, with animation turned off.
            options
                    .transforms(CenterCrop(), RoundedCorners(getPx(18)))
                    .dontAnimate()
            // Uses the application context, so the Glide request is tied to the application's
            // lifecycle rather than this activity's.
            val requestBuilder = Glide
                    .with(this.getApplicationContext())
                    .load(Helper_IGWebHelper.getLoggedUserProfilePic(this))
                    .apply(options)
            requestBuilder.into(this.action_account.setting_image);
        } else {
            this.action_account.visibility = View.GONE
        }
    }

}
