package com.beldarex.photo.ai.beauty.photoeffect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    private static Intent select(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.activity_main_nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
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

        assertNull(select(activity, R.id.bar_rate));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        Intent store = select(activity, R.id.ll_check_update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());

        Intent chooser = select(activity, R.id.bar_share);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(activity.getString(R.string.str_des_share) + activity.getPackageName(), text);

        String[] pages = {"file:///android_asset/pol.html", "file:///android_asset/tos.html"};
        int[] items = {R.id.bar_policy, R.id.bar_tos};
        int[] titles = {R.string.privacy_policy, R.string.terms_of_use};
        for (int i = 0; i < pages.length; i++) {
            Intent web = select(activity, items[i]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i], web.getStringExtra("LOAD_WEB_SERVICE"));
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
            assertEquals(activity.getString(titles[i]), page.titleView.getText().toString());
            assertEquals(pages[i], shadowOf(page.webView).getLastLoadedUrl());
            page.findViewById(R.id.btnBack).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void webViewLeavesAnUnknownPageUnloaded() {
        WebViewActivity page = openPage("file:///android_asset/other.html");
        assertEquals("", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }
}
