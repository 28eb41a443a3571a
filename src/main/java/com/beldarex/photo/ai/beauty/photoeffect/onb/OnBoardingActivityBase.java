/*
 * Runs a four-page swipeable onboarding in which the pager and a one-row indicator list stay in
 * step. Each page selection updates the title, the Next button label and whether the banner is
 * shown. Next advances until the last page; from there, Next or Skip ends onboarding through a
 * permission check. If the permission step has not been recorded, a dialog is shown whose callback
 * stores the onboarding flags; otherwise the next screen opens directly. That screen is the
 * premium screen for non-premium users and the main screen for premium users, and this activity
 * then finishes.
 */
package com.beldarex.photo.ai.beauty.photoeffect.onb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import com.chipo.richads.networking.ads.FlexibleBannerOnboard2;
import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.obravia.baseapp.activity.BaseActivity;
import com.safedk.android.utils.Logger;

import prefs.Prefs;

import locale.LanguageHelper;

import java.util.ArrayList;
import java.util.Arrays;

import adapters.IndicatorAdapter;
import adapters.PageAdapter;

import models.IndicatorItem;
import models.PageItem;

import transformers.PageTransformer;

import dialogs.PermissionDialog;

public class OnBoardingActivityBase extends BaseActivity {

    public final String logTag = "OnBoarding_T";
    public ViewPager2 viewPager;
    public FlexibleBannerOnboard2 bannerAd;
    public TextView skipButton;
    public TextView nextButton, titleView;
    /**
     * Filled once by setupPager through addAll; onNextClicked uses its size to find the last page.
     */
    public ArrayList<PageItem> pageItems = new ArrayList<>();
    /**
     * Replaced, not appended to, by setupIndicators.
     */
    public ArrayList<IndicatorItem> indicatorItems = new ArrayList<>();
    public IndicatorAdapter indicatorAdapter;
    public RecyclerView indicatorList;
    /**
     * Set only when checkPermissionThenProceed shows the dialog; onRequestPermissionsResult
     * reports a grant back to it.
     */
    public PermissionDialog permissionDialog;

    @Override
    public void onBackPressed() {
        // Ngăn người dùng quay lại
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the stored language is already in
        // effect when the layout and its strings load.
        setDefaultLanguage();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding_2);
        initViews();
        // The pager is set up first so pageItems is filled; its page callback uses
        // indicatorAdapter, which setupIndicators assigns next.
        setupPager();
        setupIndicators();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and only the dialog's request code marks it as
        // granted.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PermissionDialog.REQUEST_CODE) {
                permissionDialog.setPermissionGranted(true);
            }

        }
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.viewPager);
        bannerAd = findViewById(R.id.banner_ad);
        skipButton = findViewById(R.id.button_skip);
        titleView = findViewById(R.id.text_content);
        indicatorList = findViewById(R.id.indicatorList);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(view -> onNextClicked(view));
        skipButton.setOnClickListener(view -> onSkipClicked(view));
    }

    public final void setupIndicators() {
        indicatorItems = createIndicatorItems();
        Log.d(logTag, "initIndicatorAdapter: size " + indicatorItems.size());
        // One span laid out horizontally gives a single row of dots, one per page.
        indicatorList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        indicatorAdapter = new IndicatorAdapter(this, indicatorItems, new IndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Tapping a dot moves the pager, and the pager's onPageSelected then updates the
                // selected dot, title and button.
                viewPager.setCurrentItem(pos);
            }
        });
        indicatorList.setAdapter(indicatorAdapter);
    }

    public final void setupPager() {
        // Appends the four pages to the field list that both the adapter and onNextClicked read.
        pageItems.addAll(createPageItems());
        PageAdapter pageAdapter = new PageAdapter(this, pageItems, new PageAdapter.OnPageClickListener() {
        });
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(new PageTransformer());
        viewPager.registerOnPageChangeCallback(new OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicatorList.scrollToPosition(position);
                indicatorAdapter.setSelectedPosition(position);
                updateTitleAndButton(position);
                // Positions are zero-based, so the banner is hidden on the second and third pages
                // and shown on the first and last; for example, swiping from index 0 to 1 hides
                // it.
                if (position == 1 || position == 2) {
                    bannerAd.setVisibility(View.GONE);
                } else {
                    bannerAd.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    public final void updateTitleAndButton(int position) {
        // The title comes from a freshly built page list at the same index, so position must be
        // between 0 and 3.
        titleView.setText(createPageItems().get(position).getTitle());
        // Index 3 is the last of the four pages, where onNextClicked finishes instead of
        // advancing, so the label switches to the finish text.
        if (position == 3) {
            nextButton.setText(getResources().getString(R.string.ob_finish));
        } else {
            nextButton.setText(getResources().getString(R.string.get_started_button));
        }
    }

    public final void onNextClicked(View view) {
        // With four pages the last index is 3: from index 2, Next moves to 3, and from 3 it ends
        // onboarding.
        if (viewPager.getCurrentItem() < pageItems.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            finishOnboarding();
        }
    }

    public final void onSkipClicked(View view) {
        finishOnboarding();
    }

    public void finishOnboarding() {
        checkPermissionThenProceed();
    }

    public final void completeOnboarding() {
        // Setting KEY_SHOW_PERMISSION makes later checkPermissionThenProceed calls skip the dialog
        // and go straight to openNextScreen.
        Prefs.putBoolean("KEY_SHOW_PERMISSION", true);
        Prefs.putBoolean("KEY_SHOW_ONBOARDING", true);
        // A missing value defaults to FIRST_TIME, so the first completion records SECOND_TIME and
        // later completions leave it unchanged.
        if (Prefs.getString("KEY_OPEN_APP", "FIRST_TIME").equals("FIRST_TIME")) {
            Prefs.putString("KEY_OPEN_APP", "SECOND_TIME");
        }

        openNextScreen();
    }

    public void setDefaultLanguage() {
        // Reads the stored language, applies it to this context and saves it again; any exception
        // is only logged, so onCreate carries on with the current locale.
        try {
            String language = LanguageHelper.getLanguage(this);
            Log.d(logTag, "setDefaultLanguage: " + language);
            LanguageHelper.setLocale(language, this);
            LanguageHelper.saveLanguage(this, language);
        } catch (Exception e) {
            Log.d(logTag, "onResume: ex " + e.getMessage());
            e.printStackTrace();
        }
    }

    public ArrayList<IndicatorItem> createIndicatorItems() {
        ArrayList<IndicatorItem> items = new ArrayList<>();
        items.add(new IndicatorItem(R.drawable.indicator_unselected, R.drawable.indicator_selected));
        items.add(new IndicatorItem(R.drawable.indicator_unselected, R.drawable.indicator_selected));
        items.add(new IndicatorItem(R.drawable.indicator_unselected, R.drawable.indicator_selected));
        items.add(new IndicatorItem(R.drawable.indicator_unselected, R.drawable.indicator_selected));
        return items;
    }

    public ArrayList<PageItem> createPageItems() {
        ArrayList<PageItem> items = new ArrayList<>();
        items.add(new PageItem(
                Arrays.asList(R.drawable.edit_page1), getResources().getString(R.string.onboarding_title_1), 0, false));
        items.add(new PageItem(
                Arrays.asList(R.drawable.edit_page2), getResources().getString(R.string.onboarding_title_2), 0, false));
        items.add(new PageItem(
                Arrays.asList(R.drawable.edit_page3), getResources().getString(R.string.onboarding_title_3), 0, false));
        items.add(new PageItem(
                Arrays.asList(R.drawable.edit_page4), getResources().getString(R.string.onboarding_title_4), 0, false));
        return items;
    }

    public void checkPermissionThenProceed() {
        final boolean showPermission = Prefs.getBoolean("KEY_SHOW_PERMISSION", false);
        // The dialog appears only while the activity is not destroyed and the permission step has
        // not been recorded; its callback, completeOnboarding, stores the flags and then opens the
        // next screen.
        if (!this.isDestroyed() && !showPermission
        ) {
            this.permissionDialog = new PermissionDialog(() -> completeOnboarding(), PermissionDialog.DialogType.TYPE_ONB.ordinal());
            this.permissionDialog.show(getSupportFragmentManager(), this.permissionDialog.getTag());
        } else {
            // On this path completeOnboarding is not called, so the stored onboarding flags are
            // left as they are.
            openNextScreen();
        }


    }

    public void openNextScreen() {
        // Nothing is launched or finished once the activity is destroyed or already finishing.
        if (!this.isDestroyed() && !isFinishing()) {

            if (!Prefs.isPremium()) {
                Intent intent = new Intent(this, PremiumMemberActivity.class);
                // Only the premium route carries the MAIN_INTENT extra.
                intent.putExtra("MAIN_INTENT", true);
                startActivitySafely(this, intent);
            } else {
                startActivitySafely(this, new Intent(this, MainActivity.class));
            }
            // Finishing after either launch takes this activity off the back stack, so the user
            // does not return to onboarding.
            finish();
        }
    }

    // Logs the call for SafeDK and skips a null intent
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
