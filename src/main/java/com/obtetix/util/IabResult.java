/*
 * Wraps a Play Billing response code: success means exactly BillingResponse.OK, and any other code
 * is a failure whose number toString prints.
 */
package com.obtetix.util;

import com.android.billingclient.api.BillingClient;

/** The store's answer to a billing request (IabHelper). */
public class IabResult {

    private final int response;

    IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == BillingClient.BillingResponse.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + (isSuccess() ? "OK" : "failed, response " + response);
    }
}
