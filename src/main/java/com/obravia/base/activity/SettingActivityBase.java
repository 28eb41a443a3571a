package com.obravia.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.obravia.baseapp.activity.BaseActivity;

import setting.SelectDialog;

/**
 * Base of the settings screen: binds its rows and hands each tap to the method a subclass
 * overrides (premium, the select row, restart, the two web pages). valueTextView shows the
 * current choice of the select row.
 */
public abstract class SettingActivityBase extends BaseActivity {
    public static final String KEY_LOAD_WEB_SERVICE = "LOAD_WEB_SERVICE";
    public static final String URL_POLICY = "file:///android_asset/pol.html";
    public static final String URL_TERMS = "file:///android_asset/tos.html";

    protected TextView valueTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getSettingLayoutId());
    }

    public int getSettingLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        valueTextView = findViewById(R.id.tv_setting_value);
        valueTextView.setText(SelectDialog.getSelectedName(this));
        bindClick(R.id.iv_setting_back, this);
        bindClick(R.id.row_setting_premium, this);
        bindClick(R.id.row_setting_select, this);
        bindClick(R.id.row_setting_restart, this);
        bindClick(R.id.row_setting_policy, this);
        bindClick(R.id.row_setting_terms, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_setting_back) {
            finish();
        } else if (id == R.id.row_setting_premium) {
            openPremium();
        } else if (id == R.id.row_setting_select) {
            showSelectDialog();
        } else if (id == R.id.row_setting_restart) {
            restartApp();
        } else if (id == R.id.row_setting_policy) {
            openWebPage(KEY_LOAD_WEB_SERVICE, URL_POLICY);
        } else if (id == R.id.row_setting_terms) {
            openWebPage(KEY_LOAD_WEB_SERVICE, URL_TERMS);
        }
    }

    /** Opens the premium screen; the subclass starts it. */
    public void openPremium() {
    }

    /** Restarts the app; the subclass starts its first screen. */
    public void restartApp() {
    }

    /** Shows the choices of the select row; the subclass shows its dialog. */
    public void showSelectDialog() {
    }

    /** Opens a web page, which the page screen reads as the extra (key, page). */
    public void openWebPage(String key, String page) {
    }
}
