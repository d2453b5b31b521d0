// Stand-in for Google Play Billing (not its code): see README, "Stand-ins". It answers unpaid.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    static BillingResult ok() {
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }

    public int getResponseCode() {
        return responseCode;
    }
}
