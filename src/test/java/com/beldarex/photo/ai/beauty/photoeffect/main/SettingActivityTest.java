/*
 * Robolectric test of the settings screen rows. Each row is tapped through a helper that clicks,
 * idles the looper and takes the next activity the screen started. The test checks that the
 * premium row opens the premium screen and the select row opens a language dialog whose pick
 * updates both the shown value and the stored language. It also checks that restart relaunches the
 * splash screen in a fresh task and that the policy and terms rows open the web view on bundled
 * pages.
 */
package com.beldarex.photo.ai.beauty.photoeffect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PhotoEffectSplashActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.SettingActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import language.Language;
import locale.LanguageHelper;
import setting.SelectDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each tap
     * sees only what it started; it returns null when the row starts nothing.
     */
    private static Intent tap(SettingActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenPremiumLanguageRestartAndPages() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView value = activity.findViewById(R.id.tv_setting_value);
        // A fresh test app shows English as the current language.
        assertEquals(Language.en.getDisplayName(), value.getText().toString());

        assertEquals(PremiumMemberActivity.class.getName(),
                tap(activity, R.id.row_setting_premium).getComponent().getClassName());

        // This row opens a dialog rather than an activity, so the returned intent is ignored.
        tap(activity, R.id.row_setting_select);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectDialog);
        ListView list = dialog.findViewById(R.id.lv_select);
        // The list position is Language.fr's ordinal, so the test expects the dialog to list
        // languages in enum order.
        list.performItemClick(null, Language.fr.ordinal(), 0);
        assertEquals(Language.fr.getDisplayName(), value.getText().toString());
        // The choice is also stored: LanguageHelper reports the code "fr".
        assertEquals("fr", LanguageHelper.getLanguage(RuntimeEnvironment.getApplication()));

        Intent restart = tap(activity, R.id.row_setting_restart);
        assertEquals(PhotoEffectSplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masking ignores any other flags; both NEW_TASK and CLEAR_TASK must be set so the old
        // task is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The two arrays are parallel: pages[i] is the asset URL expected for rows[i].
        int[] rows = {R.id.row_setting_policy, R.id.row_setting_terms};
        String[] pages = {"file:///android_asset/pol.html", "file:///android_asset/tos.html"};
        for (int i = 0; i < rows.length; i++) {
            Intent web = tap(activity, rows[i]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i], web.getStringExtra("LOAD_WEB_SERVICE"));
        }
    }
}
