/*
 * Robolectric tests for the photo picker. Before each test three small PNG files go into the
 * public Pictures/Camera folder and their paths are kept newest first. The picker is either opened
 * from the intent a main-screen button sends or built directly with limit extras. Grid taps then
 * check what it returns: a single path with its feature type, a dispersion editor for motion, or a
 * list of paths kept within a minimum and maximum count.
 */
package com.beldarex.photo.ai.beauty.photoeffect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.dispersion.editor.DispersionFragment;
import common.AiFeatureType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageActivityTest {
    /**
     * Paths of the saved photos, newest first, so index 0 is p2, index 1 is p1 and index 2 is p0;
     * the tests expect grid position n to show photos.get(n).
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void savePictures() throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        // The setup fails at once if the folder neither exists nor can be created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // A non-image file placed beside the Camera folder; the grid count of 3 checked later
        // expects it not to be listed.
        new File(dir.getParentFile(), "notes.txt").createNewFile();
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, "p" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The green channel is 0, 40 and 80 for the three files, so each file has different
            // content.
            bitmap.eraseColor(Color.rgb(200, 40 * i, 10));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The modification times are 1,000,000, 2,000,000 and 3,000,000 ms, which gives the
            // photos a fixed order by date.
            file.setLastModified(1_000_000L * (i + 1));
            // Inserting at index 0 reverses the loop order, so the list ends as [p2, p1, p0].
            photos.add(0, file.getAbsolutePath());
        }
    }

    /** Opens the picker the way the main screen's button does and returns it. */
    private static PickImageActivity pickerFromMain(int buttonId, int requestCode) {
        // setup() runs create, start and resume, so the button views exist and respond to clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // The button must start the picker for a result; the request code tells the callers' cases
        // apart (233 for single AI features, 1001 for selecting several).
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The picker is built from the exact intent the main screen sent, so any extras that main
        // sets carry through.
        return Robolectric.buildActivity(PickImageActivity.class, started.intent).setup().get();
    }

    private static void click(PickImageActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.grid_picker);
        // The row view is null and the id equals the position, so the picker's listener can only
        // use the position.
        grid.performItemClick(null, position, position);
        // Idling runs work the click posted, such as finishing, fragment transactions and toasts,
        // before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onePhotoIsReturnedWithItsType() {
        PickImageActivity picker = pickerFromMain(R.id.btn_splash, 233);
        GridView grid = picker.findViewById(R.id.grid_picker);
        assertEquals(3, grid.getAdapter().getCount());
        click(picker, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        // Position 0 is the newest file, p2.
        assertEquals(photos.get(0), data.getStringExtra("KEY_SELECTED_PHOTOS_AI"));
        // The feature travels as the enum ordinal under "type_shape"; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(AiFeatureType.SPLASH.ordinal(), data.getIntExtra("type_shape", -1));
    }

    @Test
    public void motionOpensTheDispersionEditorOnThePhoto() {
        PickImageActivity picker = pickerFromMain(R.id.btn_motion, 233);
        click(picker, 1);
        // Motion stays in the picker instead of returning a result.
        assertFalse(picker.isFinishing());
        // The cast also checks that the fragment tagged "dispersion" has the expected type.
        assertNotNull((DispersionFragment) picker.getSupportFragmentManager().findFragmentByTag("dispersion"));
    }

    @Test
    public void selectAnotherKeepsTwoToNinePhotos() {
        PickImageActivity picker = pickerFromMain(R.id.btn_select_another, 1001);
        // One photo is below the minimum of 2, so Done is refused with a toast and the activity
        // stays open.
        click(picker, 2);
        picker.findViewById(R.id.btn_picker_done).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.picker_min_needed, 2), ShadowToast.getTextOfLatestToast());

        // Adding position 0 after position 2 gives two photos, enough to finish.
        click(picker, 0);
        picker.findViewById(R.id.btn_picker_done).performClick();
        assertTrue(picker.isFinishing());
        ArrayList<String> result = shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        ArrayList<String> expected = new ArrayList<>();
        // The result keeps the order of selection, not the order of the grid: position 2 first,
        // then position 0.
        expected.add(photos.get(2));
        expected.add(photos.get(0));
        assertEquals(expected, result);
    }

    @Test
    public void pickerRefusesMoreThanItsMaximum() {
        // No main screen is involved here; the limits come straight from the extras (at most 2, at
        // least 1).
        Intent intent = new Intent().putExtra("KEY_LIMIT_MAX_IMAGE", 2).putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        click(picker, 0);
        click(picker, 1);
        // The third pick would exceed the maximum of 2, so it is refused and the max-reached toast
        // names the limit.
        click(picker, 2);
        assertEquals(picker.getString(R.string.picker_max_reached, 2), ShadowToast.getTextOfLatestToast());
        // Tapping a selected photo again removes it, which frees a slot: the selection goes from
        // [0, 1] to [1] and then to [1, 2].
        click(picker, 0);
        click(picker, 2);
        picker.findViewById(R.id.btn_picker_done).performClick();
        ArrayList<String> expected = new ArrayList<>();
        expected.add(photos.get(1));
        expected.add(photos.get(2));
        assertEquals(expected, shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
    }
}
