/*
 * Robolectric tests of the premium purchase screen and the helpers PremiumPriceTest shares with
 * it. Each test starts as a free user, since preferences persist between tests. The screen is
 * opened either with the onboarding intent or with the intent the upgrade helper starts. The tests
 * cover plan selection, banner paging, restore, back navigation and early exits. PayingStore
 * replaces the billing client so that a purchase completes synchronously and the granted flags can
 * be checked.
 */
package com.beldarex.photo.ai.beauty.photoeffect.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import a4.PreferenceManager;
import config.AdConfig;
import iab.SkuHolder;

/** The premium screen as onboarding and the upgrade helper open it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    /**
     * Product ids used as SkuHolder.sku values; PayingStore also builds its offer tokens from
     * them.
     */
    static final String YEARLY = "pro.photo.editpro8.iab.subs_1year";
    static final String MONTHLY = "pro.photo.editpro8.iab.subs_1month";
    static final String WEEKLY = "pro.photo.editpro8.iab.subs_7day";
    static final String REMOVE_ADS = "pro.photo.editpro8.iab.product.remove_ads";

    @Before
    public void setUp() {
        freeUser();
    }

    /** The preference store outlives a test: resets what earlier tests wrote. */
    static void freeUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the premium, remove-ads and back-interstitial settings and the selected product,
        // which earlier tests may have changed.
        prefs.Prefs.setPremiumMember(false, app);
        prefs.Prefs.setRemoveAds(false);
        PreferenceManager.getInstance().putBoolean(AdConfig.KEY_INTER_PREMIUM_BACK, true);
        SkuHolder.sku = "";
    }

    /** The intent onboarding starts the screen with. */
    static Intent fromOnboarding() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumMemberActivity.class);
        // MAIN_INTENT marks the onboarding route; on that route, leaving the screen starts
        // MainActivity.
        intent.putExtra("MAIN_INTENT", true);
        return intent;
    }

    /** The intent the app's upgrade buttons start the screen with. */
    static Intent fromUpgrade() {
        // A plain activity serves as the caller; capturing the intent openUpgrade starts keeps the
        // tests in step with whatever extras the helper adds.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        premium.UpgradeHelper.openUpgrade(caller);
        return Shadows.shadowOf(caller).getNextStartedActivity();
    }

    static PremiumMemberActivity open(Intent intent) {
        PremiumMemberActivity activity = Robolectric.buildActivity(PremiumMemberActivity.class, intent).setup().get();
        // Idling runs work posted while the screen was created, such as billing callbacks and the
        // first banner turn.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline for the screen's connectivity
        // checks.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
    }

    static int level(View view) {
        // The selection state of a plan row is read from its background drawable level: 1 when
        // selected, 0 otherwise.
        return view.getBackground().getLevel();
    }

    static int color(PremiumMemberActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    static boolean logged(String tag, String event) {
        // Analytics events show up as log messages under the given tag; the message must match
        // exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openingPreselectsYearlyAndPagesBanners() {
        ActivityController<PremiumMemberActivity> screen = Robolectric.buildActivity(PremiumMemberActivity.class, fromUpgrade()).setup();
        ShadowLooper.idleMainLooper();
        PremiumMemberActivity a = screen.get();
        int high = ContextCompat.getColor(a, R.color.premium_text_highlight);
        int normal = ContextCompat.getColor(a, R.color.premium_text_normal);

        // Yearly is preselected on opening, which also writes its id to SkuHolder.sku.
        assertEquals(1, level(a.yearlyLayout));
        assertEquals(0, level(a.monthlyLayout));
        assertEquals(0, level(a.weeklyLayout));
        assertEquals(YEARLY, SkuHolder.sku);
        assertEquals(high, color(a, R.id.tv_yearly_price));
        // A selected plan highlights its own price and the label of the next plan in the cycle
        // yearly, monthly, weekly: here tv_monthly is highlighted.
        assertEquals(high, color(a, R.id.tv_monthly));
        assertEquals(normal, color(a, R.id.tv_monthly_price));
        assertEquals(normal, color(a, R.id.tv_weekly_price));
        // Yearly uses its own badge background; the other plans use bg_badge_plan.
        assertEquals(R.drawable.bg_badge_yearly, Shadows.shadowOf(a.badgeView.getBackground()).getCreatedFromResId());

        // The first page turn runs at once, then one every 4 s, and the third wraps to the start.
        assertEquals(3, a.bannerPager.getAdapter().getItemCount());
        // The first turn has already happened during the idle after setup, moving from item 0 to
        // item 1.
        assertEquals(1, a.bannerPager.getCurrentItem());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(2, a.bannerPager.getCurrentItem());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // At 6 s no new turn has come, because the next one is due at 8 s.
        assertEquals(2, a.bannerPager.getCurrentItem());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // From item 2 the turn wraps to 0, since there are three items.
        assertEquals(0, a.bannerPager.getCurrentItem());
        // Once the screen is gone, the banners stop.
        screen.pause().stop().destroy();
        // After destroy, 4 more seconds bring no turn.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, a.bannerPager.getCurrentItem());
    }

    @Test
    public void choosingMonthlyOrWeeklyMovesSelectionAndLogs() {
        PremiumMemberActivity a = open(fromUpgrade());
        int high = ContextCompat.getColor(a, R.color.premium_text_highlight);
        int normal = ContextCompat.getColor(a, R.color.premium_text_normal);

        click(a, R.id.layout_monthly);
        assertEquals(0, level(a.yearlyLayout));
        assertEquals(1, level(a.monthlyLayout));
        assertEquals(0, level(a.weeklyLayout));
        assertEquals(MONTHLY, SkuHolder.sku);
        assertEquals(high, color(a, R.id.tv_monthly_price));
        // Selecting monthly highlights the weekly label, following the cycle.
        assertEquals(high, color(a, R.id.tv_weekly));
        assertEquals(normal, color(a, R.id.tv_yearly_price));
        assertEquals(normal, color(a, R.id.tv_monthly));
        assertEquals(R.drawable.bg_badge_plan, Shadows.shadowOf(a.badgeView.getBackground()).getCreatedFromResId());
        assertTrue(logged("FirebaseAnalytics", "SUBSCRIPTION_1MONTH_CLICK_EVENT"));
        // Each plan click is logged under both analytics tags.
        assertTrue(logged("AppEventsLogger", "SUBSCRIPTION_1MONTH_CLICK_EVENT"));

        click(a, R.id.layout_weekly);
        assertEquals(0, level(a.monthlyLayout));
        assertEquals(1, level(a.weeklyLayout));
        assertEquals(WEEKLY, SkuHolder.sku);
        assertEquals(high, color(a, R.id.tv_weekly_price));
        // Selecting weekly wraps the cycle and highlights the yearly label.
        assertEquals(high, color(a, R.id.tv_yearly));
        assertEquals(normal, color(a, R.id.tv_monthly_price));
        assertTrue(logged("FirebaseAnalytics", "SUBSCRIPTION_7DAY_CLICK_EVENT"));
        assertTrue(logged("AppEventsLogger", "SUBSCRIPTION_7DAY_CLICK_EVENT"));
    }

    @Test
    public void continueIsAnsweredUnpaidAndTermsOpenSubscriptionPage() {
        PremiumMemberActivity a = open(fromUpgrade());
        click(a, R.id.layout_button_continue);
        // With no store offering the plan, continue only shows the unavailable toast: no purchase
        // dialog appears and premium is not granted.
        assertEquals(a.getString(R.string.premium_plan_unavailable), toast());
        assertFalse(prefs.Prefs.isPremiumMember());
        assertNull(ShadowDialog.getLatestDialog());

        click(a, R.id.bt_term);
        Intent view = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The subscription page URL is base_link_sub followed by sku=<selected
        // product>&package=<app package>; the selected product is yearly, the preselected plan.
        assertEquals(a.getString(R.string.base_link_sub) + "sku=" + YEARLY + "&package=" + a.getPackageName(),
                view.getData().toString());
    }

    @Test
    public void restoreFindsNothingWhetherReadyNotReadyOrOffline() {
        PremiumMemberActivity a = open(fromUpgrade());
        String cannot = a.getString(R.string.cannot_restore);

        // The client is ready but finds no purchases, so restore reports that nothing can be
        // restored.
        click(a, R.id.bt_restore);
        assertEquals(cannot, toast());

        ShadowToast.reset();
        BillingClient closed = a.billingClient;
        closed.endConnection();
        click(a, R.id.bt_restore);
        // After the connection has ended, restore first swaps in a new client that is ready before
        // it queries purchases.
        assertTrue(a.billingClient != closed && a.billingClient.isReady());
        assertEquals(cannot, toast());

        ShadowToast.reset();
        goOffline();
        // No looper idle is needed here: the offline answer is given during the click itself.
        a.findViewById(R.id.bt_restore).performClick();
        assertEquals(cannot, toast());
        assertFalse(prefs.Prefs.isPremiumMember());
    }

    @Test
    public void backGoesToMainOnlyWhenOpenedFromOnboarding() {
        PremiumMemberActivity a = open(fromOnboarding());
        click(a, R.id.bt_back);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // With the back interstitial setting off, the system back press still leads to
        // MainActivity on the onboarding route.
        PreferenceManager.getInstance().putBoolean(AdConfig.KEY_INTER_PREMIUM_BACK, false);
        a = open(fromOnboarding());
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = open(fromUpgrade());
        click(a, R.id.bt_back);
        // From the upgrade route, back only finishes the screen and starts nothing.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void premiumUserOrNoNetworkClosesTheScreen() {
        prefs.Prefs.setPremiumMember(true, RuntimeEnvironment.getApplication());
        PremiumMemberActivity a = open(fromUpgrade());
        // A premium user is turned away as the screen opens, with the already-purchased toast.
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.premium_already_purchased), toast());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        a = open(fromOnboarding());
        assertTrue(a.isFinishing());
        // On the onboarding route, the early exit also starts MainActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        prefs.Prefs.setPremiumMember(false, RuntimeEnvironment.getApplication());
        goOffline();
        ShadowToast.reset();
        a = open(fromUpgrade());
        assertTrue(a.isFinishing());
        // Offline, the screen closes at once with the no-internet toast.
        assertEquals(a.getString(R.string.premium_no_internet), toast());
    }

    @Test
    public void acknowledgedPurchaseGrantsRemoveAdsOrPremium() {
        PremiumMemberActivity a = open(fromUpgrade());
        // The store is swapped in after opening; the activity itself is the
        // PurchasesUpdatedListener that the fake store calls back.
        PayingStore store = new PayingStore(a);
        a.billingClient = store;

        // The remove-ads product is not a selectable row, so it is put into SkuHolder.sku
        // directly.
        SkuHolder.sku = REMOVE_ADS;
        click(a, R.id.layout_button_continue);
        assertTrue(prefs.Prefs.hasRemoveAds());
        // A one-time remove-ads purchase does not grant premium, but it does show a dialog.
        assertFalse(prefs.Prefs.isPremiumMember());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(a, R.id.layout_yearly);
        click(a, R.id.layout_button_continue);
        // Of the two offers, the token of the last one ("-offer-2") is sent; the list holds only
        // the latest launch.
        assertEquals(Collections.singletonList(YEARLY + "-offer-2"), store.offers);
        // Both purchases were acknowledged, with tokens token-0 and token-1.
        assertEquals(2, store.acknowledged.size());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // Premium is written to five separate preference stores, and each must report it.
        assertTrue(prefs.Prefs.isPremium());
        assertTrue(config.Prefs.isPurchased());
        assertTrue(f4.Prefs.isVip());
        assertTrue(helper.Prefs.isPremium());
        assertTrue(premium.Prefs.isPremium());
    }

    /** A store that sells the asked product with two offers and takes the payment: tests only. */
    static final class PayingStore extends BillingClient {
        /**
         * Receives the purchase that launchBillingFlow makes up.
         */
        final PurchasesUpdatedListener listener;
        /**
         * The offer token of the latest billing flow; it is cleared on each launch.
         */
        final List<String> offers = new ArrayList<>();
        /**
         * Acknowledged purchase tokens in call order; its size also numbers the next token.
         */
        final List<String> acknowledged = new ArrayList<>();

        PayingStore(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override
        public boolean isReady() {
            // Always ready, so the screen never needs to reconnect.
            return true;
        }

        @Override
        public void startConnection(BillingClientStateListener l) {
            // Setup succeeds synchronously, inside the call.
            l.onBillingSetupFinished(ok());
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
            // Only the first product asked for is answered; its id is echoed into both offer
            // tokens, id-offer-1 and id-offer-2, each with the same $9.99 monthly phase.
            String id = params.getProductList().get(0).getProductId();
            String phase = "{\"priceAmountMicros\":9990000,\"formattedPrice\":\"$9.99\",\"billingPeriod\":\"P1M\"}";
            try {
                l.onProductDetailsResponse(ok(), Collections.singletonList(new ProductDetails("{\"productId\":\"" + id
                        + "\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"" + id + "-offer-1\",\"pricingPhases\":[" + phase
                        + "]},{\"offerIdToken\":\"" + id + "-offer-2\",\"pricingPhases\":[" + phase + "]}]}")));
            } catch (Exception e) {
                // The ProductDetails constructor throws a checked exception, which the listener
                // signature cannot pass on.
                throw new AssertionError(e);
            }
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
            l.onQueryPurchasesResponse(ok(), new ArrayList<>());
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Only the first product in the flow parameters is bought.
            BillingFlowParams.ProductDetailsParams bought = params.getProductDetailsParamsList().get(0);
            offers.clear();
            offers.add(bought.getOfferToken());
            try {
                // The purchase is reported before launchBillingFlow returns: state 0 and not yet
                // acknowledged. Tokens differ from one purchase to the next only if each purchase
                // is acknowledged before the next one.
                listener.onPurchasesUpdated(ok(), Collections.singletonList(new Purchase("{\"productId\":\""
                        + bought.getProductDetails().getProductId() + "\",\"purchaseState\":0,\"purchaseToken\":\"token-"
                        + acknowledged.size() + "\",\"acknowledged\":false}", "signature")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return ok();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            // The token is recorded before the success callback, so the count is up to date for
            // whatever the callback triggers.
            acknowledged.add(params.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(ok());
        }
    }
}
