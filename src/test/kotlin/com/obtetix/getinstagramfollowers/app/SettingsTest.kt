/*
 * Checks the settings screen and the purchase, cache, account, rating, contact and ad behaviour
 * reached from it, opening Settings from the main screen's options menu as a user would. Purchases
 * go through TestStore: a test calls TestStore.own with a Pro Purchase built from JSON, and the
 * @After clears TestStore so no later test inherits it. Dialogs are found as ShadowDialog's latest
 * dialog, and after their buttons are clicked the main looper is idled so the posted work has run
 * before asserting. Pro state is read and set through Helper.isProVersion and
 * Helper.setProVersion.
 */
package com.obtetix.getinstagramfollowers.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.TestStore
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.obtetix.getinstagramfollowers.app.Activities.IAPActivity
import com.obtetix.getinstagramfollowers.app.Activities.SettingsActivity
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Views.ActionSettings
import instagram.InstagramStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun standIn() {
        InstagramStandIn.start()
        Glide.tearDown() // Glide's singleton outlives Robolectric's per-test app and would keep an earlier test's cache folder
    }

    @After
    fun noOwnedPurchases() = TestStore.clear()

    /**
     * Runs every task queued on the main looper; it is called after clicks whose effects are
     * posted rather than run inline.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Settings as the main screen's options menu opens it. */
    private fun settings(): SettingsActivity {
        // Clicking the settings menu item only queues the start, so the queued intent is popped
        // and checked to target SettingsActivity before the screen is built from it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.settings)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    /**
     * Rows are ActionSettings views looked up by id, and title reads the text of a row's
     * setting_title.
     */
    private fun SettingsActivity.row(id: Int) = findViewById<ActionSettings>(id)
    private fun SettingsActivity.title(id: Int) = row(id).setting_title.text.toString()

    /** A purchase of the Pro id as the store would report it; only tests build one. */
    private fun proPurchase() = Purchase("""{"productId":"com.obtetix.packagepro","purchaseToken":"token-1"}""", "sig")

    /**
     * Casts the newest dialog, so this throws if a dialog of another kind, such as a loading
     * dialog, was shown last.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun press(dialog: AlertDialog, which: Int) {
        // Idling after the click makes sure any work the button's handler posted has finished
        // before the caller asserts.
        dialog.getButton(which).performClick()
        idle()
    }

    @Test
    fun settingsShowsRowsAccountAndVersion() {
        // The login is stored before the screen is built so the account row shows the username.
        storeLogin()
        val s = settings()
        assertEquals("Settings", s.supportActionBar!!.title.toString())
        // Each row's title and visibility are checked together; the account row's title is the
        // username with an @ in front.
        val titles = mapOf(R.id.settings_upgrade to "Upgrade to Pro", R.id.restore_purchase to "Restore Purchase",
            R.id.rate_app to "Rate App", R.id.contact_us to "Contact us", R.id.account to "@$TEST_USERNAME")
        for ((id, title) in titles) {
            assertEquals(title, s.title(id))
            assertEquals(View.VISIBLE, s.row(id).visibility)
        }
        // the account picture may still be going into Glide's disk cache, so only the size's form is fixed here
        assertTrue(s.title(R.id.clear_cache), Regex("Clear cache: [0-9.,]+ (Bytes|kB|MB)").matches(s.title(R.id.clear_cache)))
        assertEquals(View.VISIBLE, s.row(R.id.clear_cache).visibility)
        // Every row except account gets its icon at once; the account picture arrives later, so it
        // is waited for separately below.
        for (id in titles.keys + R.id.clear_cache - R.id.account) assertNotNull(s.row(id).setting_image.drawable)
        idleUntil { s.row(R.id.account).setting_image.drawable != null } // the picture from the stand-in
        assertEquals("Repost v1.0 ❤️", s.findViewById<TextView>(R.id.lbl_app_version).text.toString())
    }

    @Test
    fun upgradeOpensPurchaseScreenWhichEndsUnpaidUnlessStoreReportsPurchase() {
        val s = settings()
        s.row(R.id.settings_upgrade).performClick()
        val intent = shadowOf(s).nextStartedActivity
        assertEquals(IAPActivity::class.java.name, intent.component!!.className)
        // Only create() runs at first so the button's disabled Loading... state can be seen before
        // the later lifecycle steps let the price load and enable it.
        val controller = Robolectric.buildActivity(IAPActivity::class.java, intent).create()
        val iap = controller.get()
        val button = iap.findViewById<Button>(R.id.btn_purchase)
        assertEquals("Loading...", button.text.toString())
        assertFalse(button.isEnabled)
        controller.start().postCreate(null).resume().visible()
        idleUntil { button.isEnabled }
        assertEquals("Purchase Pro for $2.99", button.text.toString())
        // With nothing owned, pressing purchase ends in the cancelled toast and Pro stays off.
        button.performClick()
        idle()
        assertEquals("User cancelled purchase", ShadowToast.getTextOfLatestToast())
        assertFalse(Helper.isProVersion(app()))
        // the store reports a paid purchase of the Pro id
        iap.onPurchasesUpdated(BillingClient.BillingResponse.OK, mutableListOf(proPurchase()))
        assertEquals("Purchased", button.text.toString())
        assertTrue(Helper.isProVersion(app()))
        assertTrue(latestAlert().isShowing)
        assertEquals("Pro version is now enabled! Enjoy!", latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun ownedProFoundWhenPurchaseScreenStarts() {
        // The purchase is owned before the purchase screen starts, so the check made when the
        // screen starts finds it without any click.
        TestStore.own(proPurchase())
        val s = settings()
        s.row(R.id.settings_upgrade).performClick()
        val iap = Robolectric.buildActivity(IAPActivity::class.java, shadowOf(s).nextStartedActivity).setup().get()
        idle()
        val button = iap.findViewById<Button>(R.id.btn_purchase)
        assertEquals("Purchased", button.text.toString())
        assertTrue(Helper.isProVersion(app()))
        // Once Pro is owned, the button does not start a purchase and only shows a toast.
        button.performClick()
        assertEquals("You already own PRO version. Enjoy!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun restorePurchaseVerifiesWithTheStore() {
        // Pro is set locally first to show that restoring replaces the local flag with what the
        // store reports, so owning nothing turns Pro off.
        Helper.setProVersion(true, app())
        val s = settings()
        s.row(R.id.restore_purchase).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The loading dialog stays up until the looper runs the store check.
        assertEquals("Verifying purchase...", dialog.findViewById<TextView>(R.id.lbl_loading).text.toString())
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("No purchase found", ShadowToast.getTextOfLatestToast())
        assertFalse(Helper.isProVersion(app()))
        TestStore.own(proPurchase())
        s.row(R.id.restore_purchase).performClick()
        idle()
        assertEquals("You own PRO version. Enjoy!", ShadowToast.getTextOfLatestToast())
        assertTrue(Helper.isProVersion(app()))
    }

    @Test
    fun clearCacheEmptiesGlideDiskCacheOnYesOnly() {
        // A 3000-byte file in Glide's image_manager_disk_cache folder gives the cache a known
        // nonzero size to clear.
        val glideDir = File(app().cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        val cached = File(glideDir, "cached.0").apply { writeBytes(ByteArray(3000)) }
        val s = settings()
        val before = s.title(R.id.clear_cache)
        // The expected title formats cacheDir's total size with the same Helper calls, not a fixed
        // string, so it matches whatever else the cache holds.
        assertEquals("Clear cache: " + Helper.readableFileSize(Helper.getDirSize(s.cacheDir)), before)
        s.row(R.id.clear_cache).performClick()
        assertEquals("Are you sure you want to clear your cache?", latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button closes the dialog and leaves both the file and the title unchanged.
        press(latestAlert(), AlertDialog.BUTTON_NEGATIVE)
        assertTrue(cached.exists())
        assertEquals(before, s.title(R.id.clear_cache))
        s.row(R.id.clear_cache).performClick()
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE)
        // Clearing finishes after the click returns, so the title is polled until it differs from
        // the size recorded earlier.
        idleUntil { s.title(R.id.clear_cache) != before }
        assertFalse(cached.exists())
        assertEquals("Clear cache: " + Helper.readableFileSize(Helper.getDirSize(s.cacheDir)), s.title(R.id.clear_cache))
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the "Loading..." dialog
    }

    @Test
    fun accountRowLogsOutAndHides() {
        storeLogin()
        val s = settings()
        s.row(R.id.account).performClick()
        val dialog = latestAlert()
        // The alert title names the user; pressing its negative button clears the logged user id
        // and hides the account row.
        assertEquals("Logout $TEST_USERNAME", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        press(dialog, AlertDialog.BUTTON_NEGATIVE)
        assertNull(Helper_IGWebHelper.getLoggedUserId(app()))
        assertEquals(View.GONE, s.row(R.id.account).visibility)
    }

    @Test
    fun rateAppOpensStoreOrToastsWhenNoneCan() {
        val s = settings()
        // checkActivities(true) makes Robolectric refuse starts that nothing resolves, which is
        // how the case with no store app is produced.
        shadowOf(s.application).checkActivities(true)
        s.row(R.id.rate_app).performClick()
        // hasRateApp is already true after the first click, even though no store could open.
        assertTrue(Helper.hasRateApp(app()))
        assertEquals("Unable to find app on Google Play", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(s).nextStartedActivity)
        // a store app that opens market:// links
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().packageName))
        shadowOf(app().packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.example"; name = "store.example.Details" }
        })
        s.row(R.id.rate_app).performClick()
        val started = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(store.data, started.data)
    }

    @Test
    fun contactUsOpensMailChooser() {
        val s = settings()
        s.row(R.id.contact_us).performClick()
        val chooser = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Send email", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        // Uses the typed getParcelableExtra overload, which Android provides from API 33.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("support@mail.example", mail.data!!.schemeSpecificPart)
        // The subject carries the app version and the device's OS release, so the expected text
        // uses Build.VERSION.RELEASE.
        assertEquals("Repost (v1.0 OS: Android ${Build.VERSION.RELEASE})", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun proHidesBannerOnResumeAndNoLaterAdShows() {
        // One controller is driven through pause, stop, restart and resume so the Pro check runs
        // when the same activity resumes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val ad = controller.get().findViewById<AdView>(R.id.adView)
        // Calling the listener directly acts like a loaded banner, which makes the ad view
        // visible.
        ad.adListener.onAdLoaded() // a banner is up
        assertEquals(View.VISIBLE, ad.visibility)
        controller.pause().stop()
        Helper.setProVersion(true, app()) // a purchase completed elsewhere
        controller.restart().start().resume()
        // Resuming after Pro was set must hide the banner and clear mAdView.
        assertEquals(View.GONE, ad.visibility)
        assertNull(controller.get().mAdView)
        ad.adListener.onAdLoaded() // a late fill no longer shows it
        assertEquals(View.GONE, ad.visibility)
    }
}
