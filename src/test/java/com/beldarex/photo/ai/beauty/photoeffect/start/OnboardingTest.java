/*
 * Drives the onboarding screen that the splash starts once a language is set. openOnboarding
 * launches the app through SplashLaunchTest, builds OnBoardingActivityBase from the intent the
 * splash started, and runs the main looper for a second so the pager and dot list are laid out.
 * Every click goes through click, which idles the looper the same way, so page changes have
 * settled before the title, dots, banner and Next label are read. Skip or the last Next opens
 * PermissionDialog. Its answer decides the next screen and writes to Prefs, and a later
 * openOnboarding in the same test sees what was written.
 */
package com.beldarex.photo.ai.beauty.photoeffect.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.beldarex.photo.ai.beauty.photoeffect.onb.OnBoardingActivityBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import dialogs.PermissionDialog;
import locale.LocaleHelper;
import prefs.Prefs;

/** Onboarding as the splash opens it on a later launch. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static OnBoardingActivityBase openOnboarding() throws Exception {
        // With a language already chosen, the splash starts onboarding without its language
        // dialog, so nextStarted has an intent to return.
        LocaleHelper.chooseLanguage("en");
        Intent intent = SplashLaunchTest.nextStarted(SplashLaunchTest.launch());
        OnBoardingActivityBase activity = Robolectric.buildActivity(OnBoardingActivityBase.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static String text(OnBoardingActivityBase a, int id) {
        return a.getString(id);
    }

    private static int dotRes(OnBoardingActivityBase a, int position) {
        // Dots are compared by the resource id that the ImageView's drawable was made from, so
        // selected and unselected are told apart without reading pixels.
        ImageView dot = a.indicatorList.getChildAt(position).findViewById(R.id.image_indicator);
        return Shadows.shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    // Clicks, then lets the pager scroll and the lists lay out.
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void pagesDotsAndNextLeadToPermissionDialog() throws Exception {
        OnBoardingActivityBase a = openOnboarding();
        assertEquals(4, a.viewPager.getAdapter().getItemCount());
        assertEquals(4, a.indicatorList.getAdapter().getItemCount());
        assertEquals(text(a, R.string.onboarding_title_1), a.titleView.getText().toString());
        assertEquals(R.drawable.indicator_selected, dotRes(a, 0));
        // The banner is checked on every page visited: it is shown on pages 0 and 3 and gone on
        // pages 2 and 1.
        assertEquals(View.VISIBLE, a.bannerAd.getVisibility());

        // Tapping a dot jumps the pager to that page and moves the selected drawable there.
        click(a.indicatorList.getChildAt(2));
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(text(a, R.string.onboarding_title_3), a.titleView.getText().toString());
        assertEquals(R.drawable.indicator_selected, dotRes(a, 2));
        assertEquals(R.drawable.indicator_unselected, dotRes(a, 0));
        assertEquals(View.GONE, a.bannerAd.getVisibility());

        click(a.nextButton);
        assertEquals(3, a.viewPager.getCurrentItem());
        // On the last page Next reads ob_finish; back on page 1 it reads get_started_button again.
        assertEquals(text(a, R.string.ob_finish), a.nextButton.getText().toString());
        assertEquals(View.VISIBLE, a.bannerAd.getVisibility());
        click(a.indicatorList.getChildAt(1));
        assertEquals(View.GONE, a.bannerAd.getVisibility());
        assertEquals(text(a, R.string.get_started_button), a.nextButton.getText().toString());

        // From page 1, two clicks reach page 3, and the third opens the permission dialog instead
        // of starting a screen.
        click(a.nextButton);
        click(a.nextButton);
        click(a.nextButton);
        assertNotNull(SplashLaunchTest.find(a, PermissionDialog.class));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void grantedPermissionOpensPremiumScreenForFreeUser() throws Exception {
        OnBoardingActivityBase a = openOnboarding();
        click(a.skipButton);
        PermissionDialog dialog = SplashLaunchTest.find(a, PermissionDialog.class);
        click(dialog.requireView().findViewById(R.id.button_allow));
        // Allow asks for READ_MEDIA_IMAGES with request code 3000. The shadow only records the
        // request, so the test delivers the grant itself by calling onRequestPermissionsResult
        // with that code.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(a).getLastRequestedPermission();
        assertEquals(3000, request.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        a.onRequestPermissionsResult(3000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertNull(SplashLaunchTest.find(a, PermissionDialog.class));
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // A free user is sent to the premium screen with MAIN_INTENT set, onboarding finishes, and
        // KEY_SHOW_PERMISSION is stored as true.
        assertEquals(PremiumMemberActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("MAIN_INTENT", false));
        assertTrue(a.isFinishing());
        assertTrue(Prefs.getBoolean("KEY_SHOW_PERMISSION", false));
    }

    @Test
    public void deniedPermissionKeepsDialogUntilNotNowAndPremiumUserGoesToMain() throws Exception {
        // Premium is set before onboarding opens, so Not now leads to MainActivity rather than the
        // premium screen.
        Prefs.setPremiumMember(true, RuntimeEnvironment.getApplication());
        OnBoardingActivityBase a = openOnboarding();
        click(a.skipButton);
        PermissionDialog dialog = SplashLaunchTest.find(a, PermissionDialog.class);
        click(dialog.requireView().findViewById(R.id.button_allow));
        // A denial is delivered with the same code 3000.
        a.onRequestPermissionsResult(3000, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // Drops the system's permission request, the one screen started so far.
        assertNotNull(Shadows.shadowOf(a).getNextStartedActivity());
        // Once the permission request has been taken off the list, the dialog is still shown and
        // nothing else has been started.
        assertNotNull(SplashLaunchTest.find(a, PermissionDialog.class));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        click(dialog.requireView().findViewById(R.id.button_later));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The dialog is shown once: the next onboarding goes on without it.
        OnBoardingActivityBase again = openOnboarding();
        click(again.skipButton);
        assertNull(SplashLaunchTest.find(again, PermissionDialog.class));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
