/*
 * Robolectric tests of the main screen: its layout on start, the drawer toggle, the auto-advancing
 * pagers, the feature buttons that start the photo picker, the gallery that refreshes on resume,
 * and the exit dialog. open() builds and idles the activity, and nextPicker() consumes and checks
 * the next result-returning start. settle() advances the drawer's animation by hand. Tests share
 * static state: AppConfig.isEffectEnabled, which the @After method resets, AppUtil.photoList, and
 * the save folder on disk, which the gallery test empties before and after it runs.
 */
package com.beldarex.photo.ai.beauty.photoeffect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;
import com.obravia.photoeditor.collage.main.activity.Chipo_PhotoAlbumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import common.AiFeatureType;
import config.AppConfig;
import config.Prefs;
import util.AppUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The flag is static and lives across tests in the same JVM, so without this reset a test that
     * turns it off would hide the effect section for later tests.
     */
    @After
    public void restoreConfig() {
        AppConfig.isEffectEnabled = true;
    }

    /**
     * setup() runs create, start, resume and makes the activity visible; idling then runs tasks
     * posted during those steps.
     */
    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextPicker(MainActivity activity, int expectedRequest) {
        // Each call pops the oldest recorded start, so every click must be checked in order; it
        // returns null when the click started nothing, and assertNotNull then fails.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(expectedRequest, started.requestCode);
        assertEquals(PickImageActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /**
     * Twenty rounds of 50 ms give one second of fake time, with computeScroll called by hand in
     * place of a draw pass.
     */
    private static void settle(AdvanceDrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            // The drawer settles as it is drawn; each frame moves it on.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void mainOpensWithDrawerPagersAndNoHouseAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        AdvanceDrawerLayout drawer = activity.findViewById(R.id.activity_main_drawer);
        NavigationView nav = activity.findViewById(R.id.activity_main_nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.bar_tos));
        ViewGroup banner = activity.findViewById(R.id.banner_container_main);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_effect).getVisibility());

        activity.findViewById(R.id.hamburger).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // 0.9 is the scale applied to the main content while the drawer is open.
        assertEquals(0.9f, drawer.getChildAt(0).getScaleX(), 0.001f);
        // The same button closes it again.
        activity.findViewById(R.id.hamburger).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The slide runs at once, then every 4 s, moving both pagers together and wrapping.
        ViewPager2 sky = activity.findViewById(R.id.view_pager_sky);
        ViewPager2 bg = activity.findViewById(R.id.view_pager_change_bg);
        // Both start at 1 because the slide has already run once; the move to 0 after 4 s is the
        // wrap.
        assertEquals(1, sky.getCurrentItem());
        assertEquals(1, bg.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(0, sky.getCurrentItem());
        assertEquals(0, bg.getCurrentItem());
        // Once the screen is gone, the slide stops.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(0, sky.getCurrentItem());
    }

    @Test
    public void effectSectionHidesWhenDisabled() {
        // Set before open(), because the section's visibility is decided when the activity is
        // built.
        AppConfig.isEffectEnabled = false;
        assertEquals(View.GONE, open().findViewById(R.id.ll_effect).getVisibility());
    }

    @Test
    public void buttonsAndPagerOpenOnePhotoPickerWithTheirType() {
        MainActivity activity = open();
        // buttons and types are parallel arrays: entry i of one pairs with entry i of the other,
        // so both must change together.
        int[] buttons = {R.id.btn_splash, R.id.btn_mirror, R.id.btn_motion, R.id.btn_spiral, R.id.btn_beauty,
                R.id.btn_filter, R.id.btn_need_object, R.id.btn_get_started, R.id.btn_ai_edit};
        AiFeatureType[] types = {AiFeatureType.SPLASH, AiFeatureType.MIRROR, AiFeatureType.MOTION,
                AiFeatureType.SPIRAL, AiFeatureType.BEAUTY, AiFeatureType.FILTER, AiFeatureType.REMOVE_OFJECT,
                AiFeatureType.NONE, AiFeatureType.NONE};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Single-photo features use request code 233 and a maximum of one image.
            Intent picker = nextPicker(activity, 233);
            assertEquals(1, picker.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
            // The type travels as the enum ordinal, so reordering AiFeatureType changes the number
            // expected here.
            assertEquals(types[i].ordinal(), picker.getIntExtra("type_shape", -1));
        }

        ViewPager2 sky = activity.findViewById(R.id.view_pager_sky);
        // Child 0 of a ViewPager2 is its internal RecyclerView, and this clicks the page currently
        // shown.
        RecyclerView pages = (RecyclerView) sky.getChildAt(0);
        pages.getLayoutManager().findViewByPosition(sky.getCurrentItem()).performClick();
        assertEquals(AiFeatureType.SKY.ordinal(), nextPicker(activity, 233).getIntExtra("type_shape", -1));

        activity.findViewById(R.id.btn_select_another).performClick();
        // The multi-photo path uses its own request code, 1001, with a limit of 2 to 9 images.
        Intent many = nextPicker(activity, 1001);
        assertEquals(2, many.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(9, many.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
    }

    private static void clearDir(File dir) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion; the
        // result of delete is ignored.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                clearDir(f);
            }
        }
        dir.delete();
    }

    @Test
    public void galleryListsSavedFilesOnResumeAndOpensAlbum() throws IOException {
        File dir = new File(Prefs.getSaveDirectory());
        // Emptied first so files from earlier runs do not change the counts below.
        clearDir(dir);

        // No folder: the empty state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.recycler_gallery);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        // A subfolder alone is no image.
        assertTrue(new File(dir, "sub").mkdirs());
        // Pausing and resuming makes the screen list the folder again, and a folder with only a
        // subfolder still shows the empty state.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(0, grid.getAdapter().getCount());

        // Files saved while away show up on the next resume.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // One byte is enough, since the count depends only on the files existing.
                out.write(1);
            }
        }
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // A null view at position 0 is enough to reach the grid's item click listener.
        grid.performItemClick(null, 0, 0);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Chipo_PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The click fills the static AppUtil.photoList, and the album screen reads it, so its
        // pager also shows 2 items.
        assertEquals(2, AppUtil.photoList.size());
        Chipo_PhotoAlbumActivity albumActivity = Robolectric.buildActivity(Chipo_PhotoAlbumActivity.class, album)
                .setup().get();
        ViewPager2 pager = albumActivity.findViewById(R.id.pager_album);
        assertEquals(2, pager.getAdapter().getItemCount());
        // Cleared again so the saved files do not leak into other tests.
        clearDir(dir);
    }

    @Test
    public void backAsksThenExitFinishesTheApp() {
        MainActivity activity = open();
        // Back shows a confirm dialog instead of finishing at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that finish, run from the positive button, takes effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
