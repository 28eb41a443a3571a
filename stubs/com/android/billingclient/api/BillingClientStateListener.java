package com.android.billingclient.api;

/**
 * Stand-in for the billing library's connection callback.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
