// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api); see BillingClient.java.
// A product as BillingClient's catalogue describes it.
package com.android.billingclient.api;

public class SkuDetails {

    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
