// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api.BillingClient), in the
// call forms IAPActivity and SettingsActivity use. The Play store is a service that is not rebuilt
// here, and no served release has these forms. This client connects, knows the app's product ids
// with a price, finds no owned purchase and ends every purchase flow unpaid (USER_CANCELED); no
// method or setting of it marks anything paid. Callbacks arrive on the main thread, as the real ones.
// Test seam: ownedForTests is package-private. Only tests, by code among the tests in this package,
// may fill it, to make queryPurchases find an owned purchase. A paid purchase flow is played by a
// test calling the activity's own PurchasesUpdatedListener with a Purchase it builds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    // The in-app products the app sells (IAPActivity.SKU_ID, SettingsActivity.SKU_ID), with a price.
    private static final Map<String, String> PRICES = Collections.singletonMap("com.obtetix.packagepro", "$2.99");

    // Only tests may touch this list (see the top of this file).
    static final List<Purchase> ownedForTests = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    /** Opens no store: the flow ends as if the user backed out, unpaid. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(ownedForTests));
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        final int code = ownedForTests.removeIf(p -> p.getPurchaseToken().equals(purchaseToken))
                ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(code, purchaseToken));
    }

    /** Answers the known products among those asked for; unknown ids are left out. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                if (PRICES.containsKey(sku)) {
                    found.add(new SkuDetails(PRICES.get(sku)));
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, found));
    }
}
