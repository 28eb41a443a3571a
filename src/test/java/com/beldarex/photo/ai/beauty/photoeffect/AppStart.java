/*
 * Starts the app under Robolectric as a launcher would and saves a picture of its first screen.
 * The single test finds the launcher activity through the package manager's launch intent and
 * drives it through setup. It then drains the main looper and draws the window's decor view into a
 * bitmap, with any showing dialog fragment painted centred over a dimmed layer. It asserts the
 * centre pixel is not transparent, then writes the PNG to the folder that buildDir() finds from
 * the test config's location.
 */
package com.beldarex.photo.ai.beauty.photoeffect;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import aiservice.AiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start: the AI service stand-in on loopback, then the app's own Application and the
 * launcher's activity under Robolectric, with the first screen (and any dialog on it) written to
 * app-start.png in the build folder (target/).
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the Application is fetched or any activity is built.
        AiService.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application class named in the manifest, so this checks the app's
        // own class is the one in use.
        assertTrue(app instanceof PhotoEffectMainApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs work the activity posted during setup so that it shows in the picture.
        ShadowLooper.idleMainLooper();

        View screen = first.getWindow().getDecorView();
        // The decor view's size follows the w360dp-h640dp qualifiers, and the bitmap matches it.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // The cast throws if the launcher activity is not a FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) first).getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Black at alpha 0x99, about 60% opaque, dims the screen under the dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog window, e.g. a 360 px shot with a 300 px window gives an x
                // offset of (360 - 300) / 2 = 30.
                canvas.translate((shot.getWidth() - window.getWidth()) / 2f, (shot.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // A transparent centre means nothing was drawn there.
        assertNotEquals(Color.TRANSPARENT, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));

        File out = new File(buildDir(), "app-start.png");
        try (OutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("First screen: " + out.getAbsolutePath());
    }

    // The build folder: the parent of test-classes, where the build put Robolectric's test config.
    private static File buildDir() throws Exception {
        // toURI and File only work when the resource sits on disk, not inside a jar.
        File config = new File(AppStart.class.getResource("/com/android/tools/test_config.properties").toURI());
        // Walks five parents: tools, android, com, test-classes and then the build folder.
        return config.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
    }
}
