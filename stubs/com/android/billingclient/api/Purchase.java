// Stand-in for Google Play Billing (not its code): see README, "Stand-ins". It answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/** A purchase; the stand-in never makes one itself. */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;

    /**
     * Unlike the library's Purchase, which is built from the purchase JSON and its signature, this
     * stub takes each field directly.
     */
    public Purchase(String orderId, String packageName, List<String> products, String purchaseToken, int purchaseState) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
