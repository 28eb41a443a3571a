package com.obravia.baseapp.activity;

import android.os.Bundle;

/**
 * Base of the simple pages (about, web pages): sets the subclass's layout, which binds its views.
 */
public abstract class BaseAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
