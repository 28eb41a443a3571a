/*
 * Launches the app the way the home screen does and follows the splash's choices. start looks up
 * the launcher intent through the package manager, builds and resumes that activity, and runs the
 * main looper; launch, find and nextStarted are shared with OnboardingTest. On a first launch the
 * splash waits on LanguageDialog, and applying it stores the language and KEY_SHOW_ONBOARDING and
 * starts onboarding. Later launches skip that dialog and read KEY_OPEN_APP to decide whether a
 * rate dialog comes first. The tests depend on this stored state, so launches within one test must
 * run in the order written.
 */
package com.beldarex.photo.ai.beauty.photoeffect.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldarex.photo.ai.beauty.photoeffect.PhotoEffectMainApplication;
import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.beldarex.photo.ai.beauty.photoeffect.onb.OnBoardingActivityBase;
import com.beldarex.photo.ai.beauty.photoeffect.receiver.PushReceiverHD8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import language.Language;
import language.LanguageDialog;
import locale.LocaleHelper;
import prefs.Prefs;
import rate.RateDialog;

/** The app and the launcher's splash on a first and on a later launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    /** Starts the activity the app's launcher intent names, as the home screen does. */
    static ActivityController<? extends Activity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the intent's component name, so the test runs whatever activity
        // the manifest marks as launcher. asSubclass throws ClassCastException if that class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static Activity launch() throws Exception {
        return start().get();
    }

    static <T extends Fragment> T find(Activity activity, Class<T> type) {
        // Returns the first fragment of the requested type held by the support fragment manager,
        // or null if there is none. The cast fails if the activity is not a FragmentActivity.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns from the recorded starts, so asking twice about
        // one start gives null the second time.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static int checked(LanguageDialog dialog) {
        // Positions in list_language follow Language ordinals, which is how the tests compare
        // them.
        return ((ListView) dialog.requireView().findViewById(R.id.list_language)).getCheckedItemPosition();
    }

    @Test
    public void firstLaunchAsksForLanguageThenOpensOnboarding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PhotoEffectMainApplication);
        ActivityController<? extends Activity> controller = start();
        Activity splash = controller.get();
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        // The push receiver is on while an activity is resumed and off once it stops.
        ComponentName receiver = new ComponentName(app, PushReceiverHD8.class);
        // setup leaves the splash resumed, so the receiver is checked as enabled here and as
        // disabled only after the pause and stop below.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));

        LanguageDialog dialog = find(splash, LanguageDialog.class);
        // With nothing saved, English is preselected, and no screen starts while the dialog is
        // open.
        assertEquals(Language.en.ordinal(), checked(dialog));
        assertNull(nextStarted(splash));
        ListView list = dialog.requireView().findViewById(R.id.list_language);
        // The choice is made by checking French in the list and then pressing apply.
        list.setItemChecked(Language.fr.ordinal(), true);
        dialog.requireView().findViewById(R.id.button_apply).performClick();
        ShadowLooper.idleMainLooper();

        // Apply saves fr, sets KEY_SHOW_ONBOARDING, starts onboarding and finishes the splash.
        assertEquals("fr", LocaleHelper.getLanguage());
        assertTrue(Prefs.getBoolean("KEY_SHOW_ONBOARDING", false));
        assertEquals(OnBoardingActivityBase.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.pause().stop();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // The choice is made once: the next launch is not a first one.
        Activity again = launch();
        assertNull(find(again, LanguageDialog.class));
        // Without the dialog, the splash finishes at once.
        assertTrue(again.isFinishing());
    }

    @Test
    public void languageDialogPreselectsSavedLanguageAndEnglishWhenUnknown() throws Exception {
        // Each launch builds a fresh splash. A saved de is preselected, while the unknown code xx
        // falls back to English.
        LocaleHelper.saveLanguage("de");
        assertEquals(Language.de.ordinal(), checked(find(launch(), LanguageDialog.class)));
        LocaleHelper.saveLanguage("xx");
        assertEquals(Language.en.ordinal(), checked(find(launch(), LanguageDialog.class)));
    }

    @Test
    public void secondLaunchAfterOnboardingRatesOnceThenOpensOnboarding() throws Exception {
        // First launch: language, then onboarding left through Skip and the permission dialog.
        Activity splash = launch();
        // Apply is pressed with the preselected language, and onboarding is built from the intent
        // the splash started.
        find(splash, LanguageDialog.class).requireView().findViewById(R.id.button_apply).performClick();
        OnBoardingActivityBase onboarding = Robolectric.buildActivity(OnBoardingActivityBase.class,
                nextStarted(splash)).setup().get();
        ShadowLooper.idleMainLooper();
        onboarding.skipButton.performClick();
        ShadowLooper.idleMainLooper();
        find(onboarding, dialogs.PermissionDialog.class).requireView().findViewById(R.id.button_later).performClick();
        ShadowLooper.idleMainLooper();
        // After Not now, KEY_OPEN_APP reads SECOND_TIME and this free user is sent to the premium
        // screen.
        assertEquals("SECOND_TIME", Prefs.getString("KEY_OPEN_APP", null));
        assertEquals(PremiumMemberActivity.class.getName(), nextStarted(onboarding).getComponent().getClassName());

        // Second launch: the rate dialog, once.
        Activity second = launch();
        RateDialog rate = find(second, RateDialog.class);
        // The second launch moves KEY_OPEN_APP to OVER_TIME and shows the rate dialog before
        // starting anything.
        assertEquals("OVER_TIME", Prefs.getString("KEY_OPEN_APP", null));
        assertNull(nextStarted(second));
        View rateButton = rate.requireView().findViewById(R.id.button_rate);
        // Rate stays disabled until a rating is set. A rating of 4 enables it, and after it is
        // pressed the splash starts onboarding and finishes.
        assertFalse(rateButton.isEnabled());
        ((RatingBar) rate.requireView().findViewById(R.id.rating_bar)).setRating(4);
        assertTrue(rateButton.isEnabled());
        rateButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OnBoardingActivityBase.class.getName(), nextStarted(second).getComponent().getClassName());
        assertTrue(second.isFinishing());

        // Third launch: no rate dialog, onboarding at once.
        Activity third = launch();
        // With KEY_OPEN_APP at OVER_TIME, the rate dialog is not shown again.
        assertNull(find(third, RateDialog.class));
        assertEquals(OnBoardingActivityBase.class.getName(), nextStarted(third).getComponent().getClassName());
        assertTrue(third.isFinishing());
    }
}
