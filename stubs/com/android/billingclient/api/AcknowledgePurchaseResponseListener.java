package com.android.billingclient.api;

/**
 * Stand-in for the billing library's acknowledgement callback.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
