/*
 * Sets up both preference stores when the process starts, before any activity runs, and then
 * registers itself for every activity's lifecycle events. The lifecycle hooks do nothing here and
 * are left for subclasses to override. enableReceiver and disableReceiver change the enabled state
 * of a manifest component through the package manager.
 */
package com.beldarex.photo.ai.beauty.photoeffect.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import a4.PreferenceManager;

/**
 * Base application: opens the preference store and follows the activities' lifecycle, so that
 * subclasses can switch a receiver on and off as activities come and go.
 */
public class StoryApp extends Application implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
        config.Prefs.init(this);
        // Registered last, so the preference stores are already set up when any lifecycle callback
        // runs.
        registerActivityLifecycleCallbacks(this);
    }

    public void enableReceiver(Class<?> receiver) {
        setReceiverState(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public void disableReceiver(Class<?> receiver) {
        setReceiverState(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private void setReceiverState(Class<?> receiver, int state) {
        // DONT_KILL_APP keeps the process running while the change is made. The package manager
        // stores the state, so it lasts beyond this process.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, receiver), state,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The hooks are empty so that a subclass overrides only those it needs.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
