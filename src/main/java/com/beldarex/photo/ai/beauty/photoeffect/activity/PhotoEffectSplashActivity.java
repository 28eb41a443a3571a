/*
 * Splash screen that decides where the user goes after loading. The first launch shows a language
 * picker and later launches go to onboarding. One later launch shows a rating dialog first,
 * followed by an interstitial if one is ready. The parent class chooses between onFirstLaunch and
 * onNextLaunch and owns the adReady and hasNavigated flags used here. Every dialog and ad callback
 * checks again that the activity is neither destroyed nor finishing before acting, since it may
 * fire after the screen has gone.
 */
package com.beldarex.photo.ai.beauty.photoeffect.activity;

import ads.AdManager;
import ads.PreferenceManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.chipo.richads.networking.basesdk.app.ScreenWellcomeLoadingNoPermission;
import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.onb.OnBoardingActivityBase;
import com.safedk.android.utils.Logger;

import config.Prefs;
import config.ThemeConfig;

import language.Language;
import language.LanguageDialog;

import locale.LocaleHelper;

import rate.RateDialog;

import util.TextUtil;

public class PhotoEffectSplashActivity extends ScreenWellcomeLoadingNoPermission {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void customizeStatusBar() {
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
    public void onFirstLaunch() {
        showLanguageDialog();
    }

    @Override
    public void onNextLaunch() {
        // Only SECOND_TIME leads to the rate dialog, and it is replaced by OVER_TIME first so the
        // next launch does not show it again; FIRST_TIME (the default when unset), OVER_TIME or
        // any other value go straight to onboarding.
        String value = Prefs.getString("KEY_OPEN_APP", "FIRST_TIME");
        if (value.equals("SECOND_TIME")) {
            Prefs.putString("KEY_OPEN_APP", "OVER_TIME");
            showRateThenAd();
        } else {
            goToOnboarding();
        }
    }

    private void showRateThenAd() {
        if (isDestroyed() || isFinishing()) return;

        // Navigation from this screen waits for onRateDone; nothing moves on until the rate dialog
        // reports it.
        RateDialog dialogRate = new RateDialog(new RateDialog.OnRateListener() {
            @Override
            public void onRateDone() {
                if (isDestroyed() || isFinishing()) return;

                // With no ad loaded the user goes on at once; otherwise onboarding starts only
                // when the interstitial closes, and onAdShowed does nothing.
                if (!adReady) {
                    goToOnboarding();
                } else {

                    AdManager.showInterstitial(PhotoEffectSplashActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            if (!isDestroyed() && !isFinishing()) {
                                goToOnboarding();
                            }
                        }

                        @Override
                        public void onAdShowed() {
                        }
                    });
                }
            }
        });
        dialogRate.show(getSupportFragmentManager(), "rate");
    }

    public final void goToOnboarding() {
        // hasNavigated makes this one-shot: a second call from any path is ignored, so onboarding
        // is never started twice from here.
        if (!hasNavigated) {
            hasNavigated = true;
            Intent intent = new Intent(PhotoEffectSplashActivity.this, OnBoardingActivityBase.class);
            safeStartActivity(this, intent);
            finish();
        }
    }

    // Preselects the saved language, falling back to English when it is missing or unknown.
    public void showLanguageDialog() {
        if (isDestroyed() || isFinishing()) return;
        String language = LocaleHelper.getLanguage();
        // Example: a saved code that is not a Language constant makes valueOf throw
        // IllegalArgumentException, which is caught, so the position stays at Language.en's
        // ordinal.
        int selectedLanguagePosition = Language.en.ordinal();
        try {
            if (TextUtil.isNotEmpty(language)) {
                selectedLanguagePosition = Language.valueOf(language).ordinal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The dialog is built in finally, so it still appears when the lookup throws.
            if (!isDestroyed() && !isFinishing()) {
                // KEY_SHOW_LANGUAGE is stored as true before the dialog is shown, so it stays set
                // even if the user cancels.
                Prefs.putBoolean("KEY_SHOW_LANGUAGE", true);
                LanguageDialog dialogLanguageFragment = new LanguageDialog(new LanguageDialog.OnLanguageListener() {
                    // Cancelling does nothing, so the splash stays open with no navigation.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onApply() {
                        if (isDestroyed() || isFinishing()) return;
                        // Applying a language goes to onboarding without goToOnboarding, so
                        // hasNavigated is not set on this path.
                        Prefs.putBoolean("KEY_SHOW_ONBOARDING", true);
                        safeStartActivity(PhotoEffectSplashActivity.this,
                                new Intent(PhotoEffectSplashActivity.this, OnBoardingActivityBase.class));
                        finish();
                    }
                }, selectedLanguagePosition, LanguageDialog.DialogType.TYPE_MATERIAL.ordinal());
                dialogLanguageFragment.show(getSupportFragmentManager(), dialogLanguageFragment.getTag());
            }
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
