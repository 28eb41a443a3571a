package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's product query callback.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
