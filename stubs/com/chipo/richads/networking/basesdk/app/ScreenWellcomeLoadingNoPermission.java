// Stand-in for the ad SDK's splash screen base (com.chipo.richads): sets the app's splash layout,
// lets the app style the status bar, then hands on to the first-launch or next-launch path. No ad
// network here, so no ad is ever ready.
package com.chipo.richads.networking.basesdk.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleHelper;

public abstract class ScreenWellcomeLoadingNoPermission extends AppCompatActivity {
    protected boolean adReady;
    protected boolean hasNavigated;

    public abstract int getContentLayoutId();

    public abstract void customizeStatusBar();

    public abstract void onFirstLaunch();

    public abstract void onNextLaunch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        customizeStatusBar();
        // A launch is a first one until the user has chosen a language.
        if (LocaleHelper.isLanguageChosen()) {
            onNextLaunch();
        } else {
            onFirstLaunch();
        }
    }
}
