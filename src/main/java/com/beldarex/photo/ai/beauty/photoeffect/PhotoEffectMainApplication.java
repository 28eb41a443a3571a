/*
 * Application class that installs multidex support and runs the SDK hook before the parent's
 * onCreate. It also ties a push receiver's enabled state to activity lifecycle callbacks. A
 * started-activity counter rises in onActivityStarted and falls in onActivityStopped. The receiver
 * is enabled on every resume and disabled once that counter returns to zero. enableReceiver and
 * disableReceiver come from the parent class, which also defines the lifecycle callbacks
 * overridden here.
 */
package com.beldarex.photo.ai.beauty.photoeffect;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.beldarex.photo.ai.beauty.photoeffect.app.StoryApp;
import com.beldarex.photo.ai.beauty.photoeffect.receiver.PushReceiverHD8;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class PhotoEffectMainApplication extends StoryApp {
    /**
     * Number of activities started and not yet stopped; it is read only in onActivityStopped, to
     * spot the last stop.
     */
    private int startedActivities;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext, so the base context is already attached when
        // MultiDex uses it.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/beldarex/photo/ai/beauty/photoeffect/PhotoEffectMainApplication;->onCreate()V");
        // The hook is called before super.onCreate, so it runs ahead of the parent's own startup
        // work.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Called on every resume, so the receiver is enabled again each time any activity comes to
        // the front, even if it is already on.
        enableReceiver(PushReceiverHD8.class);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        // It is disabled when the last started activity stops, so it stays on only while a resumed
        // activity has not yet stopped.
        if (--startedActivities == 0) {
            disableReceiver(PushReceiverHD8.class);
        }
    }
}
