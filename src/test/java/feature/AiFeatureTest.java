/*
 * Exercises the AI features as MainActivity offers them, against AiService, which setUp starts
 * before building and resuming the activity. Features open from the list or through
 * AiFeatureLauncher, and their output arrives asynchronously as a ResultFragment tagged ai_result.
 * waitFor bridges the two: it runs the main looper, polls a supplier every 20 ms and fails after
 * 20 s. waitForResult uses it to wait for a new ResultFragment whose thumbAdapter is set. Tests
 * check sketch strokes and erasing by pixels, four result images per run, locking for free users,
 * saving into the gallery, and failure while the service is stopped.
 */
package feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;
import com.obravia.photoeditor.collage.view.PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import aiservice.AiService;
import app.sketch.ui.DrawSketchFragment;
import app.sketch.ui.ResultFragment;
import common.AiFeatureType;
import config.Prefs;
import model.AiFeatureItem;

/**
 * The AI features as MainActivity opens them, against the AI service stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiFeatureTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AiService.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void sketchIsDrawnErasedSavedAndGeneratedIntoResults() {
        openSketch();
        // The sketch dialog is opened from the feature list and appears under the tag draw_sketch.
        waitFor(() -> fragment("draw_sketch"));
        // Recreated by the system, the dialog closes and the feature opens anew from the list.
        recreate();
        assertNull(fragment("draw_sketch"));
        openSketch();
        // Running the pending transactions makes the reopened dialog findable right after the
        // click.
        activity.getSupportFragmentManager().executePendingTransactions();
        DrawSketchFragment sketch = (DrawSketchFragment) fragment("draw_sketch");
        // Tools tapped before the canvas has loaded do nothing.
        sketch.eraserButton.performClick();
        sketch.brushSizeBar.setProgress(5);
        assertEquals(View.GONE, sketch.eraserLayout.getVisibility());
        // The canvas counts as loaded once sketch.editor is set; a blank canvas is white at its
        // centre.
        waitFor(() -> sketch.editor);
        PhotoEditorView view = sketch.photoView;
        int w = view.getWidth();
        int h = view.getHeight();
        assertEquals(Color.WHITE, sketch.captureView(view).getPixel(w / 2, h / 2));

        sketch.brushSizeBar.setProgress(30); // brush 40 px, in the last palette colour (black)
        drag(view, w * 0.1f, h / 2f, w * 0.9f, h / 2f);
        Bitmap drawn = sketch.captureView(view);
        // The 40 px brush covers 20 px on each side of the horizontal stroke: 17 px below it is
        // black, 24 px below it is white.
        assertEquals(Color.BLACK, drawn.getPixel(w / 4, h / 2));
        assertEquals(Color.BLACK, drawn.getPixel(w / 4, h / 2 + 17));
        assertEquals(Color.WHITE, drawn.getPixel(w / 4, h / 2 + 24));

        sketch.eraserButton.performClick();
        // Now that the canvas is loaded, the eraser tool opens its panel.
        assertEquals(View.VISIBLE, sketch.eraserLayout.getVisibility());
        sketch.eraseSizeBar.setProgress(60); // eraser 60 px
        drag(view, w / 2f, h * 0.2f, w / 2f, h * 0.8f);
        Bitmap erased = sketch.captureView(view);
        // The 60 px eraser clears 30 px on each side of its vertical line through the centre: 26
        // px to the right is white, while 36 px to the right is still black.
        assertEquals(Color.WHITE, erased.getPixel(w / 2, h / 2));
        assertEquals(Color.WHITE, erased.getPixel(w / 2 + 26, h / 2));
        assertEquals(Color.BLACK, erased.getPixel(w / 2 + 36, h / 2));

        sketch.rootView.findViewById(R.id.save).performClick();
        // Save closes the sketch dialog and shows four results generated from the drawing.
        ResultFragment result = waitForResult(null);
        assertNull(fragment("draw_sketch"));
        assertEquals(4, result.imageItems.size());
        // The results are computed from the sketch: the stroke stays darker than the paper.
        Bitmap duotone = result.imageItems.get(3).getBitmap();
        int rw = duotone.getWidth();
        int rh = duotone.getHeight();
        // A quarter of the width along the middle row lies on the stroke, clear of the erased
        // column, while a fifth of the height down is blank paper. The stroke must be darker than
        // the paper by more than 60 in lum.
        assertTrue(lum(duotone.getPixel(rw / 4, rh / 2)) + 60 < lum(duotone.getPixel(rw / 4, rh / 5)));
    }

    @Test
    public void photoFeaturesGenerateFromThePhotoWithTheFeatureAsPrompt() throws IOException {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        AiFeatureLauncher.openMagicImage(photo, activity);
        ResultFragment magic = waitForResult(null);
        assertEquals(4, magic.imageItems.size());
        Bitmap magicFirst = magic.imageItems.get(0).getBitmap();
        // The results keep the photo's width of 64 and its red-over-blue colour.
        assertEquals(64, magicFirst.getWidth());
        assertTrue(Color.red(magicFirst.getPixel(5, 5)) > Color.blue(magicFirst.getPixel(5, 5)));

        // Picker-first features: one photo from the collage picker, then the same generation.
        AiFeatureLauncher.openFaceSwap(activity);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is asked for at most one image.
        assertEquals(1, started.intent.getIntExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, 0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The picked photo is written as a PNG to the cache, and its path is returned as the
        // picker's result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PickImageActivity.KEY_DATA_RESULT, paths));
        // Passing the earlier fragment makes the wait skip it and return only the new result.
        ResultFragment swap = waitForResult(magic);
        assertEquals(4, swap.imageItems.size());
        // Same photo, other feature: another prompt gives other images.
        assertNotEquals(magicFirst.getPixel(5, 5), swap.imageItems.get(0).getBitmap().getPixel(5, 5));
    }

    @Test
    public void freeResultsLockAllButFirstAndDownloadSavesIntoTheGallery() {
        AiFeatureLauncher.openTimeTunnel(solid(Color.GREEN), activity);
        ResultFragment result = waitForResult(null);
        assertFalse(result.imageItems.get(0).isLocked());
        for (int i = 1; i < result.imageItems.size(); i++) {
            assertTrue(result.imageItems.get(i).isLocked());
        }
        // Paging onto locked image 2 opens the premium screen and moves the pager back to 0.
        result.viewPager.setCurrentItem(2);
        idle();
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumMemberActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(0, result.viewPager.getCurrentItem());

        result.rootView.findViewById(R.id.ll_download).performClick();
        idle();
        // Download writes exactly one file into the save directory and hides the loading view, and
        // the file's pixel matches the first image's.
        File[] saved = new File(Prefs.getSaveDirectory()).listFiles();
        assertEquals(1, saved.length);
        assertEquals(View.GONE, result.rootView.findViewById(R.id.loadingView).getVisibility());
        Bitmap first = result.imageItems.get(0).getBitmap();
        Bitmap file = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(first.getPixel(3, 3), file.getPixel(3, 3));

        // Pausing and resuming refreshes the gallery grid, which then lists the saved image.
        controller.pause().resume();
        idle();
        GridView gallery = activity.findViewById(R.id.recycler_gallery);
        assertEquals(1, gallery.getAdapter().getCount());

        recreate();
        // After recreation the result dialog is gone, but the saved image still appears in the
        // gallery.
        assertNull(fragment("ai_result"));
        gallery = activity.findViewById(R.id.recycler_gallery);
        assertEquals(1, gallery.getAdapter().getCount());
    }

    @Test
    public void premiumResultsAreAllUnlocked() {
        // prefs.Prefs is written out in full because config.Prefs is the one imported.
        prefs.Prefs.setPremiumMember(true, activity);
        AiFeatureLauncher.openExtendImage(solid(Color.BLUE), activity);
        ResultFragment result = waitForResult(null);
        for (int i = 0; i < result.imageItems.size(); i++) {
            assertFalse(result.imageItems.get(i).isLocked());
        }
        result.viewPager.setCurrentItem(2);
        idle();
        // For a premium user, paging to 2 starts nothing, and both the pager and the thumbnail
        // selection stay on 2.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, result.viewPager.getCurrentItem());
        assertEquals(2, result.thumbAdapter.getSelectedIndex());
    }

    @Test
    public void shortResultsArePaddedWithThreeLockedLogos() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "one.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> one = new ArrayList<>();
        one.add(file.getAbsolutePath());
        for (boolean premium : new boolean[]{false, true}) {
            prefs.Prefs.setPremiumMember(premium, activity);
            // A fragment given only one path is filled up to four images, and the three added ones
            // are locked whether or not the user is premium. Each pass uses its own tag.
            ResultFragment result = new ResultFragment(one, bitmap -> { });
            result.show(activity.getSupportFragmentManager(), "short" + premium);
            waitFor(() -> result.thumbAdapter);
            assertEquals(4, result.imageItems.size());
            assertFalse(result.imageItems.get(0).isLocked());
            for (int i = 1; i < 4; i++) {
                assertTrue(result.imageItems.get(i).isLocked());
            }
        }
    }

    @Test
    public void serviceDownTellsTheUserAndLeavesTheScreenUsable() {
        // The service is restarted in finally so the rest of this test and later tests can reach
        // it.
        AiService.stop();
        try {
            AiFeatureLauncher.openMagicImage(solid(Color.RED), activity);
            // Failure is reported as the ai_generate_failed toast, with no result dialog, and
            // MainActivity is left open.
            waitFor(() -> ShadowToast.getTextOfLatestToast());
            assertEquals(activity.getString(R.string.ai_generate_failed), ShadowToast.getTextOfLatestToast());
            assertNull(fragment("ai_result"));
            assertFalse(activity.isFinishing());
        } finally {
            AiService.start();
        }
        // Once restarted, the same request produces four results.
        AiFeatureLauncher.openMagicImage(solid(Color.RED), activity);
        assertEquals(4, waitForResult(null).imageItems.size());
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int lum(int color) {
        // Integer mean of the three channels, used as a rough brightness.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    private void openSketch() {
        List<AiFeatureItem> features = AiFeatureLauncher.getAiFeatures(activity);
        // The loop keeps the last index whose type is SKETCH_2_IMAGE.
        int sketchIndex = -1;
        for (int i = 0; i < features.size(); i++) {
            if (features.get(i).getType() == AiFeatureType.SKETCH_2_IMAGE) {
                sketchIndex = i;
            }
        }
        RecyclerView list = activity.findViewById(R.id.rv_ai_features);
        // A view holder is made and bound straight from the adapter, so the click works whether or
        // not that row is laid out on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(sketchIndex));
        list.getAdapter().bindViewHolder(holder, sketchIndex);
        holder.itemView.performClick();
    }

    /** The system recreates the main screen, as on rotation. */
    private void recreate() {
        controller.recreate();
        // The controller holds a new instance after recreation, so the field must be read again.
        activity = controller.get();
        idle();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private ResultFragment waitForResult(ResultFragment previous) {
        ResultFragment result = waitFor(() -> {
            Fragment f = fragment("ai_result");
            // A fragment counts as ready once its thumbAdapter is set; comparing it with previous
            // skips a result that was already shown.
            return f != previous && f != null && ((ResultFragment) f).thumbAdapter != null ? (ResultFragment) f : null;
        });
        return result;
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten move events at evenly spaced points, each 1 ms apart, followed by the up event at t
        // + 11.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Supplier<T> value) {
        // The deadline uses wall-clock time, since background work keeps running while the main
        // looper is idled between polls. An interrupt becomes an AssertionError.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
