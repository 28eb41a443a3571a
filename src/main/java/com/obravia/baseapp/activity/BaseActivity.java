package com.obravia.baseapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: once a layout is set, the status bar is styled and the views are
 * bound, so initViews finds every view of that layout.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
        initViews();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initStatusBar() {
    }

    public View bindClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }
}
