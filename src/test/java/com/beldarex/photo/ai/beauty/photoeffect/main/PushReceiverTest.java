/*
 * One Robolectric test of how the push receiver behaves across the app's lifecycle. A broadcast
 * aimed straight at the receiver with a "message" extra must post exactly one notification that
 * shows the text and opens the splash screen. The receiver component must stay enabled while any
 * of the app's activities is in the foreground and be disabled once the last one has stopped.
 */
package com.beldarex.photo.ai.beauty.photoeffect.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.beldarex.photo.ai.beauty.photoeffect.activity.AboutActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PhotoEffectSplashActivity;
import com.beldarex.photo.ai.beauty.photoeffect.receiver.PushReceiverHD8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void pushPostsNotificationOpeningSplashAndAppSwitchesReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // Naming the component lets the broadcast reach the receiver without any intent action.
        ComponentName receiver = new ComponentName(app, PushReceiverHD8.class);
        PackageManager pm = app.getPackageManager();

        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        // Setting up the activity alone leaves the receiver enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));

        app.sendBroadcast(new Intent().setComponent(receiver).putExtra("message", "hello"));
        // Idling lets the broadcast be delivered and its notification be posted before the manager
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is the one the notification's PendingIntent would launch when tapped.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PhotoEffectSplashActivity.class.getName(), open.getComponent().getClassName());

        // Going on to another screen keeps it on; leaving the app switches it off.
        controller.pause();
        // The next screen is set up before the first one stops, as in a normal screen change; the
        // receiver therefore never sees a moment with no visible activity.
        ActivityController<AboutActivity> next = Robolectric.buildActivity(AboutActivity.class).setup();
        controller.stop();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        next.pause().stop();
        // Only after the last activity stops does the component become disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
    }
}
