/*
 * Wraps Play Billing's BillingClient in a listener-based helper that buys one in-app product and
 * then consumes it. launchPurchaseFlow stores the caller's listener and payload in fields. It then
 * connects, queries the one SKU's details and starts the billing flow. The outcome arrives later
 * in the purchases listener built in the constructor, which wraps the first purchase and reports
 * it through the stored listener. A failed setup, an empty details answer and a failed purchase
 * each reach that same listener with a null purchase. consumeAsync later uses the reported
 * purchase's token.
 */
package com.obtetix.util;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

/**
 * The older version's in-app billing helper, in the call forms of its screens (GetCoinsFragment), working through
 * Play Billing's BillingClient: buys one product, then consumes it.
 */
public class IabHelper {

    /** The store doesn't sell the product asked for. */
    private static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final BillingClient client;
    private final String packageName;
    private OnIabPurchaseFinishedListener purchaseListener;
    private String payload;

    public IabHelper(Context context) {
        packageName = context.getPackageName();
        // Registered once for the client's whole life, so it reads purchaseListener and payload as
        // the latest launchPurchaseFlow left them; only the first returned purchase is reported.
        client = BillingClient.newBuilder(context).setListener((responseCode, purchases) -> {
            Purchase purchase = null;
            if (responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty()) {
                purchase = new Purchase(packageName, purchases.get(0), payload);
            }
            purchaseListener.onIabPurchaseFinished(new IabResult(responseCode), purchase);
        }).build();
    }

    /** requestCode belonged to the old store's result intent; BillingClient answers through its listener. */
    public void launchPurchaseFlow(final Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Kept in fields rather than captured, because the constructor's purchases listener, not
        // this call, delivers the final answer.
        purchaseListener = listener;
        payload = extraData;
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.INAPP).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    purchaseListener.onIabPurchaseFinished(new IabResult(responseCode), null);
                    return;
                }
                client.querySkuDetailsAsync(params, (code, details) -> {
                    if (details == null || details.isEmpty()) {
                        // A missing or empty details list is reported as response 4, whatever code
                        // the query itself returned.
                        purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE), null);
                    } else {
                        client.launchBillingFlow(act, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // The callback hands back the caller's own Purchase object with the consume response
        // wrapped.
        client.consumeAsync(purchase.getToken(), (responseCode, token) -> listener.onConsumeFinished(purchase, new IabResult(responseCode)));
    }
}
