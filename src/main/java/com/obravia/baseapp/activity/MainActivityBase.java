package com.obravia.baseapp.activity;

import android.content.Intent;
import android.os.Bundle;

import util.StorePage;

/**
 * Base of the main screen: sets the subclass's layout (which binds its views), and offers the
 * store page, opening a screen with one extra, and leaving the app.
 */
public abstract class MainActivityBase extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Opens the app's store page, where an update is offered. */
    public void onCheckUpdate() {
        StorePage.open(this);
    }

    public void openActivityWithExtra(String key, String value, Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Leaves the app: every screen of the task is finished. receiverClass is the app's push
     * receiver, which the Application switches with the activities' lifecycle.
     */
    public void onExitApp(Class<?> receiverClass) {
        finishAffinity();
    }
}
