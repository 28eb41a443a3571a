/*
 * Robolectric tests that drive the dispersion editor from the main screen to video export.
 * openEditor writes one photo to the public Pictures folder, taps the main screen's motion button,
 * picks the first grid item of the picker and waits until the editor fragment's
 * MagicDispersionView holds a fitted bitmap and is laid out to it. The tests then read the
 * fragment's and the view's fields (pieces, animItems, centre, scale, speed) to check fitting, the
 * brush mask, piece cutting and motion, shape switching, the seek bars and the premium export
 * dialog, whose MP4 is read back with jcodec. The editor moves pieces on its own threads, so
 * waitFor and runFor advance the main looper and also sleep in real time. leave pauses the
 * activity after each test, which stops the playback timer.
 */
package app.dispersion.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;
import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;
import com.lanritra.photo.video.views.MagicDispersionView;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.export.VideoExportDialog;
import glsetup.RenderManager;
import model.DispersionItem;
import model.PieceBitmap;
import model.ShapeItem;

/**
 * Native graphics make pixel reads reflect real drawing, and the fixed 360x640 mdpi screen makes
 * one dp one pixel, so the layout sizes behind the pixel coordinates stay the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DispersionEditorTest {
    /**
     * Every test photo has this one opaque colour, so scaling keeps it, and pixels inside the
     * photo can be compared with it exactly.
     */
    private static final int PHOTO = Color.rgb(30, 160, 90);

    /**
     * Kept so that leave and the recreate and pause tests can drive the picker activity's
     * lifecycle.
     */
    private ActivityController<PickImageActivity> picking;
    private PickImageActivity picker;
    private DispersionFragment editor;
    private MagicDispersionView view;

    /** Lets the main thread and the editor's own threads run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds of real time; when it passes, the loop fails with "timed out"
        // instead of hanging the suite.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the shadow clock by 10 ms runs posted and delayed main-thread work such as
            // timer ticks, and the real sleep after it gives the editor's background threads time
            // to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A 240x320 photo in one colour; with a lower half left transparent when asked. */
    private static Bitmap photo(boolean transparentBottom) {
        // The 240x320 size gives the 3:4 ratio that the first test checks on the fitted image.
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        if (transparentBottom) {
            Paint clear = new Paint();
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR sets rows 160 to 319 fully transparent, the lower half, so after fitting the
            // transparent part starts at half the image height.
            new Canvas(bitmap).drawRect(0, 160, 240, 320, clear);
        }
        return bitmap;
    }

    /** Main screen's MOTION button, then the picker's photo: the editor is open and laid out. */
    private void openEditor(Bitmap photo) throws Exception {
        // The test then taps grid item 0, so it relies on this file being the first photo the
        // picker lists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_motion).performClick();
        // The motion button starts the picker for a result; building the picker from that same
        // intent lets it start the way the button asked.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        picking = Robolectric.buildActivity(PickImageActivity.class, intent).setup();
        picker = picking.get();
        GridView grid = picker.findViewById(R.id.grid_picker);
        // A click on position 0 with no item view picks the first photo, and the idle that follows
        // commits the transaction that adds the fragment tagged "dispersion".
        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        editor = (DispersionFragment) picker.getSupportFragmentManager().findFragmentByTag("dispersion");
        assertNotNull(editor);
        // The checks need the view created, the bitmap loaded, the piece size computed and the
        // view's height already matched to the bitmap, meaning layout has run after fitting; any
        // test that reads view sizes before this point would see stale values.
        waitFor(() -> editor.dispersionView != null && editor.dispersionView.imageBitmap != null
                && editor.dispersionView.pieceHeight > 0
                && editor.dispersionView.getHeight() == editor.dispersionView.imageBitmap.getHeight());
        view = editor.dispersionView;
    }

    /** Leaving the screen pauses it, which stops the editor's playback timer. */
    @After
    public void leave() {
        // picking stays null when openEditor failed before the picker was built, so there is
        // nothing to pause.
        if (picking != null) {
            picking.pause();
        }
    }

    /**
     * Renders the view in software into a bitmap of its own size, so a pixel at (x, y) is the
     * view's pixel at that point.
     */
    private static Bitmap draw(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void play() throws InterruptedException {
        // The button toggles playback; the wait needs both the flag and animation items, because
        // pieces are cut off the main thread.
        editor.playPauseButton.performClick();
        waitFor(() -> editor.isPlaying && !view.animItems.isEmpty());
    }

    private static float distance(float x, float y, float cx, float cy) {
        // This is the straight-line distance from (x, y) to (cx, cy).
        return (float) Math.hypot(x - cx, y - cy);
    }

    @Test
    public void editorShowsTheFittedPhotoTheMaskAndTheShapeList() throws Exception {
        openEditor(photo(false));
        View edit = editor.editLayout;
        Bitmap image = view.imageBitmap;
        // Fitted into the edit area with the photo's 3:4 ratio, one side filling it.
        assertTrue(image.getWidth() <= edit.getWidth() && image.getHeight() <= edit.getHeight());
        assertTrue(image.getWidth() == edit.getWidth() || image.getHeight() == edit.getHeight());
        // The tolerance allows for rounding the fitted width and height to whole pixels.
        assertEquals(0.75f, image.getWidth() / (float) image.getHeight(), 0.02f);
        assertEquals(PHOTO, draw(view).getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // The brush view takes the same size and shows the photo's shape as the half-clear red mask.
        editor.brushButton.performClick();
        // The brush view is laid out only after the button shows it, so its size is read once it
        // is non-zero.
        waitFor(() -> editor.brushView.getWidth() > 0);
        assertEquals(image.getWidth(), editor.brushView.getWidth());
        assertEquals(image.getHeight(), editor.brushView.getHeight());
        int mask = draw(editor.brushView).getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // An alpha of 127 is half of 255; the tolerance of 3 allows for rounding in the blend.
        assertEquals(127, Color.alpha(mask), 3);
        assertEquals(255, Color.red(mask));
        assertEquals(0, Color.green(mask));

        RecyclerView list = editor.shapeRecyclerView;
        // The list has one row per shape, and only the first row starts selected.
        assertEquals(editor.shapes.size(), list.getAdapter().getItemCount());
        assertTrue(editor.shapes.size() > 1);
        assertTrue(list.getChildAt(0).isSelected());
        assertFalse(list.getChildAt(1).isSelected());
    }

    @Test
    public void playCutsShapedPiecesThatMoveAwayAndPauseStopsThem() throws Exception {
        openEditor(photo(true));
        play();
        // The photo's transparent rows begin at half its height, and fitting keeps that
        // proportion, so half marks where the transparent part starts in the fitted image.
        int half = view.imageBitmap.getHeight() / 2;
        // This is a copy, because the editor's threads may change the live list while the loop
        // runs.
        List<PieceBitmap> pieces = new ArrayList<>(view.pieces);
        assertFalse(pieces.isEmpty());
        // The assertion expects two animation items for each cut piece.
        assertEquals(2 * pieces.size(), view.animItems.size());
        for (PieceBitmap piece : pieces) {
            // Tiles of the transparent half have nothing under the shape and are skipped.
            assertTrue(piece.getStartY() < half);
            // The first shape is the circle: a piece's corner is cut away, its middle kept.
            Bitmap b = piece.getBitmap();
            assertEquals(0, Color.alpha(b.getPixel(0, 0)));
            // The centre is checked only on pieces wholly above half; a piece that crosses half
            // can have a transparent centre.
            if (piece.getStartY() + view.pieceHeight <= half) {
                assertEquals(PHOTO, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
            }
        }
        assertItemsMoveAway();

        // This is the second tap of the toggle, so it pauses; the idle lets the click's work
        // finish before the flag is read.
        editor.playPauseButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isPlaying);
        // The wait lets any frame already in progress finish, so the positions read next are
        // final; 200 ms later they must be unchanged to the bit.
        Thread.sleep(300);
        DispersionItem item = view.animItems.get(0);
        float x = item.getX();
        float y = item.getY();
        Thread.sleep(200);
        assertEquals(x, item.getX(), 0f);
        assertEquals(y, item.getY(), 0f);
    }

    /** On the timer, items leave their origin away from the shape's centre. */
    private void assertItemsMoveAway() throws InterruptedException {
        // Polls a copy of the items until at least one has moved more than 30 px from its origin;
        // each poll copies because the list changes under the timer.
        waitFor(() -> {
            for (DispersionItem item : new ArrayList<>(view.animItems)) {
                if (distance(item.getX(), item.getY(), item.getOriginX(), item.getOriginY()) > 30) {
                    return true;
                }
            }
            return false;
        });
        // Every item that has moved that far must be farther from the view's centre than its
        // origin was, meaning the motion points outward.
        for (DispersionItem item : new ArrayList<>(view.animItems)) {
            if (distance(item.getX(), item.getY(), item.getOriginX(), item.getOriginY()) > 30) {
                assertTrue(distance(item.getX(), item.getY(), view.centerX, view.centerY)
                        > distance(item.getOriginX(), item.getOriginY(), view.centerX, view.centerY));
            }
        }
    }

    @Test
    public void piecesKeepMovingAfterTwoShapeTapsAndAfterAStrokeThenPlay() throws Exception {
        openEditor(photo(false));
        play();
        RecyclerView list = editor.shapeRecyclerView;
        // Taps the second and third shapes while playing; each tap requests a stop, so the wait
        // lasts until a new run has cleared stopRequested and produced items again.
        for (int shape = 1; shape <= 2; shape++) {
            list.getChildAt(shape).performClick();
            // Until a run has taken the tap's stop request.
            waitFor(() -> editor.isPlaying && !view.animItems.isEmpty() && !view.stopRequested);
        }
        assertItemsMoveAway();

        editor.brushButton.performClick();
        View brush = editor.brushView;
        // A horizontal brush stroke across the middle changes the mask; the play that follows must
        // still produce moving pieces.
        stroke(brush, 5, brush.getHeight() / 2f, brush.getWidth() - 5, brush.getHeight() / 2f, true);
        play();
        assertItemsMoveAway();
    }

    /**
     * Counts the pixels whose alpha is above zero; the shape test uses it to compare how much of a
     * piece each shape keeps.
     */
    private static int opaque(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                n += Color.alpha(b.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void anotherShapeReplaysWithItAndNoneClearsEverything() throws Exception {
        openEditor(photo(false));
        play();
        // A piece cut with the circle is the reference; the same tile cut with the diamond must
        // keep fewer opaque pixels.
        int circle = opaque(view.pieces.get(0).getBitmap());
        // Index 3 is checked against the diamond drawable, so the test fails plainly if the list
        // order changes.
        int diamond = 3;
        assertEquals(R.drawable.img_shape_diamond, ((ShapeItem) editor.shapes.get(diamond)).getImageRes());
        RecyclerView list = editor.shapeRecyclerView;
        list.getChildAt(diamond).performClick();
        waitFor(() -> editor.isPlaying && !view.pieces.isEmpty());
        assertTrue(opaque(view.pieces.get(0).getBitmap()) < circle);
        assertEquals(diamond, editor.selectedShape);
        // 50 ms of shadow time lets the list rebind its rows with the new selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(list.getChildAt(diamond).isSelected());
        assertFalse(list.getChildAt(0).isSelected());

        // Choosing none must empty the pieces and the items at once and deselect every shape.
        editor.noneShapeLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(view.pieces.isEmpty());
        assertTrue(view.animItems.isEmpty());
        for (Object shape : editor.shapes) {
            assertFalse(((ShapeItem) shape).isSelected());
        }
        // After 150 ms and an idle, a late timer tick must not have added items back.
        Thread.sleep(150);
        ShadowLooper.idleMainLooper();
        assertTrue(view.animItems.isEmpty());
    }

    @Test
    public void sizeAndSpeedBarsSetScaleAndSpeed() throws Exception {
        openEditor(photo(false));
        // Sets one low and one high value on each bar; the high values are compared with a tiny
        // tolerance because they come from float arithmetic.
        editor.sizeSeekBar.setProgress(5);
        assertEquals(0.2f, view.scale, 0f);
        editor.sizeSeekBar.setProgress(75);
        assertEquals(1.5f, view.scale, 1e-6f);
        editor.speedSeekBar.setProgress(5);
        assertEquals(1.0f, editor.speed, 0f);
        editor.speedSeekBar.setProgress(30);
        assertEquals(3.0f, editor.speed, 1e-6f);
    }

    private void stroke(View v, float x1, float y1, float x2, float y2, boolean lift) {
        // Sends one down at (x1, y1), ten evenly spaced moves to (x2, y2) and, when lift is true,
        // an up there; with lift false the finger stays down so the test can look at the view in
        // the middle of a gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        if (lift) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
        }
    }

    @Test
    public void brushAndEraserChangeTheMaskThatPlayUses() throws Exception {
        openEditor(photo(false));
        View brush = editor.brushView;
        // The eraser button also shows the brush view, and the idle applies that change.
        editor.eraserButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, brush.getVisibility());
        int w = brush.getWidth();
        int h = brush.getHeight();
        int mid = h / 2;

        // While the finger moves in the left half, the loupe shows the photo at the top right.
        int loupe = w / 3;
        stroke(brush, 5, mid, w / 4f, mid, false);
        assertTrue(Color.green(draw(brush).getPixel(w - loupe / 2, loupe / 2)) > 50);
        stroke(brush, w / 4f, mid, w - 5, mid, true);
        assertEquals(0, Color.green(draw(brush).getPixel(w - loupe / 2, loupe / 2)));

        // The erased band loses the photo; the rest keeps it.
        Bitmap result = editor.brushView.getResultBitmap();
        // The eraser stroke ran through the middle row from near the left edge to near the right
        // edge, so its centre is cleared, while a point a sixth of the way down keeps the photo.
        assertEquals(0, Color.alpha(result.getPixel(w / 2, mid)));
        assertEquals(PHOTO, result.getPixel(w / 2, h / 6));

        // A drag that comes back to its start before the lift is a tap and leaves no paint.
        editor.brushButton.performClick();
        // Drags out to x 40 and comes back to the start before the up, so the gesture counts as a
        // tap; x 25, which the drag crossed, must stay unpainted.
        stroke(brush, 10, mid, 40, mid, false);
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, mid, 0));
        }
        assertEquals(0, Color.alpha(draw(brush).getPixel(25, mid)));
        Thread.sleep(310); // a down just after a tap is ignored

        // Painting over part of the band brings the photo back there, and nothing else.
        stroke(brush, w / 2f - 20, mid, w / 2f + 20, mid, true);
        result = editor.brushView.getResultBitmap();
        assertEquals(PHOTO, result.getPixel(w / 2, mid));
        assertEquals(0, Color.alpha(result.getPixel(10, mid)));

        // A tap is no stroke: the mask stays as it is.
        editor.eraserButton.performClick();
        // A down and up at the same point with the eraser changes nothing at that point.
        stroke(brush, w / 2f, h / 6f, w / 2f, h / 6f, true);
        assertEquals(PHOTO, editor.brushView.getResultBitmap().getPixel(w / 2, h / 6));

        // Play cuts the pieces from the painted mask: none from the erased band, left of the
        // repainted part (brush 36 px wide), while the rows above keep theirs.
        play();
        int inBand = 0;
        int above = 0;
        for (PieceBitmap piece : view.pieces) {
            // Only pieces that end more than 40 px left of the centre are counted, which keeps
            // them clear of the repainted span and its brush edges.
            if (piece.getStartX() + view.pieceWidth < w / 2f - 40) {
                // Pieces that lie inside the band's rows, within 16 px of the middle row.
                if (piece.getStartY() >= mid - 16 && piece.getStartY() + view.pieceWidth <= mid + 16) {
                    inBand++;
                } else if (piece.getStartY() + view.pieceHeight < mid - 20) {
                    above++;
                }
            }
        }
        assertEquals(0, inBand);
        assertTrue(above > 0);
    }

    @Test
    public void freeUserSaveOpensTheUpgradeScreen() throws Exception {
        openEditor(photo(false));
        // For a non-premium user, save starts the upgrade screen, and the export dialog is never
        // added.
        editor.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PremiumMemberActivity.class.getName(), next.getComponent().getClassName());
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("export_video_dispersion"));
    }

    @Test
    public void editorAndExportRecreatedByTheSystemLeaveAndThePhotoCanBePickedAgain() throws Exception {
        openExport();
        // A recreate stands in for the system rebuilding the activity; neither the editor nor the
        // export dialog comes back with it.
        picking.recreate();
        picker = picking.get();
        ShadowLooper.idleMainLooper();
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("dispersion"));
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("export_video_dispersion"));
        ((GridView) picker.findViewById(R.id.grid_picker)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        editor = (DispersionFragment) picker.getSupportFragmentManager().findFragmentByTag("dispersion");
        waitFor(() -> editor.dispersionView.imageBitmap != null && editor.dispersionView.pieceHeight > 0);
        editor.brushButton.performClick();
        assertEquals(View.VISIBLE, editor.brushView.getVisibility());
    }

    private static float positions(MagicDispersionView v) {
        // The sum of every item's x and y serves as a single number that changes when an item
        // moves, which makes it cheap to compare before and after.
        float sum = 0;
        for (DispersionItem item : new ArrayList<>(v.animItems)) {
            sum += item.getX() + item.getY();
        }
        return sum;
    }

    private VideoExportDialog openExport() throws Exception {
        // Premium makes save open the export dialog instead of the upgrade screen; the photo has a
        // transparent lower half.
        prefs.Prefs.setPremiumMember(true, RuntimeEnvironment.getApplication());
        openEditor(photo(true));
        editor.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        VideoExportDialog dialog = (VideoExportDialog) picker.getSupportFragmentManager()
                .findFragmentByTag("export_video_dispersion");
        assertNotNull(dialog);
        MagicDispersionView preview = dialog.getView().findViewById(R.id.view_draw_dispersion_new);
        // The dialog's preview is a second dispersion view, and it has to be fitted and laid out
        // just like the editor's.
        waitFor(() -> preview.imageBitmap != null && preview.pieceHeight > 0
                && preview.getHeight() == preview.imageBitmap.getHeight());
        return dialog;
    }

    /** Main-thread time and real time go on together, so background tasks keep up. */
    private static void runFor(long millis) throws InterruptedException {
        // Each step advances the shadow clock by 20 ms and sleeps 15 ms of real time, so the main
        // thread's timers and the export's background work move forward together.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
    }

    @Test
    public void premiumExportRecordsTheLayoutIntoAnMp4() throws Exception {
        VideoExportDialog dialog = openExport();
        View root = dialog.getView();
        MagicDispersionView preview = root.findViewById(R.id.view_draw_dispersion_new);
        ((android.widget.SeekBar) root.findViewById(R.id.sb_duration)).setProgress(1);
        assertTrue(((TextView) root.findViewById(R.id.tv_duration)).getText().toString().endsWith(" 1s"));

        root.findViewById(R.id.img_play_and_pause).performClick();
        // Waits until a preview item has left its origin row, so playback is running before the
        // export starts.
        waitFor(() -> {
            for (DispersionItem item : new ArrayList<>(preview.animItems)) {
                if (item.getY() != item.getOriginY()) {
                    return true;
                }
            }
            return false;
        });

        root.findViewById(R.id.rl_export).performClick();
        // Export shows the progress layout at once; after 800 ms the progress text ends in " %",
        // and after another 800 ms a "save finish " toast has appeared and the dialog has closed.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_exporting).getVisibility());
        runFor(800);
        assertTrue(((TextView) root.findViewById(R.id.tv_progress)).getText().toString().endsWith(" %"));
        runFor(800);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("save finish "));
        assertFalse(dialog.isAdded());

        // Exactly one MP4 must be in the save folder.
        File[] videos = new File(config.Prefs.getSaveDirectory()).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, videos.length);
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(videos[0]));
        Picture frame = grab.getNativeFrame();
        View recorded = root.findViewById(R.id.gl_layout);
        // The frame width is the recorded layout's width with its lowest bit cleared, meaning it
        // is rounded down to an even number; a width of 359 would give 358.
        assertEquals(recorded.getWidth() & ~1, frame.getCroppedWidth());
        int frames = 1;
        // Reads frames until there are none left; the first one was read above. A one-second clip
        // must hold more than 10.
        while (grab.getNativeFrame() != null) {
            frames++;
        }
        assertTrue(frames > 10);
    }

    @Test
    public void exportDialogWorksAfterAPauseAndCancelStopsPlayAndExport() throws Exception {
        VideoExportDialog dialog = openExport();
        View root = dialog.getView();
        MagicDispersionView preview = root.findViewById(R.id.view_draw_dispersion_new);
        // Leaving the screen and coming back.
        picking.pause().resume();
        ((android.widget.SeekBar) root.findViewById(R.id.sb_duration)).setProgress(1);
        root.findViewById(R.id.img_play_and_pause).performClick();
        waitFor(() -> !preview.animItems.isEmpty());
        float start = positions(preview);
        // Playback is proven running once the position sum changes.
        waitFor(() -> positions(preview) != start);

        // Export, then cancel before it starts: neither the export nor the play goes on.
        root.findViewById(R.id.rl_export).performClick();
        // The cancel comes straight after export, before recording starts; after 1600 ms the
        // dialog is gone and the preview has stopped moving.
        root.findViewById(R.id.img_cancel).performClick();
        runFor(1600);
        assertFalse(dialog.isAdded());
        float stopped = positions(preview);
        Thread.sleep(200);
        assertEquals(stopped, positions(preview), 0f);

        // Cancelled while it records, the export stops recording: the video grows no more.
        editor.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        View again = picker.getSupportFragmentManager().findFragmentByTag("export_video_dispersion").getView();
        MagicDispersionView preview2 = again.findViewById(R.id.view_draw_dispersion_new);
        waitFor(() -> preview2.imageBitmap != null && preview2.pieceHeight > 0);
        again.findViewById(R.id.rl_export).performClick();
        File dir = new File(config.Prefs.getSaveDirectory());
        // The wait requires exactly one MP4, which also shows that the first cancelled export left
        // no file; a size over 1000 bytes means recording is under way.
        waitFor(() -> {
            File[] videos = dir.listFiles((d, n) -> n.endsWith(".mp4"));
            return videos != null && videos.length == 1 && videos[0].length() > 1000;
        });
        again.findViewById(R.id.img_cancel).performClick();
        // After 100 ms for the cancel to take effect, the file must not grow over the next 500 ms.
        runFor(100);
        File video = dir.listFiles((d, n) -> n.endsWith(".mp4"))[0];
        long size = video.length();
        runFor(500);
        assertEquals(size, video.length());
    }

    @Test
    public void exportWithoutRecorderKeepsTheDialogOpen() throws Exception {
        VideoExportDialog dialog = openExport();
        View root = dialog.getView();
        // Uses reflection to replace the dialog's private renderer with a fresh one attached to
        // the same views; the "null record" toast below shows that the export found no recorder on
        // it.
        Field renderer = VideoExportDialog.class.getDeclaredField("renderer");
        renderer.setAccessible(true);
        renderer.set(dialog, RenderManager.create(root.findViewById(R.id.gl_layout))
                .attach(root.findViewById(R.id.render_view)));
        ((android.widget.SeekBar) root.findViewById(R.id.sb_duration)).setProgress(1);
        root.findViewById(R.id.rl_export).performClick();
        runFor(1600);
        assertEquals("null record", ShadowToast.getTextOfLatestToast());
        // When the export fails, the dialog stays open, the progress layout is hidden again, and
        // no MP4 is written.
        assertTrue(dialog.isAdded());
        assertEquals(View.GONE, root.findViewById(R.id.layout_exporting).getVisibility());
        File[] videos = new File(config.Prefs.getSaveDirectory()).listFiles((d, n) -> n.endsWith(".mp4"));
        assertTrue(videos == null || videos.length == 0);
    }
}
