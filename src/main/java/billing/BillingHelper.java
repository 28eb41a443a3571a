/*
 * Drives the Play Billing client for the premium screen. launchPurchaseFlow fetches a
 * subscription's details and opens checkout. handlePurchases acknowledges what the purchase
 * listener receives. restorePurchases, queryExistingPurchase and acknowledgeExistingPurchases find
 * owned subscriptions and grant them. The query and acknowledge callbacks registered here move
 * their work onto the UI thread before touching toasts, dialogs or prefs. handlePurchases instead
 * passes the caller's listener straight to the store. Granting sets a Prefs flag and shows a
 * success dialog only when the flag was not already set, so repeated restores stay quiet.
 */
package billing;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.beldarex.photo.ai.beauty.photoeffect.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prefs.Prefs;

/**
 * The premium screen's store calls: buying the chosen plan, restoring and acknowledging owned
 * purchases, and granting premium or remove-ads with a success dialog.
 */
public final class BillingHelper {
    /**
     * The only product id that grants remove-ads. Any other granted id makes the user a premium
     * member.
     */
    private static final String PRODUCT_REMOVE_ADS = "pro.photo.editpro8.iab.product.remove_ads";

    private BillingHelper() {
    }

    /**
     * Asks the store for the product and opens its purchase flow on the last offer, the one the
     * screen shows. A flow that cannot open is told to the user and handed to the listener.
     */
    public static void launchPurchaseFlow(Activity activity, BillingClient billingClient, PurchasesUpdatedListener listener, String sku) {
        // The check comes before any query. With no client, or one not ready, the user sees a
        // toast and the listener is not called.
        if (billingClient == null || !billingClient.isReady()) {
            toast(activity, R.string.premium_billing_unavailable);
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // The product is queried as a subscription. An id that is not a subscription comes back
        // with no details and leads to the plan-unavailable toast.
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) ->
                activity.runOnUiThread(() -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                            || productDetailsList == null || productDetailsList.isEmpty()) {
                        toast(activity, R.string.premium_plan_unavailable);
                        return;
                    }
                    // One product was requested, so only the first returned details are used.
                    ProductDetails productDetails = productDetailsList.get(0);
                    BillingFlowParams.ProductDetailsParams.Builder detailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
                    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                    if (offers != null && !offers.isEmpty()) {
                        // The last offer in the list is chosen; with three offers, the one at
                        // index 2. With no offers the params are built without an offer token.
                        detailsParams.setOfferToken(offers.get(offers.size() - 1).getOfferToken());
                    }
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(detailsParams.build()))
                            .build();
                    // The call returns at once. Only a failure to open is handled here; the
                    // outcome of a purchase that does open arrives later through the client's
                    // purchases listener.
                    BillingResult flowResult = billingClient.launchBillingFlow(activity, flowParams);
                    if (flowResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        // ITEM_ALREADY_OWNED skips the failure toast. Every non-OK code, that one
                        // included, reaches the listener with a null purchase list, so the
                        // listener must accept null.
                        if (flowResult.getResponseCode() != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            toast(activity, R.string.premium_purchase_failed);
                        }
                        listener.onPurchasesUpdated(flowResult, null);
                    }
                }));
    }

    /**
     * Looks for an owned purchase of one of the products and grants it (acknowledging it first
     * when the store has not been told yet); with nothing found, says so when asked to.
     */
    public static void restorePurchases(Activity activity, BillingClient billingClient, List<String> productIds, boolean notify) {
        // Only owned subscriptions are returned, so the matching below sees nothing else.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) ->
                activity.runOnUiThread(() -> {
                    Purchase owned = null;
                    String product = null;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        // A later match overwrites an earlier one, both across purchases and
                        // across one purchase's product ids. If two listed products are owned,
                        // only the last one found is granted.
                        for (Purchase purchase : purchases) {
                            // Pending and other unpaid states are skipped; only PURCHASED counts.
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            for (String id : purchase.getProducts()) {
                                if (productIds.contains(id)) {
                                    owned = purchase;
                                    product = id;
                                }
                            }
                        }
                    }
                    if (owned == null) {
                        if (notify) {
                            toast(activity, R.string.cannot_restore);
                        }
                        return;
                    }
                    // Copies product into a variable that never changes so the inner lambda can
                    // capture it. product is reassigned in the loop and so cannot be captured.
                    String grantedProduct = product;
                    if (owned.isAcknowledged()) {
                        grant(activity, grantedProduct);
                    } else {
                        // An unacknowledged purchase is granted only after the store answers OK. A
                        // failed acknowledge shows a toast only when notify is set, and otherwise
                        // ends silently.
                        billingClient.acknowledgePurchase(
                                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(owned.getPurchaseToken()).build(),
                                result -> activity.runOnUiThread(() -> {
                                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        grant(activity, grantedProduct);
                                    } else if (notify) {
                                        toast(activity, R.string.cannot_restore);
                                    }
                                }));
                    }
                }));
    }

    /**
     * Acknowledges each paid purchase with the store; the listener grants on the store's answer. A
     * purchase the store already knows as acknowledged is answered at once; a pending one waits
     * for its payment.
     */
    public static void handlePurchases(Activity activity, List<Purchase> purchases, BillingClient billingClient, AcknowledgePurchaseResponseListener listener) {
        // Each purchase is handled on its own, so several paid purchases lead to several listener
        // calls.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            listener);
                } else {
                    // A made-up OK result goes straight to the listener on the calling thread, so
                    // an already acknowledged purchase takes the same listener path as a fresh
                    // acknowledgement.
                    listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.OK)
                            .build());
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // A pending purchase gets a toast and nothing else here; nothing is granted or
                // acknowledged.
                toast(activity, R.string.premium_purchase_pending);
            }
        }
    }

    /** The store says the product is already owned: grants it from the owned purchases. */
    public static void acknowledgeExistingPurchases(Activity activity, List<Purchase> purchases, String sku) {
        // Stops at the first paid purchase that lists sku. This path grants without acknowledging.
        // With no match the restore-failed toast is shown.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(sku)) {
                grant(activity, sku);
                return;
            }
        }
        toast(activity, R.string.cannot_restore);
    }

    /** The store says the product is already owned without listing it: asks for the owned purchases. */
    public static void queryExistingPurchase(Activity activity, BillingClient billingClient, String sku) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        // The response code is not checked; a null list is replaced with an empty one, which ends
        // in the cannot-restore toast.
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) ->
                activity.runOnUiThread(() -> acknowledgeExistingPurchases(activity,
                        purchases == null ? Collections.emptyList() : purchases, sku)));
    }

    /**
     * onClose runs however the dialog is dismissed.
     */
    public static void showPremiumSuccess(Activity activity, Runnable onClose) {
        showSuccess(activity, R.string.premium_success_message, onClose);
    }

    /**
     * Has no close callback, so dismissing this dialog triggers nothing further.
     */
    public static void showRemoveAdsSuccess(Activity activity) {
        showSuccess(activity, R.string.premium_remove_ads_success_message, null);
    }

    /**
     * Each flag guards its dialog, so granting the same product again writes nothing and shows
     * nothing. setPremiumMember also takes the activity, which setRemoveAds does not.
     */
    private static void grant(Activity activity, String productId) {
        if (PRODUCT_REMOVE_ADS.equals(productId)) {
            if (!Prefs.hasRemoveAds()) {
                Prefs.setRemoveAds(true);
                showRemoveAdsSuccess(activity);
            }
        } else if (!Prefs.isPremiumMember()) {
            Prefs.setPremiumMember(true, activity);
            showPremiumSuccess(activity, null);
        }
    }

    private static void showSuccess(Activity activity, int messageId, Runnable onClose) {
        // A finishing activity gets no dialog, and in that case onClose is never run.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.premium_success_title)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (onClose != null) {
                        onClose.run();
                    }
                })
                .show();
    }

    /**
     * Resolves the string resource itself and shows it as a short toast on the given activity.
     */
    private static void toast(Activity activity, int messageId) {
        Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
