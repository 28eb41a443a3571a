/*
 * Tests of how the premium screen turns store product details into price text. Each test opens the
 * screen for a free user and builds ProductDetails from handwritten JSON offers and pricing
 * phases. It passes them to handlePrice and reads the price, per-week, trial and badge views. The
 * helpers phase, offer and details only assemble that JSON and reuse PremiumScreenTest's product
 * ids.
 */
package com.beldarex.photo.ai.beauty.photoeffect.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The prices as the store's product details set them (offer choice, per-week price of
 * the yearly plan, currency sign, number format, free-trial days).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPriceTest {
    /**
     * The screen under test, opened again before each test.
     */
    private PremiumMemberActivity a;

    @Before
    public void openScreen() {
        // The preference store outlives a test, so it is reset first; otherwise a premium flag
        // written earlier would close the screen as it opens.
        PremiumScreenTest.freeUser();
        a = PremiumScreenTest.open(PremiumScreenTest.fromUpgrade());
    }

    /**
     * The amount is in micros, the price times one million: 59990000 stands for 59.99.
     */
    static String phase(long micros, String price, String period) {
        return "{\"priceAmountMicros\":" + micros + ",\"formattedPrice\":\"" + price + "\",\"billingPeriod\":\"" + period + "\"}";
    }

    /** Product details with one offer per array of phases. */
    static ProductDetails details(String productId, String[]... offers) throws Exception {
        // Offer tokens are numbered o0, o1 and so on; with no offers the subscriptionOfferDetails
        // key is left out entirely.
        StringBuilder json = new StringBuilder("{\"productId\":\"" + productId + "\"");
        if (offers.length > 0) {
            json.append(",\"subscriptionOfferDetails\":[");
            for (int i = 0; i < offers.length; i++) {
                json.append(i > 0 ? "," : "").append("{\"offerIdToken\":\"o").append(i)
                        .append("\",\"pricingPhases\":[").append(String.join(",", offers[i])).append("]}");
            }
            json.append("]");
        }
        // The ProductDetails constructor parses the JSON and can throw, which is why details
        // declares throws Exception.
        return new ProductDetails(json.append("}").toString());
    }

    /**
     * Groups the phases of one offer into an array, so details can take several offers as varargs.
     */
    static String[] offer(String... phases) {
        return phases;
    }

    @Test
    public void oneOfferShowsItsPriceAndTheYearlyPerWeekPrice() throws Exception {
        a.handlePrice(details(PremiumScreenTest.YEARLY, offer(phase(59990000, "$59.99", "P1Y"))));
        a.handlePrice(details(PremiumScreenTest.MONTHLY, offer(phase(9990000, "$9.99", "P1M"))));
        assertEquals("$59.99", a.yearlyPriceText.getText().toString());
        // The per-week price is the yearly price divided by 48, rounded to two decimals: 59.99 /
        // 48 = 1.2498, shown as $1.25 with the currency sign kept.
        assertEquals("$1.25" + a.getString(R.string.txt_price_per_week), a.yearlyPerWeekText.getText().toString());
        assertEquals("$9.99", a.monthlyPriceText.getText().toString());
        // No offer has a zero-price phase, so the trial badge stays hidden.
        assertEquals(View.GONE, a.trialBadgeView.getVisibility());
    }

    @Test
    public void severalOffersShowTheLastAndAFreePhaseMarksTheTrial() throws Exception {
        String year = phase(1199000000000L, "₫1.199.000", "P1Y");
        // The free three-day phase is only in the first offer, yet the price is taken from the
        // last offer; the trial is still detected.
        a.handlePrice(details(PremiumScreenTest.YEARLY, offer(phase(0, "Free", "P3D"), year), offer(year)));
        a.handlePrice(details(PremiumScreenTest.MONTHLY, offer(phase(2990000, "$2.99", "P1M")),
                offer(phase(4990000, "$4.99", "P1M"))));

        assertEquals("₫1.199.000", a.yearlyPriceText.getText().toString());
        // The number is reformatted rather than copied: 1,199,000 / 48 = 24,979.1667, shown as
        // 24,979.17 with a comma grouping and a dot decimal, even though the store text used dots.
        assertEquals("₫24,979.17" + a.getString(R.string.txt_price_per_week), a.yearlyPerWeekText.getText().toString());
        assertTrue(a.hasYearlyTrial);
        assertEquals(View.VISIBLE, a.trialBadgeView.getVisibility());
        assertEquals(View.VISIBLE, a.yearlyTrialText.getVisibility());
        // The day count "3" is read from the P3D billing period of the free phase.
        assertEquals(String.format(a.getString(R.string.start_exactly_day_free_trial), "3"), a.yearlyTrialText.getText().toString());

        // Of two monthly offers, the last one's $4.99 is shown.
        assertEquals("$4.99", a.monthlyPriceText.getText().toString());
        assertEquals(View.GONE, a.monthlyTrialText.getVisibility());
    }

    @Test
    public void aFreePhaseWithoutDaysShowsNoTrialAndNoOfferShowsNoPrice() throws Exception {
        // The free phase's period "P" has no day count.
        a.handlePrice(details(PremiumScreenTest.WEEKLY, offer(phase(0, "Free", "P"), phase(1990000, "$1.99", "P1W")),
                offer(phase(1990000, "$1.99", "P1W"))));
        assertTrue(a.hasWeeklyTrial);
        // A free phase still sets the trial flag, but with 0 days the trial text stays hidden.
        assertEquals(0, a.weeklyFreeDays);
        assertEquals(View.GONE, a.weeklyTrialText.getVisibility());
        assertEquals("$1.99", a.weeklyPriceText.getText().toString());

        String before = a.yearlyPriceText.getText().toString();
        // Product details with no offers leave the earlier price text as it was.
        a.handlePrice(details(PremiumScreenTest.YEARLY));
        assertEquals(before, a.yearlyPriceText.getText().toString());
    }
}
