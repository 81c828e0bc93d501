package com.android.billingclient.api

/** Test code only: the purchases the billing stand-in's queryPurchases finds owned (see BillingClient.java). */
object TestStore {
    fun own(purchase: Purchase) {
        BillingClient.ownedForTests.add(purchase)
    }

    fun clear() = BillingClient.ownedForTests.clear()
}
