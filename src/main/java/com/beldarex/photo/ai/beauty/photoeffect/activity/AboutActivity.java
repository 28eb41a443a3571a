/*
 * About screen built on the shared about-activity base: it supplies the layout, styles the status
 * bar and closes itself from the back icon. initStatusBar and initViews override hooks of the
 * base, and bindClick routes the back icon's taps to onClick here.
 */
package com.beldarex.photo.ai.beauty.photoeffect.activity;

import ads.PreferenceManager;

import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.obravia.baseapp.activity.BaseAboutActivity;

import config.ThemeConfig;

public class AboutActivity extends BaseAboutActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initStatusBar() {
        // Styling applies only when the light-status-bar preference is true, with the ThemeConfig
        // default used when it is unset; otherwise the window keeps its themed status bar.
        if (PreferenceManager.getInstance().getBoolean(ThemeConfig.KEY_LIGHT_STATUS_BAR, ThemeConfig.DEFAULT_LIGHT_STATUS_BAR)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
            // The window is made non-focusable around the system UI change and focusable again at
            // the end, so it leaves this block focusable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Dark status bar icons on a light bar, layout drawn behind the status bar, and a
            // navigation bar hidden in sticky immersive mode.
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
        bindClick(R.id.iv_back, this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is bound, so any other id falls through with no effect.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
