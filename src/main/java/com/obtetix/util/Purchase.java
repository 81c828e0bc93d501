package com.obtetix.util;

/**
 * A bought product, as IabHelper reports it: the store's purchase with the app's package and the payload given to
 * launchPurchaseFlow. Play Billing's Purchase as this build has it (its stand-in in stubs/) gives no order id,
 * signature or receipt JSON, so those read "".
 */
public class Purchase {

    private final String packageName;
    private final String sku;
    private final String token;
    private final String developerPayload;

    Purchase(String packageName, com.android.billingclient.api.Purchase purchase, String developerPayload) {
        this.packageName = packageName;
        this.sku = purchase.getSku();
        this.token = purchase.getPurchaseToken();
        this.developerPayload = developerPayload;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return "";
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return "";
    }

    public String getOriginalJson() {
        return "";
    }
}
