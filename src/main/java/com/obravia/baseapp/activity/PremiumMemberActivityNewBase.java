/*
 * Runs a premium purchase screen on top of the Play Billing library, with subclasses supplying the
 * layout and binding the view fields. onCreate reads the MAIN_INTENT extra, checks premium status
 * and the network, binds views, fills productIds and then starts billing. initBilling queries five
 * product ids, and each ProductDetails goes through handlePrice: checkFreeTrial records trial and
 * offer data, then a price writer fills the matching TextView on the UI thread. selectPlan stores
 * the chosen id in the static SkuHolder.sku, which is then read by launchPurchase,
 * openSubscriptionPage, the ITEM_ALREADY_OWNED branch and the acknowledgement listener. Finished
 * purchases come back through onPurchasesUpdated and are handed to BillingHelper, and the
 * acknowledgement result sets the premium or remove-ads flag in Prefs.
 */
package com.obravia.baseapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.R;

import prefs.Prefs;

import iab.SkuHolder;

import billing.BillingHelper;
import billing.PriceTextAnimator;

import utils.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses give getLayoutId and normally override setupViews to assign the public view fields.
 * Any view field a subclass does not assign stays null.
 */
public abstract class PremiumMemberActivityNewBase extends BaseActivity implements PurchasesUpdatedListener {
    /**
     * Built in initBilling, and rebuilt in onRestoreClick when the client is not ready. It is
     * shared by purchase launch, restore and purchase handling, and onDestroy ends its connection.
     */
    public BillingClient billingClient;
    public TextView yearlyPriceText;
    public TextView monthlyPriceText;

    public TextView weeklyPriceText;

    public TextView foreverPriceText;

    public TextView removeAdsPriceText;

    public TextView yearlyPerWeekText;

    public TextView  yearlyTrialText;
    public TextView  monthlyTrialText;
    public TextView  weeklyTrialText;

    public View trialBadgeView;

    /**
     * Filled with the five product ids in onCreate and passed to BillingHelper.restorePurchases.
     * It is a per-instance field, so each new activity instance starts with an empty list.
     */
    public List<String> productIds = new ArrayList<>();

    /**
     * Read only by the yearly branch of showPriceAndWeekly, where it picks PriceTextAnimator over
     * a plain setText. It is false unless a subclass sets it.
     */
    public boolean animatePrices = false;
    /**
     * checkFreeTrial sets these flags to true when it finds a free phase for the product. The
     * shown code never sets them back to false.
     */
    public boolean hasYearlyTrial = false;
    public boolean hasMonthlyTrial = false;
    public boolean hasWeeklyTrial = false;

    public boolean hasForeverOffer = false;
    public boolean hasRemoveAdsOffer = false;

    /**
     * Holds the number that parseDays takes from the free phase's billing period, for example 7
     * from "P7D". A value of 0 keeps the trial text hidden.
     */
    public int yearlyFreeDays = 0;
    public int monthlyFreeDays = 0;

        public int weeklyFreeDays = 0;

    /**
     * checkFreeTrial records these for the one-time style ids, but it does not update any view for
     * them.
     */
    public int foreverPeriod = 0;

    public int removeAdsPeriod = 0;

    /**
     * Comes from the MAIN_INTENT extra. When it is true, checkAccessState shows its toasts but
     * leaves the activity open.
     */
    public boolean fromMainIntent = false;

    /**
     * selectPlan maps each constant to one product id and one analytics event name.
     */
    public enum PlanType {
        WEEKLY,
        MONTHLY,
        YEARLY,
        FOREVER,
        ADS
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public void setupViews() {}

    /**
     * The two checks are independent, so an offline premium user sees both toasts. finish() does
     * not return early, so onCreate still runs setupViews and initBilling after it.
     */
    public void checkAccessState() {
        if (Prefs.isPremiumMember()) {
            Toast.makeText(context, getResources().getString(R.string.txt_note_premium_member), Toast.LENGTH_SHORT).show();
            if (!fromMainIntent) {
                finish();
            }
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(context, getResources().getString(R.string.txt_note_internet), Toast.LENGTH_SHORT).show();
            if (!fromMainIntent) {
                finish();
            }
        }
    }

    /**
     * Walks every subscription offer and every pricing phase in it, treating a phase priced at
     * zero micros as a trial. When several offers have a free phase, the later offer overwrites
     * the stored days and flags.
     */
    public void checkFreeTrial(ProductDetails productDetail) {

        // This is null for products that have no subscription offers, and then nothing is
        // recorded.
        if (productDetail.getSubscriptionOfferDetails() != null) {
            for (int i = 0; i < productDetail.getSubscriptionOfferDetails().size(); i++) {

                List<ProductDetails.PricingPhase> pricingPhasesList =
                        productDetail.getSubscriptionOfferDetails()
                                .get(i).getPricingPhases()
                                .getPricingPhaseList();

                for (ProductDetails.PricingPhase pricingPhase : pricingPhasesList) {
                    new StringBuilder().append("checkFreeTrial: priceAmountMicros ").append(pricingPhase.getPriceAmountMicros());
                    // A free phase marks the trial; only the first one per offer is used
                    if (pricingPhase.getPriceAmountMicros() == 0) {

                        if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_1year")) {
                            yearlyFreeDays = parseDays(pricingPhase.getBillingPeriod());
                            new StringBuilder().append("checkFreeTrial: year ").append(yearlyFreeDays);
                            // The Runnable reads yearlyFreeDays when it runs, not when it is
                            // posted. If a later offer overwrites the field first, the later value
                            // is the one shown. View changes are posted here so they happen on the
                            // UI thread, whatever thread delivered the billing callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(yearlyFreeDays != 0){
                                        if (trialBadgeView != null) {
                                            trialBadgeView.setVisibility(View.VISIBLE);
                                        }
                                        if (yearlyTrialText != null) {
                                            yearlyTrialText.setVisibility(View.VISIBLE);
                                            yearlyTrialText.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), yearlyFreeDays));
                                        }
                                    }
                                }
                            });
                            // The flag is set even when parseDays returns 0. In that case the
                            // Runnable shows nothing.
                            hasYearlyTrial = true;
                        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_1month")) {
                            hasMonthlyTrial = true;

                            monthlyFreeDays = parseDays(pricingPhase.getBillingPeriod());
                            new StringBuilder().append("checkFreeTrial: month ").append(monthlyFreeDays);
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {

                                                  if(monthlyFreeDays != 0){
                                                      if (monthlyTrialText != null) {
                                                          monthlyTrialText.setVisibility(View.VISIBLE);
                                                          monthlyTrialText.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(monthlyFreeDays)));
                                                      }
                                                  }
                                              }
                                          }
                            );

                        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_7day")) {
                            hasWeeklyTrial = true;

                            weeklyFreeDays = parseDays(pricingPhase.getBillingPeriod());
                            new StringBuilder().append("checkFreeTrial: week ").append(weeklyFreeDays);
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  if(weeklyFreeDays != 0){
                                                      if (weeklyTrialText != null) {
                                                          weeklyTrialText.setVisibility(View.VISIBLE);
                                                          weeklyTrialText.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(weeklyFreeDays)));
                                                      }
                                                  }
                                              }
                                          }
                            );
                        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.product.forever")) {
                            // For these two ids only the flag and the parsed period are stored,
                            // and no view is changed here.
                            hasForeverOffer = true;
                            foreverPeriod = parseDays(pricingPhase.getBillingPeriod());
                        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.product.remove_ads")) {
                            hasRemoveAdsOffer = true;
                            removeAdsPeriod = parseDays(pricingPhase.getBillingPeriod());
                        }
                        // This leaves only the phase loop of the current offer. The outer loop
                        // goes on to the next offer.
                        break;

                    }
                }
            }
        }
    }


    /**
     * Buys whatever id SkuHolder.sku holds at call time, so selectPlan must run first for the
     * purchase to match the highlighted plan.
     */
    public void launchPurchase() {
        BillingHelper.launchPurchaseFlow(this, billingClient, this, SkuHolder.sku);
    }

    /**
     * With a ready client the restore starts at once. Otherwise a fresh client replaces
     * billingClient, and the restore runs only after setup reports OK. A disconnect, a failed
     * setup or a missing network each show the cannot_restore toast.
     */
    public void onRestoreClick() {
        new StringBuilder().append("clickTvRestore: ").append(billingClient.isReady());
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (billingClient.isReady()) {
                BillingHelper.restorePurchases(this, billingClient, productIds, true);
            } else {
                billingClient = BillingClient.newBuilder(this)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();
                billingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingServiceDisconnected() {
                        Toast.makeText(context, getResources().getString(R.string.cannot_restore), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            BillingHelper.restorePurchases(PremiumMemberActivityNewBase.this, billingClient, productIds, true);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.cannot_restore), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }else {
            Toast.makeText(PremiumMemberActivityNewBase.this, getResources().getString(R.string.cannot_restore), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses grouping and at most two decimals, with the default rounding of DecimalFormat. For
     * example, 1234.5f becomes "1,234.5" and 2.0833f becomes "2.08". Separators follow the default
     * locale.
     */
    public String formatPrice(float price) {

        return new DecimalFormat("#,###.##").format(price);
    }

    /**
     * Strips digits, dots and commas and then trims, so a formatted price leaves only its currency
     * text. For example, "$12.99" gives "$" and "1.234,56 €" gives "€".
     */
    public String removeNumberChars(String str) {
        String pureText = str.replaceAll("[0-9]", "");
        pureText = pureText.replace(".", "");
        pureText = pureText.replace(",", "");
        return pureText.trim();
    }

    /**
     * Keeps only the digits of the period string, so "P3D" gives 3 and "P1W" gives 1. With no
     * digits the empty string fails to parse, the exception is swallowed and 0 is returned.
     */
    public final int parseDays(String billingPeriod) {
        String numericText = billingPeriod.replaceAll("[^0-9]", "");
        int numberOfDays = 0;
        try {
            numberOfDays = Integer.parseInt(numericText);
        } catch (Exception e) {
        }
        return numberOfDays;
    }

    /**
     * Trial data is recorded before the offer list is checked, so even a product with no offers
     * passes through checkFreeTrial.
     */
    public void handlePrice(ProductDetails productDetail) {
        if (productDetail == null) {
            return;
        }

            checkFreeTrial(productDetail);


        // The catch also covers an offer whose pricing phase list is empty, where get(0) would
        // throw. That product's price is then simply not shown.
        try {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetail.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails == null || subscriptionOfferDetails.isEmpty()) {
                return;
            }
            ProductDetails.SubscriptionOfferDetails lastOffer = null;
            ProductDetails.SubscriptionOfferDetails onlyOffer = null;

            // With several offers the last one is shown, otherwise the only one
            if (subscriptionOfferDetails.size() > 1) {
                lastOffer = productDetail.getSubscriptionOfferDetails().get(subscriptionOfferDetails.size() - 1);
            } else {
                onlyOffer = productDetail.getSubscriptionOfferDetails().get(0);
            }

            // The several-offers path goes to showOfferPrice, which never animates. The
            // single-offer path goes to showPriceAndWeekly, which follows animatePrices.
            if (lastOffer != null) {
                List<ProductDetails.PricingPhase> pricingPhasesList =
                        lastOffer.getPricingPhases()
                                .getPricingPhaseList();

                // Phase 0 is the first phase of the offer. When that offer opens with a free
                // trial, this is the trial phase's formatted price.
                String price = pricingPhasesList.get(0).getFormattedPrice();

                // lastOffer is assigned twice, so it is not effectively final. The copy lets the
                // lambda capture it.
                ProductDetails.SubscriptionOfferDetails offerDetails = lastOffer;
                runOnUiThread(() -> this.showOfferPrice(productDetail, price, offerDetails));
            } else if (onlyOffer != null) {
                List<ProductDetails.PricingPhase> pricingPhasesList =
                        onlyOffer.getPricingPhases()
                                .getPricingPhaseList();
                String price = pricingPhasesList.get(0).getFormattedPrice();

                ProductDetails.SubscriptionOfferDetails offerDetails = onlyOffer;
                runOnUiThread(() -> this.showPriceAndWeekly(productDetail, offerDetails, price));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pending purchases are enabled and this activity is the purchase listener. A disconnect is
     * ignored here, so prices stay unset until the screen is opened again.
     */
    public void initBilling() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Every id is requested with the SUBS type, including the forever and
                    // remove-ads ids. All five therefore go through the same subscription-offer
                    // handling.
                    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("pro.photo.editpro8.iab.product.forever")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("pro.photo.editpro8.iab.subs_1year")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("pro.photo.editpro8.iab.subs_1month")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("pro.photo.editpro8.iab.subs_7day")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("pro.photo.editpro8.iab.product.remove_ads")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                    // The result code is not checked here, and whatever list comes back is
                    // iterated by onProductDetailsQueried.
                    billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            (result, productDetailsList) -> onProductDetailsQueried(result, productDetailsList)
                    );

                }
            }

            // The raw List is cast to ProductDetails, and each item is priced independently
            // through handlePrice.
            public final void onProductDetailsQueried(BillingResult billingResult, List productDetailsList) {
                for (ProductDetails productDetail : (List<ProductDetails>) productDetailsList) {
                    handlePrice(productDetail);
                }

            }
        });

    }

    /**
     * Writes the already formatted price into the view that matches the product id. For the yearly
     * id it also builds a per-week line from the same offer's first phase.
     */
    public final void showOfferPrice(ProductDetails productDetail, String price, ProductDetails.SubscriptionOfferDetails offer) {
        if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_1year")) {
            if (yearlyPriceText != null) {
                yearlyPriceText.setText(price);
            }
            if (yearlyPerWeekText != null) {
                ProductDetails.PricingPhase pricingPhase = offer.getPricingPhases().getPricingPhaseList().get(0);
                String price1 = pricingPhase.getFormattedPrice();
                // The long micros value becomes a float through its string form. Seven significant
                // digits are enough for the two decimals shown.
                float d = Float.parseFloat(String.valueOf(pricingPhase.getPriceAmountMicros()));
                // Yearly micros spread over 48 weeks
                d = (d / 12) / 4 / 1000000;
                // Worked example: 49,990,000 micros divided by 12, then 4, then 1,000,000 gives
                // about 1.0415, which formats as "1.04". A "$49.99" phase therefore shows "$1.04"
                // followed by the per-week suffix.
                price = removeNumberChars(price1) + formatPrice(d) + getResources().getString(R.string.txt_price_per_week);
                yearlyPerWeekText.setText(price);
            }
        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_1month")) {
            // Each branch ends the method, so an early return here skips only this product's view.
            if (monthlyPriceText == null) return;
            monthlyPriceText.setText(price);
        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_7day")) {
            if (weeklyPriceText == null) return;
            weeklyPriceText.setText(price);
        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.product.forever")) {
            if (foreverPriceText == null) return;
            foreverPriceText.setText(price);
        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.product.remove_ads")) {
            removeAdsPriceText.setText(price);
        }
    }

    /**
     * Used when a product has exactly one offer. The yearly per-week text is computed before the
     * view null checks, and with animatePrices set PriceTextAnimator replaces the plain setText.
     */
    public final void showPriceAndWeekly(ProductDetails productDetail, ProductDetails.SubscriptionOfferDetails offer, String price) {
        if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_1year")) {

            ProductDetails.PricingPhase pricingPhase = offer.getPricingPhases().getPricingPhaseList().get(0);
            String price1 = pricingPhase.getFormattedPrice();
            float d = Float.parseFloat(String.valueOf(pricingPhase.getPriceAmountMicros()));
            // Yearly micros spread over 48 weeks
            d = (d / 12) / 4 / 1000000;
            // The worked example above applies here as well: 49,990,000 micros gives "1.04" with
            // the currency text taken from the formatted price.
            price1 = removeNumberChars(price1) + formatPrice(d) + getResources().getString(R.string.txt_price_per_week);

            if (animatePrices) {

                if (yearlyPriceText != null) {
                    PriceTextAnimator.animate(yearlyPriceText, price, this);
                }
                if (yearlyPerWeekText != null) {
                    PriceTextAnimator.animate(yearlyPerWeekText, price1, this);
                }
            } else {
                if (yearlyPriceText != null) {
                    yearlyPriceText.setText(price);
                }
                if (yearlyPerWeekText != null) {
                    yearlyPerWeekText.setText(price1);
                }
            }

        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_1month")) {
            if (monthlyPriceText == null) return;
            monthlyPriceText.setText(price);


        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.subs_7day")) {
            if (weeklyPriceText == null) return;
            weeklyPriceText.setText(price);
        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.product.forever")) {
            if (foreverPriceText == null) return;
            foreverPriceText.setText(price);
        } else if (productDetail.getProductId().equals("pro.photo.editpro8.iab.product.remove_ads")) {
           if( removeAdsPriceText == null) return;
            removeAdsPriceText.setText(price);
        }
    }

    /**
     * Appends the current SkuHolder.sku and this package name as query parameters to the
     * base_link_sub string resource. If no activity can handle the view intent, the exception is
     * printed and nothing else happens.
     */
    public void openSubscriptionPage() {
        String query = "sku=" + SkuHolder.sku + "&package=" + getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.base_link_sub) + query)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The three casts happen before any branch runs. A background that is not a LevelListDrawable
     * throws before SkuHolder.sku changes, and the catch then leaves the previous selection in
     * place.
     */
    public void selectPlan(PlanType plan, View weeklyItem, View monthlyItem, View yearlyItem, TextView titleAdsPlan) {
        try {
            LevelListDrawable yearlyItemDrawable = (LevelListDrawable) yearlyItem.getBackground();
            LevelListDrawable weeklyItemDrawable = (LevelListDrawable) weeklyItem.getBackground();
            LevelListDrawable monthlyItemDrawable = (LevelListDrawable) monthlyItem.getBackground();

            if (plan == PlanType.YEARLY) {
                // Level 1 goes to the chosen item and 0 to the other two, and the same event name
                // is logged to both the Facebook and Firebase loggers.
                SkuHolder.sku = "pro.photo.editpro8.iab.subs_1year";
                yearlyItemDrawable.setLevel(1);
                weeklyItemDrawable.setLevel(0);
                monthlyItemDrawable.setLevel(0);

                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT");

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT", null);

            } else if (plan == PlanType.WEEKLY) {
                SkuHolder.sku = "pro.photo.editpro8.iab.subs_7day";
                yearlyItemDrawable.setLevel(0);
                weeklyItemDrawable.setLevel(1);
                monthlyItemDrawable.setLevel(0);

                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("SUBSCRIPTION_7DAY_CLICK_EVENT");


                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("SUBSCRIPTION_7DAY_CLICK_EVENT", null);

            } else if (plan == PlanType.MONTHLY) {
                SkuHolder.sku = "pro.photo.editpro8.iab.subs_1month";
                yearlyItemDrawable.setLevel(0);
                weeklyItemDrawable.setLevel(0);
                monthlyItemDrawable.setLevel(1);
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT", null);
            } else if (plan == PlanType.FOREVER) {
                // FOREVER and ADS have no item among the three views, so all three are reset to
                // level 0.
                SkuHolder.sku = "pro.photo.editpro8.iab.product.forever";
                yearlyItemDrawable.setLevel(0);
                weeklyItemDrawable.setLevel(0);
                monthlyItemDrawable.setLevel(0);
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("PRODUCT_FOREVER_CLICK_EVENT");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("PRODUCT_FOREVER_CLICK_EVENT", null);
            } else if (plan == PlanType.ADS) {
                SkuHolder.sku = "pro.photo.editpro8.iab.product.remove_ads";
                yearlyItemDrawable.setLevel(0);
                weeklyItemDrawable.setLevel(0);
                monthlyItemDrawable.setLevel(0);
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("PRODUCT_REMOVE_ADS_CLICK_EVENT");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("PRODUCT_REMOVE_ADS_CLICK_EVENT", null);
            }
        } catch (Exception e) {
            new StringBuilder().append("selectBtnPay: ex = ").append(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * setContentView must come before setupViews so the subclass can look up its views. The extra
     * is read before checkAccessState because it decides whether that check finishes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(getLayoutId());
        Intent intent = getIntent();
        fromMainIntent = intent.getBooleanExtra("MAIN_INTENT", false);
        checkAccessState();


        setupViews();

        // The ids are added before billing starts, so a restore click always has the full list.
        productIds.add("pro.photo.editpro8.iab.subs_1year");
        productIds.add("pro.photo.editpro8.iab.subs_7day");
        productIds.add("pro.photo.editpro8.iab.subs_1month");
        productIds.add("pro.photo.editpro8.iab.product.remove_ads");
        productIds.add("pro.photo.editpro8.iab.product.forever");

        initBilling();
    }

    /**
     * The target of an acknowledged purchase is chosen from the current SkuHolder.sku, not from
     * the purchase itself. The remove-ads id sets the remove-ads flag, and any other id sets
     * premium membership. Each Prefs check skips the write and the success dialog when the flag is
     * already set, and only the dialog is posted to the UI thread.
     */
    public AcknowledgePurchaseResponseListener purchaseAckListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (SkuHolder.sku.equals("pro.photo.editpro8.iab.product.remove_ads")) {
                    if (!Prefs.hasRemoveAds()) {
                        Prefs.setRemoveAds(true);
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                BillingHelper.showRemoveAdsSuccess(PremiumMemberActivityNewBase.this);

                            }
                        });

                    }
                } else {
                    if (!Prefs.isPremiumMember()) {
                        Prefs.setPremiumMember(true, PremiumMemberActivityNewBase.this);
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                BillingHelper.showPremiumSuccess(PremiumMemberActivityNewBase.this, null);

                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingClient may be null here if initBilling never ran, for example when an overriding
        // onCreate skipped it.
        if (billingClient!=null)
        {
            billingClient.endConnection();
        }
    }

    /**
     * Only the OK and ITEM_ALREADY_OWNED cases act. A cancel or a developer error is ignored, and
     * any other code falls to the default case with no further action.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    // Purchase processing is posted to the UI thread with purchaseAckListener, so
                    // acknowledgement results reach the Prefs update above.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BillingHelper.handlePurchases(PremiumMemberActivityNewBase.this, purchases, billingClient, purchaseAckListener);
                        }
                    });
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                new StringBuilder().append("onPurchasesUpdated: The user already owns this item\n").append(purchases);
                // Owned purchases delivered with the callback are acknowledged directly. Otherwise
                // the helper looks up the existing purchase for the currently selected id.
                if (purchases != null && !purchases.isEmpty()) {
                    BillingHelper.acknowledgeExistingPurchases(this, purchases, SkuHolder.sku);
                } else {
                    BillingHelper.queryExistingPurchase(PremiumMemberActivityNewBase.this, billingClient, SkuHolder.sku);
                }
                break;
            default:
                new StringBuilder().append("BillingResult [").append(billingResult.getResponseCode()).append("]: ").append(billingResult.getDebugMessage());
        }

    }


}
