/*
 * Tests the main screen's navigation drawer items and the web page screen. select() fires a menu
 * item's action directly and returns the next started intent. tap() sends a real down and up touch
 * at the item's centre through the window, so hit-testing through the scaled drawer layout is
 * exercised. openPage() builds WebViewActivity with a page in the LOAD_WEB_SERVICE extra. Native
 * graphics mode lets drawing frames drive the drawer's slide.
 */
package com.beldarex.photo.ai.beauty.photoeffect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.AboutActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.SettingActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.WebViewActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDrawerTest {

    private static Intent select(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.activity_main_nav_view);
        // Goes through the NavigationView's selection listener with no touch; the drawer does not
        // need to be open.
        nav.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the item started nothing, which the rate item relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static WebViewActivity openPage(String page) {
        Intent intent = new Intent().putExtra("LOAD_WEB_SERVICE", page);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SettingActivity.class.getName(), select(activity, R.id.bar_setting).getComponent().getClassName());

        Intent about = select(activity, R.id.bar_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutActivity.findViewById(R.id.iv_back).performClick();
        assertTrue(aboutActivity.isFinishing());

        // Rate starts no activity and shows a dialog instead.
        assertNull(select(activity, R.id.bar_rate));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        Intent store = select(activity, R.id.ll_check_update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's package name.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());

        Intent chooser = select(activity, R.id.bar_share);
        // Share is wrapped in a chooser, and the actual share intent sits under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The package name is appended directly to the share string, with no separator added.
        assertEquals(activity.getString(R.string.str_des_share) + activity.getPackageName(), text);

        // pages, items and titles are parallel arrays indexed together.
        String[] pages = {"file:///android_asset/pol.html", "file:///android_asset/tos.html"};
        int[] items = {R.id.bar_policy, R.id.bar_tos};
        int[] titles = {R.string.privacy_policy, R.string.terms_of_use};
        for (int i = 0; i < pages.length; i++) {
            Intent web = select(activity, items[i]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i], web.getStringExtra("LOAD_WEB_SERVICE"));
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
            // titleView and webView are read directly from another package, so they must stay
            // public.
            assertEquals(activity.getString(titles[i]), page.titleView.getText().toString());
            assertEquals(pages[i], shadowOf(page.webView).getLastLoadedUrl());
            page.findViewById(R.id.btnBack).performClick();
            assertTrue(page.isFinishing());
        }
    }

    /** A finger's tap, through the activity's window, on the drawer item with this title. */
    private static Intent tap(MainActivity activity, int title) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.activity_main_nav_view)
                .findViewsWithText(found, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException if no view in the drawer shows that text.
        View item = found.get(0);
        int[] at = new int[2];
        item.getLocationInWindow(at);
        // The centre of the item in window coordinates, e.g. a view at (0, 200) that is 300 by 48
        // gives (150, 224).
        float x = at[0] + item.getWidth() / 2f;
        float y = at[1] + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share downTime t, and the up comes 50 ms later, so the pair forms a short
        // tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of fake time lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuButtonOpensTheDrawerOverTheScaledMainViewAndItsItemsTakeTaps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.activity_main_drawer);
        activity.findViewById(R.id.hamburger).performClick();
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The drawer slides as frames are drawn.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(new Canvas(frame));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View main = drawer.getChildAt(0);
        assertEquals(0.9f, main.getScaleX(), 1e-3f);
        // While the drawer is open the main content is scaled to 0.9 and raised to elevation 20.
        assertEquals(20f, main.getElevation(), 1e-3f);

        Intent about = tap(activity, R.string.main_drawer_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    }

    @Test
    public void webViewLeavesAnUnknownPageUnloaded() {
        // A page outside the known two leaves the title empty and loads no URL.
        WebViewActivity page = openPage("file:///android_asset/other.html");
        assertEquals("", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }
}
