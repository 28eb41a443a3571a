/*
 * Settings screen that extends the shared settings base with this app's layout and status bar
 * styling, plus the screens it opens: premium, web pages, a select dialog, and a restart through
 * the splash screen. Each override calls the base method first. It then starts its own activity
 * through safeStartActivity, or builds and shows its dialog.
 */
package com.beldarex.photo.ai.beauty.photoeffect.activity;

import ads.PreferenceManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.obravia.base.activity.SettingActivityBase;
import com.safedk.android.utils.Logger;

import config.ThemeConfig;

import setting.SelectDialog;

public class SettingActivity extends SettingActivityBase {
    @Override
    public int getSettingLayoutId() {
        return R.layout.activity_setting;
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
    public void openPremium() {
        super.openPremium();
        Intent intent = new Intent();
        // The premium screen is started on top of settings, so leaving it returns here.
        intent.setClass(this, PremiumMemberActivity.class);
        safeStartActivity(this, intent);
    }

    @Override
    public void restartApp() {
        super.restartApp();
        final Intent i = new Intent(this, PhotoEffectSplashActivity.class);
        // NEW_TASK with CLEAR_TASK drops the current task and makes the splash its new root;
        // finishAffinity then closes this activity and those below it with the same affinity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        safeStartActivity(this, i);
        finishAffinity();
    }

    @Override
    public void showSelectDialog() {
        super.showSelectDialog();
        // The chosen value is written back to the base class's value text view.
        Dialog dialog = new SelectDialog(this, value -> valueTextView.setText(value));
        // The dialog's window is sized before show, so it opens at full width and only as tall as
        // its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void openWebPage(String url, String title) {
        super.openWebPage(url, title);
        Intent i = new Intent(SettingActivity.this, WebViewActivity.class);
        i.putExtra(url, title);
        safeStartActivity(this, i);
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
