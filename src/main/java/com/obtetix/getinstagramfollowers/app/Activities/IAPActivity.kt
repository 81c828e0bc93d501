/*
 * Sells a single one-time Play Billing product and records whether the user owns it. Each resume
 * creates the billing client if none exists, and once setup reports OK two queries run. queryIAP
 * fetches the product details to label the button with its price, and queryPurchased checks
 * existing purchases and stores the pro flag through Helper. purchaseButtonPressed launches the
 * purchase flow with those details, and the outcome arrives in onPurchasesUpdated, which stores
 * the flag and shows a dialog. alreadyOwnPro links the two queries, so the price label is not
 * shown once ownership has been found.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.R

class IAPActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * This product id is used to request details and to recognise both owned and newly bought
     * purchases.
     */
    val SKU_ID = "com.obtetix.packagepro"
    var billingClient : BillingClient? = null
    var pro_sku_details : SkuDetails? = null
    /**
     * Only queryPurchased sets this; purchaseButtonPressed and queryIAP read it so an owner is not
     * offered the purchase again.
     */
    var alreadyOwnPro : Boolean = false

    lateinit var btn_purchase : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap)

        setupView()
    }

    override fun onResume() {
        super.onResume()

        setupIAP()
    }

    fun setupView(){
        supportActionBar?.hide()

        btn_purchase = findViewById<Button>(R.id.btn_purchase)

        // Button data
        btn_purchase.isEnabled = false
        // The button stays disabled until queryIAP or queryPurchased has a result to show.
        btn_purchase.text = "Loading..."
    }

    // region IAP
    // ###################################################################################################
    // ############################# IN APP PURCHASE HANDLING ############################################
    // ###################################################################################################
    fun setupIAP(){
        // onResume calls this every time; the check keeps a single client, and a disconnect resets
        // the field to null so the next resume reconnects.
        if (billingClient != null){
            return
        }

        billingClient = BillingClient.newBuilder(this).setListener(this).build()

        billingClient?.startConnection(object: BillingClientStateListener{

            override fun onBillingServiceDisconnected() {
                billingClient = null
                btn_purchase.isEnabled = false
            }

            override fun onBillingSetupFinished(responseCode: Int) {
                // Both queries need a connected client, so they run only after a successful setup;
                // with any other code the button keeps its loading state.
                if(responseCode == BillingClient.BillingResponse.OK){
                    queryIAP()
                    queryPurchased()
                }
            }

        })
    }

    fun purchaseButtonPressed(view: View) {

        if (alreadyOwnPro){
            Toast.makeText(this, "You already own PRO version. Enjoy!", Toast.LENGTH_SHORT).show()
        } else {
            // pro_sku_details is the object stored by queryIAP; this branch runs only when
            // ownership was not found.
            val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(pro_sku_details).build()
            // The result of the purchase is delivered to onPurchasesUpdated, because this activity
            // is the listener given to the client builder.
            val billingResult = billingClient?.launchBillingFlow(this, billingFlowParams)
        }
    }

    fun queryPurchased(){
        // queryPurchases returns its result directly, without a callback, so the response is
        // checked right here.
        val queryPurchase = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
        if (queryPurchase != null && queryPurchase.responseCode == BillingClient.BillingResponse.OK){
            // Only the first purchase in the list is compared with SKU_ID; an empty list or a
            // different sku falls through to storing false.
            if (queryPurchase.purchasesList.size > 0){
                val purchase = queryPurchase.purchasesList.first()
                if(purchase.sku == SKU_ID) {
                    alreadyOwnPro = true
                    btn_purchase.text = "Purchased"
                    btn_purchase.isEnabled = true
                    Helper.setProVersion(true, this)
                    return
                }
            }

            // This is reached when the query succeeded but found no matching first purchase; a
            // failed or null query leaves the stored flag as it was.
            Helper.setProVersion(false, this)
        }
    }

    /**
     * Consumes the given purchase so the same product can be bought again; a toast confirms an OK
     * response.
     */
    fun developer_consume(purchase : Purchase){
        billingClient?.consumeAsync(purchase.purchaseToken, object : ConsumeResponseListener
        {
            override fun onConsumeResponse(responseCode: Int, outToken: String?) {
                if (responseCode == BillingClient.BillingResponse.OK){
                    Toast.makeText(this@IAPActivity, "Consumed! Purchase restored to zero", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun queryIAP(){
        //Query IAP

        val skuList: MutableList<String> = ArrayList()
        skuList.add(SKU_ID)

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {

            override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
                Log.v("IAP Activity", skuDetailsList?.size.toString())

                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    // The first entry is taken as the details for the one requested SKU_ID.
                    pro_sku_details = skuDetailsList?.first()
                    pro_sku_details?.let {

                        // If ownership was already found, the button keeps its Purchased label
                        // instead of the price.
                        if (alreadyOwnPro == false)
                        {
                            btn_purchase.text = "Purchase Pro for ${it?.price}"
                            btn_purchase.isEnabled = true
                        }
                    }
                }
            }
        })
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {

        Log.v("IAP", "On purchase update: ${responseCode}")

        if(responseCode == BillingClient.BillingResponse.OK){
            // An OK response whose purchases do not include SKU_ID changes nothing.
            if (purchases == null || purchases.none { it.sku == SKU_ID }) {
                return
            }

            // alreadyOwnPro is not changed here; only queryPurchased sets it.
            btn_purchase.text = "Purchased"

            Helper.setProVersion(true, this)
            showPurchaseSuccess()
        } else if (responseCode ==  BillingClient.BillingResponse.USER_CANCELED){
            Toast.makeText(this, "User cancelled purchase", Toast.LENGTH_SHORT).show()
        }

    }

    // endregion

    fun showPurchaseSuccess(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Success!")
        builder.setMessage("Pro version is now enabled! Enjoy!")

        // The dismiss button has no action of its own; pressing it just closes the dialog.
        builder.setPositiveButton("Dismiss"){ _, _ ->
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
}
