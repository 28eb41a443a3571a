/*
 * Subscription screen offering yearly, monthly and weekly plans above an auto-scrolling image
 * banner. Tapping a plan passes the same three layouts and price view to the base class's
 * selectPlan with a different PlanType, then highlightPlan recolors the texts to match; yearly is
 * preselected in initViews. The continue, terms and restore buttons hand off to base-class
 * methods. A main-looper handler advances the banner every 4000 ms until onDestroy removes it.
 * checkAccessState closes the screen for purchased or offline users, and back navigation depends
 * on the base class's fromMainIntent flag.
 */
package com.beldarex.photo.ai.beauty.photoeffect.activity;

import ads.AdManager;
import ads.PreferenceManager;

import adapter.BannerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.chipo.richads.networking.basesdk.app.OpenApplication;
import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.obravia.baseapp.activity.PremiumMemberActivityNewBase;
import com.safedk.android.utils.Logger;

import config.AdConfig;
import config.Prefs;
import config.ThemeConfig;

import model.BannerItem;

import java.util.ArrayList;
import java.util.Date;

import types.ItemType;

import network.NetworkUtils;

public class PremiumMemberActivity extends PremiumMemberActivityNewBase implements PurchasesUpdatedListener {
    public TextView priceView;
    public LinearLayout buttonLayout;
    public RelativeLayout yearlyLayout, monthlyLayout, weeklyLayout;
    public TextView monthlyTitleView, weeklyTitleView, saveTextView, yearlyTitleView;
    public TextView badgeView;

    /**
     * Banner pages, filled once in setupBanner; its size bounds the auto-scroll index.
     */
    public ArrayList<BannerItem> bannerItems = new ArrayList<>();
    public ViewPager2 bannerPager;
    /**
     * Bound to the main looper, so the banner runnable changes the pager on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onDestroy can remove this same self-reposting instance from the handler.
     */
    public Runnable bannerRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_premium;
    }

    @Override
    public void initStatusBar() {
        if (PreferenceManager.getInstance().getBoolean(ThemeConfig.KEY_LIGHT_STATUS_BAR, ThemeConfig.DEFAULT_LIGHT_STATUS_BAR)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void initViews() {
        bindClick(R.id.bt_back, this);
        // bindClick returns the view it binds, which is cast and stored for plan selection and
        // highlighting.
        yearlyLayout = (RelativeLayout) bindClick(R.id.layout_yearly, this);
        monthlyLayout = (RelativeLayout) bindClick(R.id.layout_monthly, this);
        weeklyLayout = (RelativeLayout) bindClick(R.id.layout_weekly, this);
        buttonLayout = (LinearLayout) bindClick(R.id.layout_button_continue, this);
        priceView = (TextView) bindClick(R.id.tv_price, this);
        findViewById(R.id.bt_term).setOnClickListener(this);
        findViewById(R.id.bt_restore).setOnClickListener(this);
        monthlyTitleView = findViewById(R.id.tv_monthly);
        weeklyTitleView = findViewById(R.id.tv_weekly);
        yearlyTitleView = findViewById(R.id.tv_yearly);
        badgeView = findViewById(R.id.tv_badge);
        // The trial, price and per-week text fields set here are inherited from the base class;
        // all must be found before highlightPlan below, which sets their colors.
        trialBadgeView = findViewById(R.id.tv_badge_trial);
        saveTextView = findViewById(R.id.tv_save);
        yearlyTrialText = findViewById(R.id.tv_yearly_trial);
        monthlyTrialText = findViewById(R.id.tv_monthly_trial);
        weeklyTrialText = findViewById(R.id.tv_weekly_trial);
        monthlyPriceText = findViewById(R.id.tv_monthly_price);
        weeklyPriceText = findViewById(R.id.tv_weekly_price);
        yearlyPriceText = findViewById(R.id.tv_yearly_price);
        yearlyPerWeekText = findViewById(R.id.yearly_per_week_text);
        // Yearly is preselected exactly as a tap on the yearly layout would select it.
        selectPlan(PremiumMemberActivityNewBase.PlanType.YEARLY, weeklyLayout, monthlyLayout, yearlyLayout, priceView);
        highlightPlan(yearlyLayout);
        setupBanner();
    }

    private void setupBanner() {
        bannerPager = findViewById(R.id.banner_pager);
        bannerItems.add(new BannerItem(R.drawable.img_premium_banner_1, ItemType.NONE));
        bannerItems.add(new BannerItem(R.drawable.img_premium_banner_2, ItemType.NONE));
        bannerItems.add(new BannerItem(R.drawable.img_premium_banner_3, ItemType.NONE));
        // Page taps go to an empty listener and are ignored; the string flag is handed to the
        // adapter as given.
        BannerAdapter adapter = new BannerAdapter(this, bannerItems, item -> {
        }, "TYPE_HIDE_TEXT");
        bannerPager.setAdapter(adapter);
        // Keeps one page on each side of the visible one built while off screen.
        bannerPager.setOffscreenPageLimit(1);
        startAutoScroll(bannerItems.size());
    }


    private void startAutoScroll(int itemCount) {
        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = bannerPager.getCurrentItem();
                int nextItem = currentItem + 1;
                // Wraps to the first page; with itemCount 3, from page 2 the next index 3 reaches
                // itemCount and becomes 0, giving the cycle 0, 1, 2, 0.
                if (nextItem >= itemCount) {
                    nextItem = 0;
                }
                bannerPager.setCurrentItem(nextItem);
                // The runnable posts itself again, so it repeats until onDestroy removes it from
                // the handler.
                handler.postDelayed(bannerRunnable, 4000);
            }
        };
        // The first run is posted with no delay, so the pager steps to the next page as soon as
        // the main looper runs it; later steps are 4000 ms apart.
        handler.post(bannerRunnable);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; ids with no branch here are ignored.
        if (v.getId() == R.id.bt_back) {
            navigateToMain();
        } else if (v.getId() == R.id.layout_yearly) {
            selectPlan(PremiumMemberActivityNewBase.PlanType.YEARLY, weeklyLayout, monthlyLayout, yearlyLayout, priceView);
            highlightPlan(yearlyLayout);
        } else if (v.getId() == R.id.layout_monthly) {
            selectPlan(PremiumMemberActivityNewBase.PlanType.MONTHLY, weeklyLayout, monthlyLayout, yearlyLayout, priceView);
            highlightPlan(monthlyLayout);
        } else if (v.getId() == R.id.layout_weekly) {
            selectPlan(PremiumMemberActivityNewBase.PlanType.WEEKLY, weeklyLayout, monthlyLayout, yearlyLayout, priceView);
            highlightPlan(weeklyLayout);
        } else if (v.getId() == R.id.layout_button_continue) {
            // The purchase flow, the terms page and restoring are all handled by the base class.
            launchPurchase();
        } else if (v.getId() == R.id.bt_term) {
            openSubscriptionPage();
        } else if (v.getId() == R.id.bt_restore) {
            onRestoreClick();
        }
    }

    /**
     * super is not called, so the back key always goes through navigateToMain instead of the
     * default finish.
     */
    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The repeating runnable is removed before super.onDestroy, so it cannot fire again
        // against the destroyed pager.
        handler.removeCallbacks(bannerRunnable);
        super.onDestroy();
    }

    @Override
    public void checkAccessState() {
        // Purchased and offline users are handled alike: when opened from main the screen starts
        // MainActivity, otherwise it shows a toast with a string looked up by raw resource id.
        // Either way the screen finishes, while an online, non-purchased user stays.
        if (Prefs.isPurchased()) {
            if (fromMainIntent) {
                safeStartActivity(this, new Intent(PremiumMemberActivity.this, MainActivity.class));
            } else {
                String msg = getResources().getString(2131953477);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (!NetworkUtils.isConnected(this)) {
            if (fromMainIntent) {
                safeStartActivity(this, new Intent(PremiumMemberActivity.this, MainActivity.class));
            } else {
                String msg = getResources().getString(2131953475);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    public void navigateToMain() {
        if (fromMainIntent) {
            // The interstitial on leaving stays on unless the KEY_INTER_PREMIUM_BACK preference is
            // false.
            boolean showInterstitial = PreferenceManager.getInstance().getBoolean(AdConfig.KEY_INTER_PREMIUM_BACK, true);
            Intent i = new Intent(PremiumMemberActivity.this, MainActivity.class);
            if (showInterstitial) {
                // Receives the current epoch time in milliseconds just before the interstitial is
                // requested.
                OpenApplication.v(new Date().getTime());
                AdManager.showInterstitialThenStart(PremiumMemberActivity.this, i, true);
            } else {
                safeStartActivity(this, i);
                finish();
            }
        } else {
            // When not opened from the main screen, finishing returns to whatever screen opened
            // this one.
            finish();
        }
    }


    public final void highlightPlan(RelativeLayout selectedLayout) {
        // Compares by reference against the three stored layouts, and any other layout leaves all
        // colors unchanged. Each branch sets the same eleven text views plus the badge background,
        // so the result depends only on the chosen plan, never on the previous one.
        if (selectedLayout == yearlyLayout) {
            monthlyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            saveTextView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            yearlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            yearlyPerWeekText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            yearlyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            // Only the yearly branch uses bg_badge_yearly; the monthly and weekly branches both
            // use bg_badge_plan.
            badgeView.setBackgroundResource(R.drawable.bg_badge_yearly);
            yearlyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            monthlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            monthlyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
        } else if (selectedLayout == monthlyLayout) {
            badgeView.setBackgroundResource(R.drawable.bg_badge_plan);
            yearlyPerWeekText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            monthlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            weeklyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            monthlyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            yearlyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            monthlyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            weeklyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            yearlyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            saveTextView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            yearlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
        } else if (selectedLayout == weeklyLayout) {
            badgeView.setBackgroundResource(R.drawable.bg_badge_plan);
            yearlyPerWeekText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            monthlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            monthlyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            yearlyTitleView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            monthlyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            weeklyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_highlight));
            yearlyTrialText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            saveTextView.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
            yearlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.premium_text_normal));
        }
    }

    // Logs the call and ignores a null intent before starting the activity.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
